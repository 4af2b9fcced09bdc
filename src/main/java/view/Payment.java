/*
 * A window that takes payment for one bill. After setCustId and setBillNo, displayBillDetail lists
 * the bill's lines and reads its grand total from the header. Pay checks the amount tendered,
 * marks the bill Paid, adds the grand total to the customer's ledger credit for the current month,
 * and shows the change.
 */
package view;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import main.RMIConnector;
import model.Month;
import model.ServerDetail;

public class Payment extends JFrame {

    private RMIConnector rc = new RMIConnector();
    private ServerDetail sd = new ServerDetail();

    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * grandTotal keeps the header's string, so the same text is shown, compared and written to the
     * ledger.
     */
    private String custId, billNo, grandTotal;

    private DefaultTableModel model = Generate.readOnlyModel("Item Code", "Item Description", "Quantity", "Total Amount");
    private JTable jt_Bill = new JTable(model);
    private JLabel jLabel_GrandTotal = new JLabel();
    private JTextField jtf_AmountPaid = new JTextField(8);
    private JButton btn_Pay = new JButton("Pay");
    private JButton btn_Cancel = new JButton("Cancel");

    public Payment() {

        setTitle("Payment");

        Generate.layOut(this, "Bill Details", jt_Bill, jLabel_GrandTotal,
                new JLabel("Amount Paid (RM):"), jtf_AmountPaid, btn_Pay, btn_Cancel);
        btn_Pay.addActionListener(this::btn_PayActionPerformed);
        btn_Cancel.addActionListener(evt -> dispose());
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void displayBillDetail() {

        try {
            String sql = "SELECT item_cd, item_desc, quantity, item_amt FROM far_customer_dtl WHERE bill_no = ?";
            // The detail lines are selected by bill number only, while the total below uses both
            // bill number and customer.
            ArrayList<ArrayList<String>> data = rc.getQuerySQL(sd.getHost(), sd.getPort(), sql, billNo);
            for (int i = 0; i < data.size(); i++) {
                model.addRow(new Object[]{data.get(i).get(0), data.get(i).get(1), data.get(i).get(2),
                    df.format(Double.parseDouble(data.get(i).get(3)))});
            }

            sql = "SELECT item_amt FROM far_customer_hdr WHERE bill_no = ? AND customer_id = ?";
            // If no header matches, get(0) throws, the dialog shows the exception, and grandTotal
            // stays unset.
            grandTotal = rc.getQuerySQL(sd.getHost(), sd.getPort(), sql, billNo, custId).get(0).get(0);
            jLabel_GrandTotal.setText("Grand Total (RM): " + grandTotal);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    private void btn_PayActionPerformed(ActionEvent evt) {

        String amountPaid = jtf_AmountPaid.getText().trim();

        // Accepts digits with an optional decimal part, such as 50 or 50.5. Signs, commas and a
        // bare leading point are refused.
        if (!amountPaid.matches("[0-9]+(\\.[0-9]+)?")) {
            String infoMessage = "Please insert the amount paid.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        } else if (Double.parseDouble(amountPaid) < Double.parseDouble(grandTotal)) {
            String infoMessage = "The amount paid is less than the grand total.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        } else {
            try {
                String host = sd.getHost();
                int portNo = sd.getPort();

                rc.setQuerySQL(host, portNo, "UPDATE far_customer_hdr SET status = 'Paid' WHERE bill_no = ? AND customer_id = ?",
                        billNo, custId);

                String month = new Month().getCreditMonth();
                // The credit goes to the current month's column, whichever month the bill was
                // raised in.
                rc.setQuerySQL(host, portNo, "UPDATE far_customer_ledger SET " + month + " = IFNULL(" + month + ", 0) + ? "
                        + "WHERE customer_id = ?", grandTotal, custId);

                // Change is the amount tendered less the total. For example, 100 paid on 90.10
                // gives 9.90.
                double change = Double.parseDouble(amountPaid) - Double.parseDouble(grandTotal);
                String infoMessage = "Payment successful.\nChange (RM): " + df.format(change);
                JOptionPane.showMessageDialog(null, infoMessage, "Paid", JOptionPane.INFORMATION_MESSAGE);
                dispose();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, e);
            }
        }
    }
}
