/*
 * Drives Generate Bill: it selects a patient by other ID on the Billing tab, opens the Generate
 * window, and checks the lines and grand total shown, what Save writes to the bill header, lines
 * and ledger, and that Back writes nothing. Save and Back both end with a new Billing window,
 * which the tests fetch with window().
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import view.Billing;
import view.Generate;

/** Generate Bill from the Billing tab. */
class GenerateTest extends BillingTestBase {

    private Generate generateFor(String otherId) throws Exception {
        type(billing, "jtf_SearchID", otherId);
        click(billing, "btn_SearchBilling");
        clickRow(billing, "jt_PatientInformation", 0);
        // Lets the patient selection finish before Generate Bill is pressed.
        idle();
        click(billing, "btn_GenerateBill");
        return window(Generate.class);
    }

    @Test
    void savingWritesTheBillItsLinesAndTheLedgerDebit() throws Exception {
        Billing first = open();
        Generate generate = generateFor("A1001");
        // Drug lines are 4 × 2.50 and 1 × 10.00; with the GST and service charge lines the total
        // is 10.00 + 10.00 + 1.20 + 2.00 = 23.20. Quantities come back as Integers, prices as
        // Strings.
        assertEquals(List.of(List.of("D001", "Paracetamol", 4, "2.50", "10.00"), List.of("D002", "Amoxicillin", 1, "10.00", "10.00"),
                List.of("BP001", "GST", 1, "1.20", "1.20"), List.of("BP002", "Service Charge", 1, "2.00", "2.00")),
                table(generate, "jt_Bill"));
        assertEquals("Grand Total (RM): 23.20", ((JLabel) field(generate, "jLabel_GrandTotal")).getText());

        click(generate, "btn_Save");
        assertEquals("Bill B0000001 saved successfully.", dialog());
        // The header quantity 5 equals the drug units 4 + 1, not all seven units of the four
        // lines.
        assertEquals(List.of(List.of("P001", "23.20", "5", "Unpaid")),
                rows("SELECT customer_id, item_amt, quantity, status FROM far_customer_hdr WHERE bill_no = 'B0000001'"));
        assertEquals(List.of(List.of("BP001", "1", "1.20"), List.of("BP002", "1", "2.00"), List.of("D001", "4", "10.00"),
                List.of("D002", "1", "10.00")), rows("SELECT item_cd, quantity, item_amt FROM far_customer_dtl ORDER BY item_cd"));
        assertEquals("23.20", value("SELECT " + DEBIT + " FROM far_customer_ledger WHERE customer_id = 'P001'"));

        // Save replaces the main window, so billing must point at the new one before findBill.
        billing = window(Billing.class);
        assertNotSame(first, billing);
        findBill("Ali", "Unpaid");
        assertEquals("B0000001", table(billing, "jt_ListPatientBill").get(0).get(0));
        assertEquals(4, table(billing, "jt_ListItemPerPatient").size());
    }

    @Test
    void aDisabledParameterIsLeftOutAndTheTotalRoundedToFiveSen() throws Exception {
        // D001 becomes 4 × 2.52 = 10.08, which takes the sum off a five-sen step.
        sql("UPDATE pis_mdc2 SET d_price_ppack = 2.52 WHERE ud_mdc_code = 'D001'");
        open();
        // Row 1 is the enabled Service Charge; the checkbox click turns it off before Update.
        clickRow(billing, "jt_BillingParameter", 1);
        idle();
        click(billing, "jcb_Enable");
        click(billing, "btn_mp_Update");
        assertEquals("Selected item updated successfully.", dialog());

        Generate generate = generateFor("A1001");
        assertEquals(List.of("BP001", "GST", 1, "1.20", "1.20"), table(generate, "jt_Bill").get(2));
        assertEquals(3, table(generate, "jt_Bill").size());
        // 10.08 + 10.00 + 1.20 = 21.28, which rounded to the nearest 0.05 is 21.30.
        assertEquals("Grand Total (RM): 21.30", ((JLabel) field(generate, "jLabel_GrandTotal")).getText());
    }

    @Test
    void goingBackWritesNothing() throws Exception {
        Billing first = open();
        click(generateFor("A1001"), "btn_Back");
        assertNotSame(first, window(Billing.class));
        // No bill header was written.
        assertEquals("0", value("SELECT COUNT(*) FROM far_customer_hdr"));
    }
}
