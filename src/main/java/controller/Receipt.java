/*
 * Produces a paid-bill receipt as a PDF. It looks up the customer's name, reads the bill's detail
 * lines over RMI, and hands them with the totals to Report.writePdf. The totals are printed
 * exactly as the strings passed to the constructor; nothing here recomputes them or checks them
 * against the item lines.
 */
package controller;

import java.util.ArrayList;
import java.util.List;

import main.RMIConnector;
import model.ServerDetail;

public class Receipt {

    private RMIConnector rc = new RMIConnector();
    private ServerDetail sd = new ServerDetail();

    private String custId, billNo, subtotal, grandTotal, gst, serviceCharge, discount, rounding;

    public Receipt(String custId, String billNo, String subtotal, String grandTotal, String gst,
            String serviceCharge, String discount, String rounding) {
        this.custId = custId;
        this.billNo = billNo;
        this.subtotal = subtotal;
        this.grandTotal = grandTotal;
        this.gst = gst;
        this.serviceCharge = serviceCharge;
        this.discount = discount;
        this.rounding = rounding;
    }

    // writes Receipt.pdf: the bill's item lines, then the amounts it was given
    public void printPaidBill() throws Exception {

        String sql = "SELECT patient_name FROM pms_patient_biodata WHERE pmi_no = ?";
        ArrayList<ArrayList<String>> patient = rc.getQuerySQL(sd.getHost(), sd.getPort(), sql, custId);
        // An unknown customer ID gives an empty name instead of an error, so the receipt still
        // prints.
        String name = patient.isEmpty() ? "" : patient.get(0).get(0);

        // Item codes containing BP are left out of the item table.
        sql = "SELECT txn_date, item_cd, item_desc, quantity, item_amt FROM far_customer_dtl "
                + "WHERE bill_no = ? AND customer_id = ? AND item_cd NOT LIKE '%BP%'";
        List<String[]> rows = new ArrayList<>();
        for (ArrayList<String> line : rc.getQuerySQL(sd.getHost(), sd.getPort(), sql, billNo, custId)) {
            // Each row keeps the five selected columns in order, matching the five table headings
            // passed below.
            rows.add(line.toArray(new String[0]));
        }

        Report.writePdf("Receipt.pdf", "Receipt",
                List.of("Bill No: " + billNo, "Customer: " + name + " (" + custId + ")"),
                new String[]{"Date", "Item Code", "Description", "Quantity", "Amount (RM)"}, rows,
                List.of("Subtotal (RM): " + subtotal, "Service Charge (RM): " + serviceCharge, "GST (RM): " + gst,
                        "Discount (RM): " + discount, "Rounding (RM): " + rounding, "Grand Total (RM): " + grandTotal));
    }
}
