/*
 * Drives the Billing screen's search fields and tables to check patient lookup, bill lookup by
 * status and item deletion. Each check types into a named field, clicks a button, waits with
 * idle() and then reads a table or the database through helpers inherited from BillingTestBase.
 * Table rows are compared by position, so a change to a table's column order breaks these
 * assertions.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/** Finding patients and bills, and deleting a bill's items. */
class SearchTest extends BillingTestBase {

    /**
     * Runs one patient search and returns the rows of the patient table as the search left them.
     */
    private List<List<Object>> searchPatient(String field, String text) throws Exception {
        type(billing, field, text);
        click(billing, "btn_SearchBilling");
        idle();
        // The field is emptied after each search, so a later call that fills a different field
        // searches by that field alone.
        type(billing, field, "");
        return table(billing, "jt_PatientInformation");
    }

    @Test
    void patientsAreFoundByNameICAndOtherIDAndTheirItemsOfTodayListed() throws Exception {
        open();
        // A part of a name is enough to find a patient, and this text matches exactly one.
        List<List<Object>> found = searchPatient("jtf_SearchName", "li bin");
        assertEquals(1, found.size());
        // Column 0 is skipped; columns 1 to 7 are compared, and column 2 holds the patient ID used
        // by the two lookups below.
        assertEquals(List.of("O001", "P001", "900101015555", "A1001", "Ali bin Abu", "1 Jalan Satu", "0123456789"),
                found.get(0).subList(1, 8));
        assertEquals("P002", searchPatient("jtf_SearchIC", "880202025566").get(0).get(2));
        assertEquals("P001", searchPatient("jtf_SearchID", "A1001").get(0).get(2));

        // Row 0 is the patient found by the ID search just before.
        clickRow(billing, "jt_PatientInformation", 0);
        idle();
        List<List<Object>> items = table(billing, "jt_BillDescription");
        // The amount is quantity times unit price: 4 × 2.50 = 10.00.
        assertEquals(List.of("D001", "Paracetamol", 4, "2.50", "10.00"), items.get(0).subList(1, 6));
        assertEquals(List.of("D002", "Amoxicillin", 1, "10.00", "10.00"), items.get(1).subList(1, 6));
        assertTrue(((JButton) field("btn_GenerateBill")).isEnabled());

        // This patient has no items for today, so the item table is empty and Generate Bill stays
        // disabled.
        searchPatient("jtf_SearchID", "A1002");
        clickRow(billing, "jt_PatientInformation", 0);
        idle();
        assertEquals(0, table(billing, "jt_BillDescription").size());
        assertFalse(((JButton) field("btn_GenerateBill")).isEnabled());
    }

    @Test
    void billsAreFoundByStatusAndTheirItemsListed() throws Exception {
        insertBills();
        open();
        findBill("Ali", "Unpaid");
        List<List<Object>> bills = table(billing, "jt_ListPatientBill");
        assertEquals(1, bills.size());
        // The bill's quantity of 5 and total of 40.00 are the sums of its two items: 4 units for
        // 10.00 and 1 unit for 30.00.
        assertEquals(List.of("B0000001", "P001", "Ali bin Abu", "900101015555", "A1001", "1 Jalan Satu", "0123456789", "5", "40.00"),
                bills.get(0));
        assertEquals(List.of("RG00002", "Consultation Fee", "1", "30.00", "30.00"),
                table(billing, "jt_ListItemPerPatient").get(1).subList(1, 6));

        type(billing, "jtf_mb_SearchName", "");
        // The same name with the Paid status finds a different bill, so the status radio button
        // filters the results.
        assertEquals(List.of(List.of("B0000002", "5.00")), searchBills("jtf_mb_SearchName", "Ali", "Paid"));
        assertEquals(List.of(List.of("B0000003", "30.00")), searchBills("jtf_mb_SearchIC", "880202025566", "Unpaid"));
        assertEquals(List.of(List.of("B0000002", "5.00")), searchBills("jtf_mb_SearchID", "A1001", "Paid"));
    }

    /** The bill numbers and amounts found by that field and status. */
    private List<List<Object>> searchBills(String field, String text, String status) throws Exception {
        type(billing, field, text);
        click(billing, "jrb_" + status);
        click(billing, "btn_mb_SearchBill");
        idle();
        type(billing, field, "");
        // Only column 0 (bill number) and column 8 (bill total) are kept.
        return table(billing, "jt_ListPatientBill").stream().map(row -> List.of(row.get(0), row.get(8))).toList();
    }

    @Test
    void deletingItemsLowersTheBillAndTheLedgerAndRelistsTheRest() throws Exception {
        insertBills();
        open();
        findBill("Ali", "Unpaid");

        // Deleting the 4-unit item worth 10.00 leaves 40.00 − 10.00 = 30.00 and quantity 5 − 4 = 1
        // on the bill, and lowers the ledger debit from 45.00 to 35.00.
        clickRow(billing, "jt_ListItemPerPatient", 0);
        click(billing, "btn_DeleteItem");
        // Each deletion shows two dialogs in turn, first the confirmation and then the result.
        assertEquals("Do you sure to delete selected item?", dialog());
        assertEquals("Success delete data", dialog());
        idle();
        assertEquals(List.of(List.of("30.00", "1")), rows("SELECT item_amt, quantity FROM far_customer_hdr WHERE bill_no = 'B0000001'"));
        assertEquals("35.00", value("SELECT " + DEBIT + " FROM far_customer_ledger WHERE customer_id = 'P001'"));
        List<List<Object>> items = table(billing, "jt_ListItemPerPatient");
        assertEquals(1, items.size());
        assertEquals(List.of("RG00002", "Consultation Fee", "1", "30.00", "30.00"), items.get(0).subList(1, 6));

        clickRow(billing, "jt_ListItemPerPatient", 0);
        click(billing, "btn_DeleteItem");
        assertEquals("Do you sure to delete selected item?", dialog());
        assertEquals("Success delete data", dialog());
        idle();
        // Removing the last item zeroes the bill rather than deleting it, and the ledger debit
        // drops by 30.00 to 5.00.
        assertEquals(List.of(List.of("0.00", "0")), rows("SELECT item_amt, quantity FROM far_customer_hdr WHERE bill_no = 'B0000001'"));
        assertEquals("5.00", value("SELECT " + DEBIT + " FROM far_customer_ledger WHERE customer_id = 'P001'"));
        assertEquals(0, table(billing, "jt_ListItemPerPatient").size());
    }
}
