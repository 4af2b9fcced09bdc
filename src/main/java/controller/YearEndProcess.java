/*
 * Closes a financial year on the customer ledger by folding each customer's twelve monthly debits
 * and credits into the brought-forward balance, clearing them, and recording the closed year.
 * backup and restore copy the whole ledger to and from a backup table. They return the same
 * progress-style codes as startProcess, 100 or 0, for the caller to display.
 */
package controller;

import java.util.ArrayList;

import main.RMIConnector;
import model.Month;
import model.ServerDetail;

public class YearEndProcess {

    private RMIConnector rc = new RMIConnector();
    private ServerDetail sd = new ServerDetail();

    // replaces the rows of one ledger table with those of the other: 100 when done, 0 on error
    private int copy(String from, String to) {

        try {
            // The delete runs first, so if the insert then fails, the method returns 0 with the
            // target table already emptied.
            rc.setQuerySQL(sd.getHost(), sd.getPort(), "DELETE FROM " + to);
            rc.setQuerySQL(sd.getHost(), sd.getPort(), "INSERT INTO " + to + " SELECT * FROM " + from);
            return 100;
        } catch (Exception e) {
            return 0;
        }
    }

    public int backup() {
        return copy("far_customer_ledger", "far_customer_ledger_backup");
    }

    // 100 when done, 0 when the year was closed already, 50 when it failed part way
    public int startProcess() {

        Month month = new Month();
        int year = Integer.parseInt(Month.getYear());
        // A run in January of year Y closes year Y-1; in any other month it closes the current
        // year.
        if (month.getMonth().equals("01")) {
            year -= 1;
        }

        try {
            String sql = "SELECT process_year FROM far_year_end_process WHERE process_year = ?";
            if (!rc.getQuerySQL(sd.getHost(), sd.getPort(), sql, String.valueOf(year)).isEmpty()) {
                return 0;
            }

            String balance = "bal_bf";
            String emptyMonths = "";
            for (int i = 1; i <= 12; i++) {
                String m = String.format("%02d", i);
                // The expression adds each month's debit to bal_bf and subtracts its credit,
                // treating empty months as zero. The SET clause then nulls all 24 month columns in
                // the same statement.
                balance += " + IFNULL(debit_" + m + ", 0) - IFNULL(credit_" + m + ", 0)";
                emptyMonths += ", debit_" + m + " = NULL, credit_" + m + " = NULL";
            }

            ArrayList<ArrayList<String>> customers = rc.getQuerySQL(sd.getHost(), sd.getPort(),
                    "SELECT customer_id FROM far_customer_ledger ORDER BY customer_id");
            for (ArrayList<String> customer : customers) {
                // Customers are updated one by one. A failure midway leaves earlier customers
                // processed with no year record written, and the method returns 50.
                rc.setQuerySQL(sd.getHost(), sd.getPort(), "UPDATE far_customer_ledger SET bal_bf = " + balance
                        + emptyMonths + " WHERE customer_id = ?", customer.get(0));
            }

            rc.setQuerySQL(sd.getHost(), sd.getPort(),
                    "INSERT INTO far_year_end_process (process_year, process_date) VALUES (?, NOW())", String.valueOf(year));
            return 100;
        } catch (Exception e) {
            return 50;
        }
    }

    public int restore() {
        return copy("far_customer_ledger_backup", "far_customer_ledger");
    }
}
