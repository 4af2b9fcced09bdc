/*
 * Checks the main window's own tabs: the miscellaneous item and billing parameter tables loaded on
 * opening, the next codes it proposes, adding, updating, filtering and deleting in both tables,
 * the message when the data server cannot be reached, and Back to Main Menu. Every button that
 * reports a result is followed by dialog(), and a row click is followed by idle() so the form
 * fields are filled before they are read.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import view.Billing;

/** The window's start, the Manage Miscellaneous and Manage Parameter tabs, and Back to Main Menu. */
class ManageTablesTest extends BillingTestBase {

    @Test
    void opensWithBothPriceTablesAndTheNextCodes() throws Exception {
        open();
        // The window lists three miscellaneous items and three parameters, so the proposed codes
        // are one past the highest, RG00004 and BP004.
        assertEquals(List.of("RG00001", "Registration Fee", "0.00", "5.00"), table(billing, "jt_MM").get(0));
        assertEquals(3, table(billing, "jt_MM").size());
        assertEquals(List.of("BP002", "Service Charge", "10.00", "Charge", "yes"), table(billing, "jt_BillingParameter").get(1));
        assertEquals("RG00004", ((JTextField) field("jtf_mm_ItemCd")).getText());
        assertEquals("BP004", ((JTextField) field("jtf_mp_Code")).getText());
    }

    @Test
    void theNextCodesKeepTheirWidthPastNine() throws Exception {
        // After RG00009 and BP009 come RG00010 and BP010: the number grows and stays zero-padded
        // to the same width.
        sql("INSERT INTO far_miscellaneous_item (item_code, item_desc, buying_price, selling_price) VALUES ('RG00009', 'X-ray', 0, 40)",
                "INSERT INTO far_billing_parameter (param_code, param_name, param_value, param_type, enable) VALUES ('BP009', 'Levy', 1, 'Charge', 'no')");
        open();
        assertEquals("RG00010", ((JTextField) field("jtf_mm_ItemCd")).getText());
        assertEquals("BP010", ((JTextField) field("jtf_mp_Code")).getText());
    }

    @Test
    void miscellaneousItemsAreAddedUpdatedFilteredAndDeleted() throws Exception {
        open();
        click(billing, "btn_mm_Add");
        assertEquals("Please insert data in Item Description text field.", dialog());

        // The apostrophe checks that quotes reach the database intact.
        type(billing, "jtf_mm_ItemDesc", "Doctor's Dressing");
        type(billing, "jtf_mm_BuyPrice", "2");
        type(billing, "jtf_mm_SellPrice", "8.50");
        click(billing, "btn_mm_Add");
        assertEquals("Item added successfully.", dialog());
        // The new item takes the proposed code RG00004, and the proposal then moves on to RG00005.
        assertEquals(List.of(List.of("Doctor's Dressing", "8.50")),
                rows("SELECT item_desc, selling_price FROM far_miscellaneous_item WHERE item_code = 'RG00004'"));
        idle();
        assertEquals("RG00005", ((JTextField) field("jtf_mm_ItemCd")).getText());

        // Row 3 is the item just added, below the three from schema.sql; selecting it fills the
        // form for Update.
        clickRow(billing, "jt_MM", 3);
        idle();
        assertEquals("Doctor's Dressing", ((JTextField) field("jtf_mm_ItemDesc")).getText());
        type(billing, "jtf_mm_SellPrice", "9");
        click(billing, "btn_mm_Update");
        assertEquals("Selected item update successfully.", dialog());
        assertEquals("9.00", value("SELECT selling_price FROM far_miscellaneous_item WHERE item_code = 'RG00004'"));

        // Lower-case "dress" still finds "Doctor's Dressing", and only that row is listed.
        type(billing, "jtf_mm_SearchItem", "dress");
        click(billing, "btn_RefreshMM");
        idle();
        assertEquals(List.of(List.of("RG00004", "Doctor's Dressing", "2.00", "9.00")), table(billing, "jt_MM"));
        type(billing, "jtf_mm_SearchItem", "");

        clickRow(billing, "jt_MM", 0);
        idle();
        // The first Delete expects the refusal message; on the added row Delete asks for
        // confirmation, which dialog() answers Yes, and the success message follows as a second
        // dialog.
        click(billing, "btn_mm_Delete");
        assertEquals("This item cannot be remove.", dialog());

        clickRow(billing, "jt_MM", 3);
        idle();
        click(billing, "btn_mm_Delete");
        assertEquals("Do you sure to delete selected item?", dialog());
        assertEquals("Selected item deleted successfully..", dialog());
        assertEquals("0", value("SELECT COUNT(*) FROM far_miscellaneous_item WHERE item_code = 'RG00004'"));
    }

    @Test
    void billingParametersAreAddedUpdatedAndDeleted() throws Exception {
        open();
        type(billing, "jtf_mp_Name", "Patient's Levy");
        click(billing, "btn_mp_Add");
        // The name is set but Type is empty, so Add is refused on Type.
        assertEquals("Please insert data in Type text field.", dialog());

        type(billing, "jtf_mp_Type", "Charge");
        type(billing, "jtf_mp_Value", "2");
        click(billing, "btn_mp_Add");
        assertEquals("Item added successfully.", dialog());
        // The new parameter is saved as BP004, its value kept to two decimals and enable left as
        // no.
        assertEquals(List.of(List.of("Patient's Levy", "2.00", "no")),
                rows("SELECT param_name, param_value, enable FROM far_billing_parameter WHERE param_code = 'BP004'"));

        clickRow(billing, "jt_BillingParameter", 3);
        idle();
        assertEquals("Patient's Levy", ((JTextField) field("jtf_mp_Name")).getText());
        type(billing, "jtf_mp_Value", "3");
        // The checkbox toggles enable from no to yes.
        click(billing, "jcb_Enable");
        click(billing, "btn_mp_Update");
        assertEquals("Selected item updated successfully.", dialog());
        assertEquals(List.of(List.of("3.00", "yes")),
                rows("SELECT param_value, enable FROM far_billing_parameter WHERE param_code = 'BP004'"));

        clickRow(billing, "jt_BillingParameter", 2);
        idle();
        click(billing, "btn_mp_Delete");
        assertEquals("This item cannot be remove.", dialog());

        clickRow(billing, "jt_BillingParameter", 3);
        idle();
        click(billing, "btn_mp_Delete");
        assertEquals("Do you sure to delete selected item?", dialog());
        assertEquals("Selected item deleted successfully.", dialog());
        // Deleting BP004 leaves the three parameters from schema.sql.
        assertEquals("3", value("SELECT COUNT(*) FROM far_billing_parameter"));
    }

    @Test
    void withoutTheDataServerTheWindowSaysSo() throws Exception {
        // Built with invokeLater rather than open(): the constructor shows modal dialogs, and
        // onEdt would wait on them while dialog() could never run. No server is started on PORT +
        // 1.
        SwingUtilities.invokeLater(() -> billing = new Billing("127.0.0.1", PORT + 1));
        // The same message comes twice before the constructor finishes; idle then waits for it so
        // billing is set.
        assertEquals("Unable connect to server.", dialog());
        assertEquals("Unable connect to server.", dialog());
        idle();
        assertTrue(billing.isShowing());
    }

    @Test
    void backToMainMenuClosesTheWindow() throws Exception {
        open();
        click(billing, "btn_Back");
        idle();
        // Back disposes the window, so it is no longer displayable.
        assertFalse(billing.isDisplayable());
    }
}
