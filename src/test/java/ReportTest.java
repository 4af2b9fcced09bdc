/*
 * Drives the Yearly Statement, Details Statement and Year End Processing Report buttons, waits for
 * each PDF to appear in the working directory and compares the text of its first page. Before each
 * test one ledger row and two bill lines for P001, dated in the year Month.getYear() gives, are
 * inserted, old PDFs are deleted and the window is opened.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComboBox;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import model.Month;

/** The three statements of the Report tab. */
class ReportTest extends BillingTestBase {

    static final String YEAR = Month.getYear();

    @BeforeEach
    void insertLedger() throws Exception {
        // Balance 10 brought forward, March debit 20, November debit 40 and credit 25; the two
        // detail lines match those debits.
        sql("INSERT INTO far_customer_ledger (customer_id, bal_bf, debit_03, debit_11, credit_11) VALUES ('P001', 10, 20, 40, 25)",
                "INSERT INTO far_customer_dtl VALUES ('P001', 'B0000010', '" + YEAR + "-03-05 10:00:00', 'D001', 'Paracetamol', 8, 20.00),"
                + " ('P001', 'B0000011', '" + YEAR + "-11-05 10:00:00', 'RG00002', 'Consultation Fee', 1, 40.00)");
        // Without deleting, report() could read a PDF left by an earlier run.
        for (String pdf : new String[]{"YearlyStatement.pdf", "DetailsStatement.pdf", "YearEndProcessingReport.pdf"}) {
            Files.deleteIfExists(Path.of(pdf));
        }
        open();
    }

    private String report(String button, String pdf) throws Exception {
        click(billing, button);
        // Waits up to ten seconds for the file, then idle lets the button's handler finish before
        // the PDF is read.
        for (int i = 0; i < 100 && !Files.exists(Path.of(pdf)); i++) {
            Thread.sleep(100);
        }
        idle();
        return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
    }

    /** The extracted cells are spaced unevenly: compare without spaces. */
    private static void assertHas(String pdf, String... texts) {
        for (String text : texts) {
            assertTrue(pdf.replaceAll("\\s", "").contains(text.replaceAll("\\s", "")), text + " in " + pdf);
        }
    }

    @Test
    void yearlyStatementRunsTheBalanceOverTheMonths() throws Exception {
        type(billing, "jtf_ReportID", "A1001");
        String pdf = report("btn_YearlyStatement", "YearlyStatement.pdf");
        // Running balance: February stays 10.00, March 10 + 20 = 30.00, November 30 + 40 − 25 =
        // 45.00, December unchanged; totals are 20 + 40 = 60.00 debit and 25.00 credit.
        assertHas(pdf, "Ali bin Abu", "A1001", "Balance brought forward 10.00", "February 0.00 0.00 10.00", "March 20.00 0.00 30.00",
                "November 40.00 25.00 45.00", "December 0.00 0.00 45.00", "Total 60.00 25.00 45.00");
    }

    @Test
    void detailsStatementListsTheLinesOfTheMonthOrOfTheYear() throws Exception {
        type(billing, "jtf_ReportID", "A1001");
        String pdf = report("btn_DetailsStatement", "DetailsStatement.pdf");
        // With the month box as the window opened it, both lines are listed, 20.00 + 40.00 =
        // 60.00.
        assertHas(pdf, "Paracetamol", "Consultation Fee", "Total (RM): 60.00");

        // Deleted so the second report() waits for the new file.
        Files.delete(Path.of("DetailsStatement.pdf"));
        JComboBox<String> month = field("jcb_Month");
        // Changed on the event thread; with March chosen only the 20.00 line remains.
        onEdt(() -> {
            month.setSelectedItem("March");
            return null;
        });
        pdf = report("btn_DetailsStatement", "DetailsStatement.pdf");
        assertHas(pdf, "B0000010", "Paracetamol", "Total (RM): 20.00");
        assertFalse(pdf.contains("Consultation"), pdf);
    }

    @Test
    void yearEndReportShowsWhatWasCarriedForward() throws Exception {
        sql("INSERT INTO far_year_end_process VALUES ('2025', '2025-12-20 10:00:00')");
        String pdf = report("btn_YEPReport", "YearEndProcessingReport.pdf");
        // P001's balance brought forward, 10.00, is what the report shows for the closed year.
        assertHas(pdf, "Year closed: 2025", "P001 Ali bin Abu A1001 10.00");
    }

    @Test
    void anUnknownOtherIdGivesAMessageAndNoPdf() throws Exception {
        type(billing, "jtf_ReportID", "X999");
        click(billing, "btn_YearlyStatement");
        assertEquals("No patient found with the other ID X999.", dialog());
        // No file is written when the ID is unknown.
        assertFalse(Files.exists(Path.of("YearlyStatement.pdf")));
    }
}
