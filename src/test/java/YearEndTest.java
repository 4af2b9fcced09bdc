/*
 * Tests the Year End Process tab: backup, carrying balances forward, refusing a second run in the
 * same year, and restoring after a failed run. Each test starts from two ledger rows and no report
 * file. Start must be enabled by backup(), so every run goes backup, Start, and then the result
 * dialog. The closed year recorded by processing is checked against CLOSED_YEAR.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import model.Month;

/** Backup, year end processing and restore on the Year End Process tab. */
class YearEndTest extends BillingTestBase {

    /**
     * In January the year just closed is the previous one, so year Y gives Y − 1; in any other
     * month it is the current year.
     */
    static final String CLOSED_YEAR = new Month().getMonth().equals("01")
            ? String.valueOf(Integer.parseInt(Month.getYear()) - 1) : Month.getYear();

    @BeforeEach
    void insertLedger() throws Exception {
        // The expected balances forward are 10 + 20 + 40 − 25 − 5 = 40 for P001 and 0 + 30 = 30
        // for P002, with NULL counted as nothing.
        sql("INSERT INTO far_customer_ledger (customer_id, bal_bf, debit_03, debit_11, credit_11, credit_12)"
                + " VALUES ('P001', 10, 20, 40, 25, 5), ('P002', 0, 30, NULL, NULL, NULL)");
        // The report is removed first, so finding it later shows that this run wrote it.
        Files.deleteIfExists(Path.of("YearEndProcessingReport.pdf"));
        open();
    }

    /** Backs up; Start is enabled in November, December and January only (and then by the test). */
    private void backup() throws Exception {
        click(billing, "btn_BackupData");
        assertEquals("Data has been backup.", dialog());
        JButton start = field("btn_StartProcess");
        // Whether Start is enabled depends on the current month. The test then enables it itself
        // so that it can run in any month.
        assertEquals(Arrays.asList("11", "12", "01").contains(new Month().getMonth()), onEdt(start::isEnabled));
        onEdt(() -> {
            start.setEnabled(true);
            return null;
        });
    }

    /**
     * The whole ledger as one string, so that before and after states can be compared in one
     * assertion.
     */
    private String ledger() throws Exception {
        return rows("SELECT * FROM far_customer_ledger ORDER BY customer_id").toString();
    }

    @Test
    void processingCarriesTheBalancesForwardOncePerYear() throws Exception {
        String before = ledger();
        backup();
        assertEquals(before, rows("SELECT * FROM far_customer_ledger_backup ORDER BY customer_id").toString());

        click(billing, "btn_StartProcess");
        assertEquals("The year end processing is completed.", dialog());
        List<List<String>> ledger = rows("SELECT * FROM far_customer_ledger ORDER BY customer_id");
        assertEquals("40.00", ledger.get(0).get(1));
        assertEquals("30.00", ledger.get(1).get(1));
        // Columns 2 to 25, meaning all 24 cells after customer_id and bal_bf, must be null on
        // every row once the balances move to bal_bf.
        assertTrue(ledger.stream().allMatch(row -> row.subList(2, 26).stream().allMatch(cell -> cell == null)), ledger::toString);
        assertEquals(CLOSED_YEAR, value("SELECT process_year FROM far_year_end_process"));
        // The report file may not exist yet when the dialog is read, so this polls every 100 ms
        // for up to about 10 seconds.
        for (int i = 0; i < 100 && !Files.exists(Path.of("YearEndProcessingReport.pdf")); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.exists(Path.of("YearEndProcessingReport.pdf")));

        // A second run in the same year is refused, and P001 keeps 40.00 instead of being carried
        // forward again.
        backup();
        click(billing, "btn_StartProcess");
        assertEquals("The year end process of current year have been done.\nPlease go to report section to view year end report.", dialog());
        assertEquals("40.00", value("SELECT bal_bf FROM far_customer_ledger WHERE customer_id = 'P001'"));
    }

    @Test
    void aFailedProcessingIsRestoredAndRerun() throws Exception {
        // With P002's balance forward this large, processing ends in the error dialog.
        sql("UPDATE far_customer_ledger SET bal_bf = 99999990 WHERE customer_id = 'P002'");
        String before = ledger();
        backup();
        click(billing, "btn_StartProcess");
        assertEquals("There is an error during processing.\nPlease restore the customer data and rerun the year end processing.", dialog());
        // P001's row was already changed before the failure, but no year is recorded, so
        // processing is still allowed to run again.
        assertEquals("40.00", value("SELECT bal_bf FROM far_customer_ledger WHERE customer_id = 'P001'"));
        assertEquals("0", value("SELECT COUNT(*) FROM far_year_end_process"));

        JButton restore = field("btn_RetoreData");
        assertTrue(onEdt(restore::isEnabled));
        click(billing, "btn_RetoreData");
        assertEquals("The data has been restored.", dialog());
        // Restore puts back the ledger copied by backup(), so it equals the state taken before
        // processing.
        assertEquals(before, ledger());

        // With the balance made valid, Start is clicked again without another backup, and the
        // restored P001 row again yields 40.00.
        sql("UPDATE far_customer_ledger SET bal_bf = 0 WHERE customer_id = 'P002'");
        click(billing, "btn_StartProcess");
        assertEquals("The year end processing is completed.", dialog());
        assertEquals("40.00", value("SELECT bal_bf FROM far_customer_ledger WHERE customer_id = 'P001'"));
    }
}
