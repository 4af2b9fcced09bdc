/*
 * Looks up patients and bills by name, IC number or other ID and returns the result rows as lists
 * of strings from the data server. Each group of three public methods differs only in the WHERE
 * condition passed to a private query builder. The builder appends that condition to fixed joins
 * and binds the search value to it. Name searches match any part of the name, while IC and other
 * ID must match exactly.
 */
package controller;

import java.util.ArrayList;

import main.RMIConnector;
import model.ServerDetail;

public class Search {

    private RMIConnector rc = new RMIConnector();
    private ServerDetail sd = new ServerDetail();

    // Episode Date, Order No, PMI No., IC No., Other ID, Name, Address, Phone No.
    private ArrayList<ArrayList<String>> searchPatient(String where, String value) {

        // A patient appears once for each episode that has an order on the same calendar day, so
        // one patient can yield several rows.
        String sql = "SELECT pe.episode_date, pom.order_no, pb.pmi_no, pb.new_ic_no, pb.id_no, "
                + "pb.patient_name, pb.home_address, pb.mobile_phone "
                + "FROM pms_patient_biodata pb, pms_episode pe, pis_order_master pom "
                + "WHERE pe.pmi_no = pb.pmi_no "
                + "AND pom.pmi_no = pb.pmi_no "
                + "AND DATE(pom.order_date) = DATE(pe.episode_date) "
                + "AND " + where + " "
                + "ORDER BY pe.episode_date DESC";
        return rc.getQuerySQL(sd.getHost(), sd.getPort(), sql, value);
    }

    public ArrayList<ArrayList<String>> searchPatientByName(String name) {
        return searchPatient("pb.patient_name LIKE CONCAT('%', ?, '%')", name);
    }

    public ArrayList<ArrayList<String>> searchPatientByIC(String ic) {
        return searchPatient("pb.new_ic_no = ?", ic);
    }

    public ArrayList<ArrayList<String>> searchPatientByID(String id) {
        return searchPatient("pb.id_no = ?", id);
    }

    // Bill No, Customer ID, Name, IC, Other ID, Address, Phone No., Quantity, Amount
    private ArrayList<ArrayList<String>> searchBill(String where, String value, String status) {

        String sql = "SELECT hdr.bill_no, hdr.customer_id, pb.patient_name, pb.new_ic_no, pb.id_no, "
                + "pb.home_address, pb.mobile_phone, hdr.quantity, hdr.item_amt "
                + "FROM far_customer_hdr hdr, pms_patient_biodata pb "
                + "WHERE hdr.customer_id = pb.pmi_no "
                + "AND " + where + " "
                + "AND hdr.status = ? "
                + "ORDER BY hdr.bill_no";
        // status is bound after the search value, so each where fragment must contain exactly one
        // placeholder.
        return rc.getQuerySQL(sd.getHost(), sd.getPort(), sql, value, status);
    }

    public ArrayList<ArrayList<String>> searchBillByName(String name, String status) {
        return searchBill("pb.patient_name LIKE CONCAT('%', ?, '%')", name, status);
    }

    public ArrayList<ArrayList<String>> searchBillByIC(String ic, String status) {
        return searchBill("pb.new_ic_no = ?", ic, status);
    }

    public ArrayList<ArrayList<String>> searchBillByID(String id, String status) {
        return searchBill("pb.id_no = ?", id, status);
    }
}
