/*
 * A window that adds a miscellaneous item to an existing bill. It loads the item list from the
 * server on construction. setCustId and setBillNo must be called before Add is pressed, since
 * every write uses them. Adding writes a detail line, raises the bill header's amount and
 * quantity, and adds the amount to the customer's ledger debit for the current month.
 */
package view;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import main.RMIConnector;
import model.Month;
import model.ServerDetail;

public class AddBillItem extends JFrame {

    private RMIConnector rc = new RMIConnector();
    private ServerDetail sd = new ServerDetail();

    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * The timestamp is taken once when the window is built, so every item added from this window
     * shares the same txn_date.
     */
    private String txnDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date());
    private String custId, billNo;

    private DefaultTableModel model = Generate.readOnlyModel("Item Code", "Item Description", "Selling Price");
    private JTable jt_Item = new JTable(model);
    private JTextField jtf_Quantity = new JTextField(5);
    private JButton btn_Add = new JButton("Add");
    private JButton btn_Cancel = new JButton("Cancel");

    public AddBillItem() {

        setTitle("Add Item");

        btn_Add.addActionListener(this::btn_AddActionPerformed);
        btn_Cancel.addActionListener(evt -> dispose());

        try {
            String sql = "SELECT item_code, item_desc, selling_price FROM far_miscellaneous_item ORDER BY item_code";
            ArrayList<ArrayList<String>> data = rc.getQuerySQL(sd.getHost(), sd.getPort(), sql);
            for (int i = 0; i < data.size(); i++) {
                model.addRow(new Object[]{data.get(i).get(0), data.get(i).get(1), data.get(i).get(2)});
            }
        } catch (Exception e) {
            // Any query failure, not only a lost connection, shows this message and leaves the
            // item list empty.
            String infoMessage = "Unable connect to server.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        }
        Generate.layOut(this, "Miscellaneous Items", jt_Item, new JLabel(), new JLabel("Quantity:"), jtf_Quantity, btn_Add, btn_Cancel);
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    private void btn_AddActionPerformed(ActionEvent evt) {

        int row = jt_Item.getSelectedRow();
        String quantity = jtf_Quantity.getText().trim();

        if (row == -1) {
            String infoMessage = "Please select an item.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        } else if (!quantity.matches("[0-9]+") || Integer.parseInt(quantity) < 1) {
            String infoMessage = "Please insert a valid quantity.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        } else {
            try {
                String host = sd.getHost();
                int portNo = sd.getPort();
                String itemCode = model.getValueAt(row, 0).toString();
                String itemDesc = model.getValueAt(row, 1).toString();
                // The amount is the quantity times the selling price, formatted to two decimals.
                // For example, 3 × 4.50 gives 13.50.
                String itemAmt = df.format(Integer.parseInt(quantity) * Double.parseDouble(model.getValueAt(row, 2).toString()));

                rc.setQuerySQL(host, portNo, "INSERT INTO far_customer_dtl (customer_id, bill_no, txn_date, item_cd, item_desc, quantity, item_amt) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?)", custId, billNo, txnDate, itemCode, itemDesc, quantity, itemAmt);

                // The header holds the bill's running totals, so it is raised by the same amount
                // and quantity written to the detail line, and its txn_date moves to this window's
                // timestamp.
                rc.setQuerySQL(host, portNo, "UPDATE far_customer_hdr SET txn_date = ?, item_amt = item_amt + ?, quantity = quantity + ? "
                        + "WHERE bill_no = ? AND customer_id = ?", txnDate, itemAmt, quantity, billNo, custId);

                String month = new Month().getDebitMonth();
                // IFNULL lets the first charge of a month start from zero. If the customer has no
                // ledger row, the update changes nothing.
                rc.setQuerySQL(host, portNo, "UPDATE far_customer_ledger SET " + month + " = IFNULL(" + month + ", 0) + ? "
                        + "WHERE customer_id = ?", itemAmt, custId);

                String infoMessage = "Item added successfully.";
                JOptionPane.showMessageDialog(null, infoMessage, "Added", JOptionPane.INFORMATION_MESSAGE);
                // The window stays open, so further items can be added to the same bill.
                jtf_Quantity.setText("");
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, e);
            }
        }
    }
}
