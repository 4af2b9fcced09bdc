/*
 * Drives the Add Item and Payment windows opened from a bill selected on the Manage Bill tab, and
 * checks each result both in the window's tables and directly in the database. Each test seeds the
 * bills with insertBills, opens the main window, selects P001's first unpaid bill with findBill,
 * presses a button and waits for the child window with window(). Every press that shows a message
 * is followed by dialog(), which answers and closes it so the next step can run.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import view.AddBillItem;
import view.Payment;

/** Add Item and Payment on an unpaid bill of the Manage Bill tab. */
class BillItemPaymentTest extends BillingTestBase {

    @Test
    void addedItemsRaiseTheBillAndTheLedgerDebit() throws Exception {
        insertBills();
        open();
        findBill("Ali", "Unpaid");
        click(billing, "btn_AddItem");
        AddBillItem add = window(AddBillItem.class);

        // Nothing is selected yet, so the first Add is refused; selecting row 0 without a quantity
        // gives the second refusal.
        click(add, "btn_Add");
        assertEquals("Please select an item.", dialog());
        clickRow(add, "jt_Item", 0);
        click(add, "btn_Add");
        assertEquals("Please insert a valid quantity.", dialog());
        type(add, "jtf_Quantity", "3");
        click(add, "btn_Add");
        assertEquals("Item added successfully.", dialog());
        clickRow(add, "jt_Item", 2);
        type(add, "jtf_Quantity", "1");
        click(add, "btn_Add");
        assertEquals("Item added successfully.", dialog());

        // The header starts at 40.00 and 5 units; row 0 at 5.00 × 3 = 15.00 plus row 2 at 50.00 ×
        // 1 give 105.00 and 5 + 3 + 1 = 9 units.
        assertEquals(List.of(List.of("105.00", "9")), rows("SELECT item_amt, quantity FROM far_customer_hdr WHERE bill_no = 'B0000001'"));
        // The seeded debit of 45.00 grows by the same 65.00 to 110.00.
        assertEquals("110.00", value("SELECT " + DEBIT + " FROM far_customer_ledger WHERE customer_id = 'P001'"));
        // Selecting the bill again reloads its lines: the two seeded ones, then the two added;
        // subList skips each row's column 0.
        findBill("Ali", "Unpaid");
        List<List<Object>> items = table(billing, "jt_ListItemPerPatient");
        assertEquals(4, items.size());
        assertEquals(List.of("RG00001", "Registration Fee", "3", "5.00", "15.00"), items.get(2).subList(1, 6));
        assertEquals(List.of("RG00003", "Medical Report", "1", "50.00", "50.00"), items.get(3).subList(1, 6));
    }

    @Test
    void payingMarksTheBillPaidCreditsTheLedgerAndShowsTheChange() throws Exception {
        insertBills();
        open();
        findBill("Ali", "Unpaid");
        click(billing, "btn_Payment");
        Payment payment = window(Payment.class);
        assertEquals(2, table(payment, "jt_Bill").size());
        assertEquals("Grand Total (RM): 40.00", ((JLabel) field(payment, "jLabel_GrandTotal")).getText());

        click(payment, "btn_Pay");
        assertEquals("Please insert the amount paid.", dialog());
        // 39.95 is just under the 40.00 total, so the status must stay Unpaid.
        type(payment, "jtf_AmountPaid", "39.95");
        click(payment, "btn_Pay");
        assertEquals("The amount paid is less than the grand total.", dialog());
        assertEquals("Unpaid", value("SELECT status FROM far_customer_hdr WHERE bill_no = 'B0000001'"));

        type(payment, "jtf_AmountPaid", "50");
        click(payment, "btn_Pay");
        assertEquals("Payment successful.\nChange (RM): 10.00", dialog());
        // Seeded credit 5.00 plus the 40.00 paid; the change is 50 − 40 = 10.00.
        assertEquals("45.00", value("SELECT " + CREDIT + " FROM far_customer_ledger WHERE customer_id = 'P001'"));

        // With B0000001 now paid, P001 has two paid bills and no unpaid one; idle waits for the
        // search before the table is read.
        findBill("Ali", "Paid");
        assertEquals(2, table(billing, "jt_ListPatientBill").size());
        type(billing, "jtf_mb_SearchName", "Ali");
        click(billing, "jrb_Unpaid");
        click(billing, "btn_mb_SearchBill");
        idle();
        assertEquals(0, table(billing, "jt_ListPatientBill").size());
    }
}
