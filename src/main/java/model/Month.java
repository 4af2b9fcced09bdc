/*
 * Gives the current month and year from the system clock in the default time zone. From the month
 * it also derives the ledger column that a current debit or credit goes to.
 */
package model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Month {

    public String getMonth() {
        return new SimpleDateFormat("MM").format(new Date());
    }

    public static String getYear() {
        return new SimpleDateFormat("yyyy").format(new Date());
    }

    // far_customer_ledger holds debit_01 .. debit_12 and credit_01 .. credit_12
    public String getDebitMonth() {
        // For example, in March this gives debit_03.
        return "debit_" + getMonth();
    }

    public String getCreditMonth() {
        return "credit_" + getMonth();
    }
}
