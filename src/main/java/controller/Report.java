/*
 * Builds the account statements and the year-end report as A4 PDFs and opens each one in the
 * desktop's default viewer. Each public generator queries the data server over RMI, turns the
 * result into string rows and passes them to writePdf, which Receipt also uses. The two statement
 * generators first resolve the other ID with findPatient, and its PMI number is the key into the
 * ledger and detail tables. Any failure, including an unreachable server, ends in a dialog showing
 * the exception. Files go to the working directory and replace earlier ones of the same name.
 */
package controller;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import main.RMIConnector;
import model.ServerDetail;

public class Report {

    private RMIConnector rc = new RMIConnector();
    private ServerDetail sd = new ServerDetail();
    /**
     * Money is formatted with exactly two decimals; for example, 12.5 becomes 12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    // writes a PDF: a title, the heading lines, a table and the lines under it
    static void writePdf(String fileName, String title, List<String> heading, String[] columns,
            List<String[]> rows, List<String> footing) throws Exception {

        Document document = new Document(PageSize.A4);
        // The writer must be bound before open so that everything added afterwards is written to
        // the file, which is overwritten if it exists.
        PdfWriter.getInstance(document, new FileOutputStream(fileName));
        document.open();
        document.add(new Paragraph(title, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16)));
        for (String line : heading) {
            document.add(new Paragraph(line));
        }

        Font bold = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10);
        // Cells fill the table left to right, so a row with more or fewer entries than columns
        // shifts every cell after it.
        PdfPTable table = new PdfPTable(columns.length);
        table.setWidthPercentage(100);
        table.setSpacingBefore(10);
        table.setSpacingAfter(10);
        for (String column : columns) {
            table.addCell(new Phrase(column, bold));
        }
        for (String[] row : rows) {
            for (String cell : row) {
                table.addCell(new Phrase(cell, FontFactory.getFont(FontFactory.HELVETICA, 10)));
            }
        }
        document.add(table);
        for (String line : footing) {
            document.add(new Paragraph(line));
        }
        // Closing finishes the PDF and releases the file; without it the output is incomplete.
        document.close();
    }

    // pmi_no, patient_name, new_ic_no, id_no of the patient with that other ID, or null after a message
    private ArrayList<String> findPatient(String id) {

        String sql = "SELECT pmi_no, patient_name, new_ic_no, id_no FROM pms_patient_biodata WHERE id_no = ?";
        ArrayList<ArrayList<String>> data = rc.getQuerySQL(sd.getHost(), sd.getPort(), sql, id);
        if (data.isEmpty()) {
            String infoMessage = "No patient found with the other ID " + id + ".";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        // When several patients share the other ID, only the first row returned is used.
        return data.get(0);
    }

    private List<String> patientHeading(ArrayList<String> patient) {
        return List.of("Name: " + patient.get(1), "PMI No: " + patient.get(0),
                "IC No: " + patient.get(2), "Other ID: " + patient.get(3));
    }

    private double amount(String value) {
        // A null column, such as a month with no entries, counts as zero.
        return value == null ? 0 : Double.parseDouble(value);
    }

    public void generateYearlyStatement(String id) {

        try {
            ArrayList<String> patient = findPatient(id);
            if (patient == null) {
                return;
            }

            // The query selects bal_bf, then debit_01, credit_01 through debit_12, credit_12,
            // which is 25 columns. Column 0 is the brought-forward balance, and month i's debit
            // and credit sit at 2i-1 and 2i.
            String sql = "SELECT bal_bf";
            for (int i = 1; i <= 12; i++) {
                sql += String.format(", debit_%02d, credit_%02d", i, i);
            }
            sql += " FROM far_customer_ledger WHERE customer_id = ?";
            ArrayList<ArrayList<String>> data = rc.getQuerySQL(sd.getHost(), sd.getPort(), sql, patient.get(0));
            // A patient with no ledger row still gets a statement, with every amount zero.
            ArrayList<String> ledger = data.isEmpty() ? new ArrayList<>() : data.get(0);

            double balance = ledger.isEmpty() ? 0 : amount(ledger.get(0));
            double totalDebit = 0, totalCredit = 0;
            List<String[]> rows = new ArrayList<>();
            rows.add(new String[]{"Balance brought forward", "", "", df.format(balance)});
            for (int i = 1; i <= 12; i++) {
                double debit = ledger.isEmpty() ? 0 : amount(ledger.get(2 * i - 1));
                double credit = ledger.isEmpty() ? 0 : amount(ledger.get(2 * i));
                // The balance is running. For example, 100.00 brought forward with a January debit
                // of 50.00 and a credit of 30.00 gives 120.00.
                balance += debit - credit;
                totalDebit += debit;
                totalCredit += credit;
                rows.add(new String[]{java.time.Month.of(i).getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                    df.format(debit), df.format(credit), df.format(balance)});
            }
            // The total row repeats the closing balance, the one after December.
            rows.add(new String[]{"Total", df.format(totalDebit), df.format(totalCredit), df.format(balance)});

            writePdf("YearlyStatement.pdf", "Customer Yearly Account Statement", patientHeading(patient),
                    new String[]{"Month", "Debit (RM)", "Credit (RM)", "Balance (RM)"}, rows, List.of());
            // Desktop.getDesktop throws where no desktop is supported, and the catch below shows
            // that exception.
            Desktop.getDesktop().open(new File("YearlyStatement.pdf"));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    // month is "All Month" or a month's name
    public void generateDetailsStatement(String id, String month, String year) {

        try {
            ArrayList<String> patient = findPatient(id);
            if (patient == null) {
                return;
            }

            String sql = "SELECT txn_date, bill_no, item_desc, quantity, item_amt FROM far_customer_dtl "
                    + "WHERE customer_id = ? AND YEAR(txn_date) = ? ";
            ArrayList<ArrayList<String>> data;
            if (month.equals("All Month")) {
                data = rc.getQuerySQL(sd.getHost(), sd.getPort(), sql + "ORDER BY txn_date, bill_no", patient.get(0), year);
            } else {
                // The month name is matched by upper-casing it, so only full English month names
                // work (March gives 3); any other text throws and is shown by the catch.
                String monthNo = String.valueOf(java.time.Month.valueOf(month.toUpperCase()).getValue());
                data = rc.getQuerySQL(sd.getHost(), sd.getPort(), sql + "AND MONTH(txn_date) = ? ORDER BY txn_date, bill_no",
                        patient.get(0), year, monthNo);
            }

            double total = 0;
            List<String[]> rows = new ArrayList<>();
            for (ArrayList<String> line : data) {
                // Column 4 is item_amt. A null or non-numeric amount throws before any PDF is
                // written.
                total += Double.parseDouble(line.get(4));
                rows.add(line.toArray(new String[0]));
            }

            List<String> heading = new ArrayList<>(patientHeading(patient));
            heading.add("Period: " + month + " " + year);
            writePdf("DetailsStatement.pdf", "Customer Details Account Statement", heading,
                    new String[]{"Date", "Bill No", "Item", "Quantity", "Amount (RM)"}, rows,
                    List.of("Total (RM): " + df.format(total)));
            Desktop.getDesktop().open(new File("DetailsStatement.pdf"));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    public void generateYearEndProcessingReport() {

        try {
            // Only the most recent processed year is reported.
            String sql = "SELECT process_year, process_date FROM far_year_end_process ORDER BY process_year DESC LIMIT 1";
            ArrayList<ArrayList<String>> process = rc.getQuerySQL(sd.getHost(), sd.getPort(), sql);
            if (process.isEmpty()) {
                String infoMessage = "No year end processing has been done.";
                JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // The LEFT JOIN keeps ledger customers that have no biodata row. After year-end
            // processing, bal_bf holds the balance carried into the new year.
            sql = "SELECT l.customer_id, pb.patient_name, pb.id_no, l.bal_bf FROM far_customer_ledger l "
                    + "LEFT JOIN pms_patient_biodata pb ON pb.pmi_no = l.customer_id ORDER BY l.customer_id";
            List<String[]> rows = new ArrayList<>();
            for (ArrayList<String> line : rc.getQuerySQL(sd.getHost(), sd.getPort(), sql)) {
                rows.add(line.toArray(new String[0]));
            }

            writePdf("YearEndProcessingReport.pdf", "Year End Processing Report",
                    List.of("Year closed: " + process.get(0).get(0), "Processed on: " + process.get(0).get(1)),
                    new String[]{"Customer ID", "Name", "Other ID", "Balance Carried Forward (RM)"}, rows, List.of());
            Desktop.getDesktop().open(new File("YearEndProcessingReport.pdf"));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }
}
