/*
 * A window that prices an order and saves it as a new unpaid bill. After setPmiNo and setOrderNo,
 * billDetails fills the table from the order's items and the enabled billing parameters and
 * computes the grand total. Save then writes the bill header, one detail line per table row and
 * the ledger debit, and returns to Billing. The class also provides the read-only table model and
 * the layout used by the other bill windows.
 */
package view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import main.RMIConnector;
import model.Month;
import model.ServerDetail;

public class Generate extends JFrame {

    private RMIConnector rc = new RMIConnector();
    private ServerDetail sd = new ServerDetail();

    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Taken once when the window is built and used for the header and every detail line of the
     * bill.
     */
    private String txnDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date());
    private String pmiNo, orderNo;
    /**
     * quantity counts only the order items, not the parameter rows. Both fields are set by
     * billDetails and read by Save.
     */
    private int quantity;
    private double grandTotal;

    private DefaultTableModel model = readOnlyModel("Item Code", "Description", "Quantity", "Unit Price", "Total Price");
    private JTable jt_Bill = new JTable(model);
    private JLabel jLabel_GrandTotal = new JLabel();
    private JButton btn_Save = new JButton("Save Bill");
    private JButton btn_Back = new JButton("Back");

    public Generate() {

        setTitle("Generate Bill");
        // The window's close button does nothing, so Back or Save is the way out, and both reopen
        // Billing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        layOut(this, "Bill Details", jt_Bill, jLabel_GrandTotal, btn_Save, btn_Back);
        btn_Save.addActionListener(this::btn_SaveActionPerformed);
        btn_Back.addActionListener(this::btn_BackActionPerformed);
    }

    static DefaultTableModel readOnlyModel(String... columns) {
        return new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Every cell is read-only, so the tables only display data.
                return false;
            }
        };
    }

    // the look of the bill windows: the title, the table in its titled border, and a row of controls under it
    static void layOut(JFrame frame, String border, JTable table, JComponent underTable, JComponent... controls) {

        JLabel jLabel_Title = new JLabel(frame.getTitle());
        jLabel_Title.setFont(new Font("Copperplate Gothic Light", Font.PLAIN, 24));
        JPanel jPanel_Table = new JPanel(new BorderLayout());
        jPanel_Table.setBackground(new Color(255, 255, 255));
        jPanel_Table.setBorder(BorderFactory.createTitledBorder(border));
        jPanel_Table.add(new JScrollPane(table), BorderLayout.CENTER);
        jPanel_Table.add(underTable, BorderLayout.SOUTH);
        JPanel jPanel_Controls = new JPanel();
        jPanel_Controls.setBackground(new Color(255, 255, 255));
        for (JComponent control : controls) {
            jPanel_Controls.add(control);
        }

        frame.getContentPane().setBackground(new Color(255, 255, 255));
        frame.add(jLabel_Title, BorderLayout.NORTH);
        frame.add(jPanel_Table, BorderLayout.CENTER);
        frame.add(jPanel_Controls, BorderLayout.SOUTH);
        frame.pack();
        frame.setLocationRelativeTo(null);
    }

    public void setPmiNo(String pmiNo) {
        this.pmiNo = pmiNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void billDetails() {

        try {
            ArrayList<ArrayList<String>> data = rc.getQuerySQL(sd.getHost(), sd.getPort(), Billing.itemsSQL(orderNo));
            double subtotal = 0;

            for (int i = 0; i < data.size(); i++) {
                // Columns 1 to 5 of each row are code, description, quantity, unit price and total
                // price. The quantity is parsed as a double and truncated, so 2.0 becomes 2.
                int itemQuantity = (int) Double.parseDouble(data.get(i).get(3));
                double total = Double.parseDouble(data.get(i).get(5));
                model.addRow(new Object[]{data.get(i).get(1), data.get(i).get(2), itemQuantity,
                    df.format(Double.parseDouble(data.get(i).get(4))), df.format(total)});
                quantity += itemQuantity;
                subtotal += total;
            }

            // each enabled parameter is a percentage of the items' subtotal; a discount is taken off
            String sql = "SELECT param_code, param_name, param_value, param_type "
                    + "FROM far_billing_parameter WHERE enable = ? ORDER BY param_code";
            ArrayList<ArrayList<String>> param = rc.getQuerySQL(sd.getHost(), sd.getPort(), sql, "yes");
            double sum = subtotal;

            for (int i = 0; i < param.size(); i++) {
                // Each percentage applies to the item subtotal, not the running sum, and is
                // rounded to the cent. For example, a subtotal of 85.00 at 6 gives round(510)/100
                // = 5.10.
                double amount = Math.round(subtotal * Double.parseDouble(param.get(i).get(2))) / 100.0;
                if (param.get(i).get(3).equalsIgnoreCase("discount")) {
                    amount = -amount;
                }
                model.addRow(new Object[]{param.get(i).get(0), param.get(i).get(1), 1, df.format(amount), df.format(amount)});
                sum += amount;
            }

            // The grand total is rounded to the nearest 0.05. For example, 90.12 gives
            // round(1802.4)/20 = 90.10.
            grandTotal = Math.round(sum * 20) / 20.0;
            jLabel_GrandTotal.setText("Grand Total (RM): " + df.format(grandTotal));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    private void btn_SaveActionPerformed(ActionEvent evt) {

        try {
            String host = sd.getHost();
            int portNo = sd.getPort();

            ArrayList<ArrayList<String>> data = rc.getQuerySQL(host, portNo, "SELECT MAX(bill_no) FROM far_customer_hdr");
            String lastBillNo = data.get(0).get(0);
            // The next number is the highest existing one, with its non-digits dropped, plus one.
            // For example, B0000041 gives B0000042, and an empty table starts at B0000001. The
            // fixed seven-digit padding keeps MAX's text ordering the same as numeric ordering.
            int next = lastBillNo == null ? 1 : Integer.parseInt(lastBillNo.replaceAll("[^0-9]", "")) + 1;
            String billNo = String.format("B%07d", next);

            rc.setQuerySQL(host, portNo, "INSERT INTO far_customer_hdr (customer_id, bill_no, txn_date, item_amt, quantity, status) "
                    + "VALUES (?, ?, ?, ?, ?, 'Unpaid')", pmiNo, billNo, txnDate, df.format(grandTotal), String.valueOf(quantity));

            // Every table row is saved, parameter rows included, with column 4, the total price,
            // as the amount.
            for (int i = 0; i < model.getRowCount(); i++) {
                rc.setQuerySQL(host, portNo, "INSERT INTO far_customer_dtl (customer_id, bill_no, txn_date, item_cd, item_desc, quantity, item_amt) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?)", pmiNo, billNo, txnDate, model.getValueAt(i, 0).toString(),
                        model.getValueAt(i, 1).toString(), model.getValueAt(i, 2).toString(), model.getValueAt(i, 4).toString());
            }

            String month = new Month().getDebitMonth();
            // INSERT IGNORE creates the ledger row on a customer's first bill and does nothing if
            // the row already exists, so the update below has a row to change.
            rc.setQuerySQL(host, portNo, "INSERT IGNORE INTO far_customer_ledger (customer_id) VALUES (?)", pmiNo);
            rc.setQuerySQL(host, portNo, "UPDATE far_customer_ledger SET " + month + " = IFNULL(" + month + ", 0) + ? "
                    + "WHERE customer_id = ?", df.format(grandTotal), pmiNo);

            String infoMessage = "Bill " + billNo + " saved successfully.";
            JOptionPane.showMessageDialog(null, infoMessage, "Saved", JOptionPane.INFORMATION_MESSAGE);
            btn_BackActionPerformed(evt);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    private void btn_BackActionPerformed(ActionEvent evt) {

        // A new Billing window is opened with the shared server settings before this one is
        // closed.
        new Billing(sd.getHost(), sd.getPort());
        dispose();
    }
}
