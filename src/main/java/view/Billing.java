/*
 * Builds a six-tab Swing window for billing work, with every query going through a remote
 * connector. The tabs cover searching patients and today's dispensed items, managing unpaid and
 * paid bills, keeping miscellaneous items and billing parameters, producing statements, and a
 * backup, process and restore sequence at year end. The constructor lays out the widgets and
 * stores the host and port that every query is handed. It then fills the miscellaneous and
 * parameter tables. Table clicks copy keys into the shared fields billNo, custId, pmi_no and
 * orderNo, which later button handlers read, so a row must be picked first. Most action buttons
 * start disabled and are enabled by row clicks, radio choices or the result of an earlier step.
 */
package view;

import controller.EmailSender;
import controller.Receipt;
import controller.Report;
import controller.Search;
import controller.YearEndProcess;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import main.RMIConnector;
import main.SMSService;

import model.Month;
import model.ServerDetail;

/**
 * The window keeps all of its working state in instance fields. Every database call in the
 * handlers is made directly on the Swing event thread that delivers the click or key, so the
 * window does not repaint or respond until each query returns.
 */
public class Billing extends JFrame {

    /**
     * Shared connector for every read and write in this class; each call is handed host and portNo
     * explicitly, together with the SQL text and any bound values.
     */
    private RMIConnector rc = new RMIConnector();
    /**
     * Holds the same host and port as the fields below; the only value read back in this class is
     * its host, which is passed to the SMS sender when a receipt is printed.
     */
    private ServerDetail sd = new ServerDetail();
    /**
     * Host passed to every rc call; it stays empty until the constructor assigns it, so no query
     * may run before that assignment.
     */
    private String host = "";
    /**
     * Port passed with host to every rc call; zero until the constructor assigns it.
     */
    private int portNo;

    /**
     * Money display pattern with exactly two decimals, for example 12.5 becomes 12.50 and 3
     * becomes 3.00. DecimalFormat rounds half-even by default, so 0.125, which is exact in binary,
     * shows as 0.12 rather than 0.13.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Timestamp pattern whose single S prints milliseconds with no zero padding, so 7 ms prints as
     * 7 and 45 ms as 45.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    /**
     * Formatted once, when the window is constructed, so every header update made by the
     * item-delete handler writes the time the window was opened, not the time of the delete.
     */
    private String txnDate = dateFormat.format(new Date());
    /**
     * Set by a click on the patient table and read by the Generate Bill handler; both stay null
     * until such a click.
     */
    private String pmi_no, orderNo;
    /**
     * Declared but not assigned anywhere in this class.
     */
    private String strDate, strDate1;
    /**
     * billNo and custId are set by clicks on the bill list (and by the delete, receipt and payment
     * handlers). They are then read by Add Item, Delete Item and Payment. itemCode is set only by
     * the delete handler.
     */
    private String custId, billNo, itemCode;

    /**
     * Order matters: widgets must exist before the host is stored, init runs, and the tables are
     * loaded. Every loader reads host and portNo, so those two fields are assigned before init and
     * the table calls.
     */
    public Billing(String hostname, int port) {

        // Must come first, because init and all the loaders below touch widgets that are created
        // here.
        initComponents();

        // Mirrors the connection details into sd, whose host is later used by the SMS sender in
        // the receipt handler.
        sd.setHost(hostname);
        sd.setPort(port);

        // Both fields are read by every query, so they are set before the loaders below run.
        host = hostname;
        portNo = port;
        // Packs, centres and shows the window, locks the two code fields, groups the radios and
        // fills the year list.
        init();
        // Loads the miscellaneous table and, on success, fills the item code field with the next
        // free code.
        tableManageMiscellaneous();
        // Attaches a sorter and a search filter to the miscellaneous table. Because the rows are
        // already loaded, the sorter starts with the full data.
        tableMiscellaneousItemSorter();
        // Loads the parameter table and, on success, fills the parameter code field with the next
        // free code.
        tableBillingParameter();
    }

    /**
     * Creates every widget, connects each listener to a named handler method, builds the read-only
     * table models and arranges the panels with GroupLayout into six tabs. The fixed sizes given
     * here decide the window size, because pack runs at the end and the frame is not resizable.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Radio buttons are added to this group later in init, not here, so they are not mutually
        // exclusive until init has run.
        btnGroup = new ButtonGroup();
        tab = new JTabbedPane();
        jPanel_Billing = new JPanel();
        jPanel4 = new JPanel();
        jScrollPane4 = new JScrollPane();
        jt_BillDescription = new JTable();
        btn_GenerateBill = new JButton();
        jPanel5 = new JPanel();
        jScrollPane5 = new JScrollPane();
        jt_PatientInformation = new JTable();
        jLabel1 = new JLabel();
        jtf_SearchName = new JTextField();
        jLabel6 = new JLabel();
        btn_SearchBilling = new JButton();
        jtf_SearchIC = new JTextField();
        jLabel16 = new JLabel();
        jtf_SearchID = new JTextField();
        jLabel17 = new JLabel();
        jPanel_ManageBill = new JPanel();
        jPanel6 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jt_ListPatientBill = new JTable();
        jtf_mb_SearchName = new JTextField();
        jLabel8 = new JLabel();
        jrb_Paid = new JRadioButton();
        jrb_Unpaid = new JRadioButton();
        jLabel15 = new JLabel();
        jtf_mb_SearchIC = new JTextField();
        jLabel18 = new JLabel();
        jtf_mb_SearchID = new JTextField();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        btn_mb_SearchBill = new JButton();
        jPanel7 = new JPanel();
        jScrollPane3 = new JScrollPane();
        jt_ListItemPerPatient = new JTable();
        btn_AddItem = new JButton();
        btn_DeleteItem = new JButton();
        btn_Payment = new JButton();
        btn_PrintReceipt = new JButton();
        jPanel_ManageMiscellaneous = new JPanel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jt_MM = new JTable();
        jtf_mm_SearchItem = new JTextField();
        jLabel9 = new JLabel();
        btn_RefreshMM = new JButton();
        jPanel2 = new JPanel();
        jtf_mm_ItemDesc = new JTextField();
        jtf_mm_ItemCd = new JTextField();
        jtf_mm_BuyPrice = new JTextField();
        jtf_mm_SellPrice = new JTextField();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        btn_mm_Cancel = new JButton();
        btn_mm_Add = new JButton();
        btn_mm_Update = new JButton();
        btn_mm_Delete = new JButton();
        jPanel3 = new JPanel();
        jPanel8 = new JPanel();
        jScrollPane6 = new JScrollPane();
        jt_BillingParameter = new JTable();
        jPanel9 = new JPanel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jtf_mp_Code = new JTextField();
        jtf_mp_Name = new JTextField();
        jtf_mp_Type = new JTextField();
        jtf_mp_Value = new JTextField();
        jcb_Enable = new JCheckBox();
        btn_mp_Clear = new JButton();
        btn_mp_Add = new JButton();
        btn_mp_Update = new JButton();
        btn_mp_Delete = new JButton();
        jPanel11 = new JPanel();
        jPanel22 = new JPanel();
        jPanel23 = new JPanel();
        jtf_ReportID = new JTextField();
        jPanel24 = new JPanel();
        // Month list for the details statement; its model is filled further down with All Month
        // followed by the twelve month names.
        jcb_Month = new JComboBox<>();
        jPanel25 = new JPanel();
        btn_YearlyStatement = new JButton();
        btn_DetailsStatement = new JButton();
        btn_YEPReport = new JButton();
        jPanel15 = new JPanel();
        // Year list starts empty here; init adds eight years and selects the last one.
        jcb_Year = new JComboBox<>();
        jPanel10 = new JPanel();
        jPanel12 = new JPanel();
        jPanel14 = new JPanel();
        btn_BackupData = new JButton();
        jpb_ProgressBar1 = new JProgressBar();
        jPanel13 = new JPanel();
        btn_StartProcess = new JButton();
        jpb_ProgressBar2 = new JProgressBar();
        jPanel21 = new JPanel();
        jLabel25 = new JLabel();
        btn_RetoreData = new JButton();
        jpb_ProgressBar3 = new JProgressBar();
        btn_Back = new JButton();
        jLabel7 = new JLabel();

        // The title-bar close button does nothing, so the window goes away only when a handler
        // calls dispose, as the Back and Generate Bill handlers do.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setResizable(false);

        // Every later panel also gets a white background, so the tabs look uniform.
        tab.setBackground(new Color(255, 255, 255));
        // Any press on the tab strip reloads the miscellaneous table, including a press on the tab
        // that is already selected, so edits made elsewhere show up when the user switches tabs.
        tab.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                tabMousePressed(evt);
            }
        });

        jPanel_Billing.setBackground(new Color(255, 255, 255));

        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setBorder(BorderFactory.createTitledBorder("Items"));
        jPanel4.setPreferredSize(new Dimension(11, 422));

        // Bill items of the selected patient order. The model declares six String columns and
        // reports no cell as editable. Rows are still written by code through JTable.setValueAt,
        // which calls the model's setter directly and does not consult isCellEditable.
        jt_BillDescription.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Transaction Date", "Item ", "Description", "Quantity", "Unit Price", "Total Price"
            }
        ) {
            // Indexed by model column, so its length must stay equal to the number of header names
            // above; an extra header would make getColumnClass throw for the last column.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            // One flag per column, indexed the same way as types; all false keeps the user from
            // editing bill lines in place.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With reordering off, view column indexes equal model indexes, which the filling code
        // relies on when it calls setValueAt with fixed column numbers.
        jt_BillDescription.getTableHeader().setReorderingAllowed(false);
        jScrollPane4.setViewportView(jt_BillDescription);

        btn_GenerateBill.setText("Generate Bill");
        // Stays disabled until a click on a patient row loads at least one item, so a bill cannot
        // be generated for an empty order.
        btn_GenerateBill.setEnabled(false);
        btn_GenerateBill.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_GenerateBillActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 1152, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(516, 516, 516)
                        .addComponent(btn_GenerateBill, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(11, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 268, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btn_GenerateBill, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(64, Short.MAX_VALUE))
        );

        jPanel5.setBackground(new Color(255, 255, 255));
        jPanel5.setBorder(BorderFactory.createTitledBorder("Patient Information"));

        // Search results. Column 1 holds the order number and column 2 the PMI number; the click
        // handler reads both by model index.
        jt_PatientInformation.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Episode Date", "Order No", "PMI No.", "IC No.", "Other ID", "Name", "Address", "Phone No."
            }
        ) {
            // Two columns are typed Object while the rest are String; the search handler stores
            // whatever values the search returns in each cell.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.Object.class, java.lang.String.class, java.lang.String.class, java.lang.Object.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Reordering is off so the fixed column numbers used when filling rows keep pointing at
        // the same headers.
        jt_PatientInformation.getTableHeader().setReorderingAllowed(false);
        // A click loads that order's items for today into the items table below.
        jt_PatientInformation.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jt_PatientInformationMouseClicked(evt);
            }
        });
        jScrollPane5.setViewportView(jt_PatientInformation);

        jLabel1.setText("Enter Patient Information to Search:");

        // Each of the three search fields gets the same pair of listeners: pressing the mouse in
        // it clears the other two, and typed keys are filtered.
        jtf_SearchName.setToolTipText("");
        jtf_SearchName.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jtf_SearchNameMousePressed(evt);
            }
        });
        jtf_SearchName.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_SearchNameKeyTyped(evt);
            }
        });

        jLabel6.setText("Name:");

        // Runs a search with the first non-empty field among name, IC and other ID.
        btn_SearchBilling.setText("Search");
        btn_SearchBilling.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_SearchBillingActionPerformed(evt);
            }
        });

        jtf_SearchIC.setToolTipText("");
        jtf_SearchIC.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jtf_SearchICMousePressed(evt);
            }
        });
        jtf_SearchIC.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_SearchICKeyTyped(evt);
            }
        });

        jLabel16.setText("IC Number:");

        jtf_SearchID.setToolTipText("");
        jtf_SearchID.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jtf_SearchIDMousePressed(evt);
            }
        });
        jtf_SearchID.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_SearchIDKeyTyped(evt);
            }
        });

        jLabel17.setText("Other ID:");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane5)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addGroup(jPanel5Layout.createSequentialGroup()
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel6)
                                    .addComponent(jtf_SearchName, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                                .addGap(50, 50, 50)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jtf_SearchIC, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                                .addGap(50, 50, 50)
                                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jtf_SearchID, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btn_SearchBilling, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(btn_SearchBilling, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jtf_SearchName, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel16)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jtf_SearchIC, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel17)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jtf_SearchID, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane5, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout jPanel_BillingLayout = new GroupLayout(jPanel_Billing);
        jPanel_Billing.setLayout(jPanel_BillingLayout);
        jPanel_BillingLayout.setHorizontalGroup(
            jPanel_BillingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel_BillingLayout.createSequentialGroup()
                .addGroup(jPanel_BillingLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1185, Short.MAX_VALUE)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel_BillingLayout.setVerticalGroup(
            jPanel_BillingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_BillingLayout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 412, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.getAccessibleContext().setAccessibleDescription("");

        tab.addTab("Billing", jPanel_Billing);

        jPanel_ManageBill.setBackground(new Color(255, 255, 255));

        jPanel6.setBackground(new Color(255, 255, 255));
        jPanel6.setBorder(BorderFactory.createTitledBorder("List of Bill"));

        // Bill search results. Column 0 is the bill number and column 1 the customer id; other
        // handlers read them through getModel() with model indexes, so user column reordering does
        // not affect those reads.
        jt_ListPatientBill.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Bill No", "Customer ID", "Name", "IC", "Other ID", "Address", "Phone No.", "Quantity", "Amount"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // A click selects the bill whose items are listed below and enables actions that depend on
        // the Paid or Unpaid choice.
        jt_ListPatientBill.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jt_ListPatientBillMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jt_ListPatientBill);

        jtf_mb_SearchName.setToolTipText("");
        jtf_mb_SearchName.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jtf_mb_SearchNameMousePressed(evt);
            }
        });
        jtf_mb_SearchName.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_mb_SearchNameKeyTyped(evt);
            }
        });

        jLabel8.setText("Enter Bill Information:");

        jrb_Paid.setBackground(new Color(255, 255, 255));
        jrb_Paid.setText("Paid");
        jrb_Paid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jrb_PaidActionPerformed(evt);
            }
        });

        jrb_Unpaid.setBackground(new Color(255, 255, 255));
        // Unpaid is selected from the start, so a bill search filters on unpaid bills unless the
        // user picks Paid.
        jrb_Unpaid.setSelected(true);
        jrb_Unpaid.setText("Unpaid");
        jrb_Unpaid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jrb_UnpaidActionPerformed(evt);
            }
        });

        jLabel15.setText("Name:");

        jtf_mb_SearchIC.setToolTipText("");
        jtf_mb_SearchIC.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jtf_mb_SearchICMousePressed(evt);
            }
        });
        jtf_mb_SearchIC.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_mb_SearchICKeyTyped(evt);
            }
        });

        jLabel18.setText("IC Number:");

        jtf_mb_SearchID.setToolTipText("");
        jtf_mb_SearchID.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jtf_mb_SearchIDMousePressed(evt);
            }
        });
        jtf_mb_SearchID.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_mb_SearchIDKeyTyped(evt);
            }
        });

        jLabel19.setText("Other ID:");

        jLabel20.setText("Status:");

        // Searches bills with the current status choice and the first non-empty search field.
        btn_mb_SearchBill.setText("Search");
        btn_mb_SearchBill.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_mb_SearchBillActionPerformed(evt);
            }
        });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(jLabel15)
                        .addGap(33, 1142, Short.MAX_VALUE))
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 1163, Short.MAX_VALUE)
                            .addComponent(jLabel8)
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addComponent(jtf_mb_SearchName, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addGap(50, 50, 50)
                                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jtf_mb_SearchIC, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
                                .addGap(50, 50, 50)
                                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jtf_mb_SearchID, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))
                                .addGap(50, 50, 50)
                                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel6Layout.createSequentialGroup()
                                        .addComponent(jrb_Unpaid)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jrb_Paid)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btn_mb_SearchBill, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)))))
                        .addContainerGap())))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addComponent(jLabel15)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jtf_mb_SearchName, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel19)
                            .addComponent(jLabel20))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jtf_mb_SearchID, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jrb_Unpaid)
                            .addComponent(jrb_Paid)
                            .addComponent(btn_mb_SearchBill, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addComponent(jLabel18)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jtf_mb_SearchIC, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sets only the accessible description used by assistive tools; the tooltip stays empty.
        jtf_mb_SearchName.getAccessibleContext().setAccessibleDescription("Example : Bill no, Customer ID");

        jPanel7.setBackground(new Color(255, 255, 255));
        jPanel7.setBorder(BorderFactory.createTitledBorder("List Item of Bill"));

        // Items of the selected bill. Column 1 is the item code, 3 the quantity and 5 the line
        // total; the delete handler reads those three columns.
        jt_ListItemPerPatient.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Transaction Date", "Item Code", "Item Description", "Item Quantity", "Unit Price", "Total Amount"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Uses mousePressed, not mouseClicked, so Delete Item is enabled as soon as the button
        // goes down on a row.
        jt_ListItemPerPatient.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jt_ListItemPerPatientMousePressed(evt);
            }
        });
        jScrollPane3.setViewportView(jt_ListItemPerPatient);

        btn_AddItem.setText("Add Item");
        // The four bill actions start disabled. The bill-click handler enables Add Item and
        // Payment, or Print Receipt, depending on the status radio, and pressing an item row
        // enables Delete Item.
        btn_AddItem.setEnabled(false);
        btn_AddItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_AddItemActionPerformed(evt);
            }
        });

        btn_DeleteItem.setText("Delete Item");
        btn_DeleteItem.setEnabled(false);
        btn_DeleteItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_DeleteItemActionPerformed(evt);
            }
        });

        btn_Payment.setText("Payment");
        btn_Payment.setEnabled(false);
        btn_Payment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_PaymentActionPerformed(evt);
            }
        });

        btn_PrintReceipt.setText("Print Receipt");
        btn_PrintReceipt.setEnabled(false);
        btn_PrintReceipt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_PrintReceiptActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 1160, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btn_AddItem, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(41, 41, 41)
                .addComponent(btn_DeleteItem, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(59, 59, 59)
                .addComponent(btn_Payment, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(50, 50, 50)
                .addComponent(btn_PrintReceipt, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(291, 291, 291))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE, false)
                    .addComponent(btn_AddItem, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_DeleteItem, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_Payment, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_PrintReceipt, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout jPanel_ManageBillLayout = new GroupLayout(jPanel_ManageBill);
        jPanel_ManageBill.setLayout(jPanel_ManageBillLayout);
        jPanel_ManageBillLayout.setHorizontalGroup(
            jPanel_ManageBillLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel_ManageBillLayout.createSequentialGroup()
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        jPanel_ManageBillLayout.setVerticalGroup(
            jPanel_ManageBillLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_ManageBillLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        tab.addTab("Manage Bill", jPanel_ManageBill);

        jPanel_ManageMiscellaneous.setBackground(new Color(255, 255, 255));

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createTitledBorder("Miscellaneous Items"));

        // Miscellaneous items. Column 0 is the item code, which the row-click handler uses as the
        // lookup key.
        jt_MM.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Item Code", "Item Description", "Buying Price", "Selling Price"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jt_MM.getTableHeader().setReorderingAllowed(false);
        // A click switches the form below into edit mode and copies the chosen item into it.
        jt_MM.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jt_MMMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jt_MM);

        // The document listener added in tableMiscellaneousItemSorter turns this field into a live
        // filter over every column of the table.
        jtf_mm_SearchItem.setToolTipText("Example : Patient Name, IC No. Other ID");

        jLabel9.setText("Enter Item Information:");

        btn_RefreshMM.setText("Refresh");
        btn_RefreshMM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_RefreshMMActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jtf_mm_SearchItem, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btn_RefreshMM)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel9)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jtf_mm_SearchItem, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_RefreshMM))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
                .addGap(127, 127, 127))
        );

        jtf_mm_SearchItem.getAccessibleContext().setAccessibleDescription("Example : Item Code, Description, Price ");

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createTitledBorder("Item Information"));

        // Key filters limit the code field's length and keep the two price fields numeric with at
        // most one decimal point.
        jtf_mm_ItemCd.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_mm_ItemCdKeyTyped(evt);
            }
        });

        jtf_mm_BuyPrice.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_mm_BuyPriceKeyTyped(evt);
            }
        });

        jtf_mm_SellPrice.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_mm_SellPriceKeyTyped(evt);
            }
        });

        jLabel5.setText("Selling Price");

        jLabel4.setText("Buying Price");

        jLabel3.setText("Item Description");

        jLabel2.setText("Item Code");

        // Labelled Clear; it returns the form to add mode.
        btn_mm_Cancel.setText("Clear");
        btn_mm_Cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_mm_CancelActionPerformed(evt);
            }
        });

        btn_mm_Add.setText("Add");
        btn_mm_Add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_mm_AddActionPerformed(evt);
            }
        });

        btn_mm_Update.setText("Update");
        // Update and Delete start disabled and are enabled only by clicking a table row, which
        // also fills the form with that item.
        btn_mm_Update.setEnabled(false);
        btn_mm_Update.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_mm_UpdateActionPerformed(evt);
            }
        });

        btn_mm_Delete.setText("Delete");
        btn_mm_Delete.setEnabled(false);
        btn_mm_Delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_mm_DeleteActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLabel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(20, 20, 20)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(btn_mm_Cancel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_mm_Add, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_mm_Update, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_mm_Delete, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jtf_mm_ItemDesc)
                        .addComponent(jtf_mm_BuyPrice)
                        .addComponent(jtf_mm_SellPrice, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addComponent(jtf_mm_ItemCd)))
                .addContainerGap(671, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jtf_mm_ItemCd, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jtf_mm_ItemDesc, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jtf_mm_BuyPrice, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jtf_mm_SellPrice, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
                .addGap(79, 79, 79)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btn_mm_Update, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_mm_Delete, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_mm_Add, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_mm_Cancel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
            )
        );

        GroupLayout jPanel_ManageMiscellaneousLayout = new GroupLayout(jPanel_ManageMiscellaneous);
        jPanel_ManageMiscellaneous.setLayout(jPanel_ManageMiscellaneousLayout);
        jPanel_ManageMiscellaneousLayout.setHorizontalGroup(
            jPanel_ManageMiscellaneousLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel_ManageMiscellaneousLayout.setVerticalGroup(
            jPanel_ManageMiscellaneousLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_ManageMiscellaneousLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 359, Short.MAX_VALUE)
                .addGap(25, 25, 25))
        );

        tab.addTab("Manage Miscellaneous", jPanel_ManageMiscellaneous);

        jPanel3.setBackground(new Color(255, 255, 255));

        jPanel8.setBackground(new Color(255, 255, 255));
        jPanel8.setBorder(BorderFactory.createTitledBorder("Billing Parameter"));

        // Billing parameters; column 0 is the parameter code used as the lookup key when a row is
        // clicked.
        jt_BillingParameter.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Code", "Name", "Value ", "Type", "Enable"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // A click switches the parameter form into edit mode and copies the chosen row into it.
        jt_BillingParameter.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jt_BillingParameterMouseClicked(evt);
            }
        });
        jScrollPane6.setViewportView(jt_BillingParameter);

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6)
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 261, GroupLayout.PREFERRED_SIZE)
                .addGap(61, 61, 61))
        );

        jPanel9.setBackground(new Color(255, 255, 255));
        jPanel9.setBorder(BorderFactory.createTitledBorder("Parameter Information"));

        jLabel10.setText("Name");

        jLabel11.setText("Type");

        jLabel12.setText("Code");

        jLabel13.setText("Enable?");

        jLabel14.setText("Value");

        // Each parameter field has a length cap; the value field also accepts only digits and one
        // decimal point.
        jtf_mp_Code.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_mp_CodeKeyTyped(evt);
            }
        });

        jtf_mp_Name.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_mp_NameKeyTyped(evt);
            }
        });

        jtf_mp_Type.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_mp_TypeKeyTyped(evt);
            }
        });

        jtf_mp_Value.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_mp_ValueKeyTyped(evt);
            }
        });

        // The checkbox state is saved as the text yes or no by the add and update handlers.
        jcb_Enable.setBackground(new Color(255, 255, 255));
        jcb_Enable.setText("Enable");

        btn_mp_Clear.setText("Clear");
        btn_mp_Clear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_mp_ClearActionPerformed(evt);
            }
        });

        btn_mp_Add.setText("Add");
        btn_mp_Add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_mp_AddActionPerformed(evt);
            }
        });

        btn_mp_Update.setText("Update");
        // As with the item form, Update and Delete become usable only after a parameter row is
        // clicked.
        btn_mp_Update.setEnabled(false);
        btn_mp_Update.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_mp_UpdateActionPerformed(evt);
            }
        });

        btn_mp_Delete.setText("Delete");
        btn_mp_Delete.setEnabled(false);
        btn_mp_Delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_mp_DeleteActionPerformed(evt);
            }
        });

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel9Layout.createSequentialGroup()
                .addContainerGap(40, Short.MAX_VALUE)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addComponent(btn_mp_Clear, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_mp_Add, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_mp_Update, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn_mp_Delete, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jtf_mp_Code, GroupLayout.Alignment.LEADING)
                        .addComponent(jcb_Enable, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jtf_mp_Type, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addComponent(jtf_mp_Value, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addComponent(jtf_mp_Name, GroupLayout.Alignment.LEADING)))
                .addGap(683, 683, 683))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jtf_mp_Code, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jtf_mp_Name, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jtf_mp_Type, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jtf_mp_Value, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcb_Enable, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addGap(50, 50, 50)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btn_mp_Clear, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_mp_Add, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_mp_Update, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_mp_Delete, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()
            )
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        tab.addTab("Manage Parameter", jPanel3);

        jPanel11.setBackground(new Color(255, 255, 255));

        jPanel23.setBackground(new Color(255, 255, 255));
        jPanel23.setBorder(BorderFactory.createTitledBorder("Enter Other ID*"));

        // Caps the other-ID text used by the statement buttons.
        jtf_ReportID.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jtf_ReportIDKeyTyped(evt);
            }
        });

        GroupLayout jPanel23Layout = new GroupLayout(jPanel23);
        jPanel23.setLayout(jPanel23Layout);
        jPanel23Layout.setHorizontalGroup(
            jPanel23Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel23Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jtf_ReportID)
                .addContainerGap())
        );
        jPanel23Layout.setVerticalGroup(
            jPanel23Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel23Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jtf_ReportID, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel24.setBackground(new Color(255, 255, 255));
        jPanel24.setBorder(BorderFactory.createTitledBorder("Select a month"));

        // Item 0 is the All Month entry and the rest are month names; the selected text itself is
        // passed to the details statement, not an index.
        jcb_Month.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Month", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" }));

        GroupLayout jPanel24Layout = new GroupLayout(jPanel24);
        jPanel24.setLayout(jPanel24Layout);
        jPanel24Layout.setHorizontalGroup(
            jPanel24Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel24Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jcb_Month, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel24Layout.setVerticalGroup(
            jPanel24Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel24Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jcb_Month, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel25.setBackground(new Color(255, 255, 255));
        jPanel25.setBorder(BorderFactory.createTitledBorder("Select a statement"));

        // All three statement buttons hand their work to Report; the first two need a non-empty
        // other ID.
        btn_YearlyStatement.setText("Customer Yearly Account Statement");
        btn_YearlyStatement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_YearlyStatementActionPerformed(evt);
            }
        });

        btn_DetailsStatement.setText("Customer Details Account Statement");
        btn_DetailsStatement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_DetailsStatementActionPerformed(evt);
            }
        });

        btn_YEPReport.setText("Year End Processing Report");
        btn_YEPReport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_YEPReportActionPerformed(evt);
            }
        });

        GroupLayout jPanel25Layout = new GroupLayout(jPanel25);
        jPanel25.setLayout(jPanel25Layout);
        jPanel25Layout.setHorizontalGroup(
            jPanel25Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel25Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel25Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btn_YearlyStatement, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btn_DetailsStatement, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
                    .addComponent(btn_YEPReport, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel25Layout.setVerticalGroup(
            jPanel25Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel25Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btn_YearlyStatement, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btn_DetailsStatement, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btn_YEPReport, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel15.setBackground(new Color(255, 255, 255));
        jPanel15.setBorder(BorderFactory.createTitledBorder("Select a year"));

        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel15Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jcb_Year, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jcb_Year, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout jPanel22Layout = new GroupLayout(jPanel22);
        jPanel22.setLayout(jPanel22Layout);
        jPanel22Layout.setHorizontalGroup(
            jPanel22Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel22Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel22Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel22Layout.createSequentialGroup()
                        .addGroup(jPanel22Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jPanel25, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel24, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPanel15, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel22Layout.setVerticalGroup(
            jPanel22Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel22Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addComponent(jPanel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(862, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addComponent(jPanel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(198, Short.MAX_VALUE))
        );

        tab.addTab("Report", jPanel11);

        jPanel10.setBackground(new Color(255, 255, 255));

        jPanel14.setBackground(new Color(255, 255, 255));
        jPanel14.setBorder(BorderFactory.createTitledBorder("Step 1"));

        // Step 1 of the year-end sequence; a full backup result is what enables Step 2.
        btn_BackupData.setText("Backup Customer Data");
        btn_BackupData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_BackupDataActionPerformed(evt);
            }
        });

        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel14Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btn_BackupData, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jpb_ProgressBar1, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel14Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jpb_ProgressBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btn_BackupData, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel13.setBackground(new Color(255, 255, 255));
        jPanel13.setBorder(BorderFactory.createTitledBorder("Step 2"));

        btn_StartProcess.setText("Start Year End Processing");
        // Disabled until a backup returns 100 during one of the months allowed by the backup
        // handler.
        btn_StartProcess.setEnabled(false);
        btn_StartProcess.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_StartProcessActionPerformed(evt);
            }
        });

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jpb_ProgressBar2, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_StartProcess, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jpb_ProgressBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btn_StartProcess, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel21.setBackground(new Color(255, 255, 255));
        jPanel21.setBorder(BorderFactory.createTitledBorder("Step 3"));
        jPanel21.setToolTipText("");

        jLabel25.setText("(Only use when Step 2 failed)");

        btn_RetoreData.setText("Restore Customer Data");
        // Disabled until the Step 2 handler receives status 50, so a restore is offered only after
        // a failed process run.
        btn_RetoreData.setEnabled(false);
        btn_RetoreData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_RetoreDataActionPerformed(evt);
            }
        });

        GroupLayout jPanel21Layout = new GroupLayout(jPanel21);
        jPanel21.setLayout(jPanel21Layout);
        jPanel21Layout.setHorizontalGroup(
            jPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel25)
                    .addComponent(btn_RetoreData, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jpb_ProgressBar3, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel21Layout.setVerticalGroup(
            jPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel21Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel25)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jpb_ProgressBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btn_RetoreData, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel13, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel14, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(874, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(230, Short.MAX_VALUE))
        );

        tab.addTab("Year End Process", jPanel10);

        btn_Back.setText("Back to Main Menu");
        btn_Back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_BackActionPerformed(evt);
            }
        });

        // Window title label; the chosen font falls back to a default if it is not installed.
        jLabel7.setFont(new Font("Copperplate Gothic Light", Font.PLAIN, 36));
        jLabel7.setText("Billing System");

        // The tab pane is fixed at 1200 by 720 and the title and Back button sit in a row above
        // it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel7)
                .addGap(276, 276, 276)
                .addComponent(btn_Back, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                .addGap(23, 23, 23))
            .addComponent(tab, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 1200, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btn_Back, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tab, GroupLayout.PREFERRED_SIZE, 720, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame from the preferred sizes above; init packs again before showing.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes this window. Together with the Generate Bill handler, it is one of the two places in
     * this class that call dispose.
     */
    @SuppressWarnings("empty-statement")

    private void btn_BackActionPerformed(ActionEvent evt) {

        dispose();
    }

    /**
     * Validates the four form fields in a fixed order and reports only the first empty one. Then
     * it inserts the item with bound values. On success it reloads the table, clears three fields
     * and regenerates the next code. The code field is not cleared because generateMiscItemCode
     * overwrites it.
     */
    private void btn_mm_AddActionPerformed(ActionEvent evt) {

        String itemCode = jtf_mm_ItemCd.getText();
        String itemDesc = jtf_mm_ItemDesc.getText();
        String buyPrice = jtf_mm_BuyPrice.getText();
        String sellPrice = jtf_mm_SellPrice.getText();

        // Only the empty string is rejected, so a field holding spaces passes this check and is
        // stored as typed.
        if (itemCode.equals("")) {
            String infoMessage = "Please insert data in Item Code text field.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        } else {
            if (itemDesc.equals("")) {
                String infoMessage = "Please insert data in Item Description text field.";
                JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
            } else {
                if (buyPrice.equals("")) {
                    String infoMessage = "Please insert data in Buying price text field.";
                    JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
                } else {
                    if (sellPrice.equals("")) {
                        String infoMessage = "Please insert data in Selling Price text field.";
                        JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
                    } else {
                        try {
                            String sql = "INSERT into far_miscellaneous_item (item_code, item_desc, buying_price, selling_price)"
                                    + "VALUES (?, ?, ?, ?)";
                            // The four values are bound in the order of the placeholders: code,
                            // description, buying price, selling price. The prices are sent as the
                            // text typed, which the key filters keep to digits and one dot.
                            rc.setQuerySQL(host, portNo, sql, itemCode, itemDesc, buyPrice, sellPrice);

                            String infoMessage = "Item added successfully.";
                            JOptionPane.showMessageDialog(null, infoMessage, "Added", JOptionPane.INFORMATION_MESSAGE);
                            // The reload also calls generateMiscItemCode, and the call after the
                            // fields are cleared repeats it, so the code field ends up showing the
                            // next free code.
                            tableManageMiscellaneous();
                            jtf_mm_ItemDesc.setText("");
                            jtf_mm_BuyPrice.setText("");
                            jtf_mm_SellPrice.setText("");
                            generateMiscItemCode();
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(null, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the form to add mode: Add on, Update and Delete off, fields cleared and a fresh code
     * generated. The code field stays non-editable, as init and the row click left it.
     */
    private void btn_mm_CancelActionPerformed(ActionEvent evt) {

        btn_mm_Add.setEnabled(true);
        btn_mm_Update.setEnabled(false);
        btn_mm_Delete.setEnabled(false);
        jtf_mm_ItemDesc.setText("");
        jtf_mm_BuyPrice.setText("");
        jtf_mm_SellPrice.setText("");
        generateMiscItemCode();
    }

    /**
     * Switches the buttons back to add mode before validating, so even when validation fails the
     * user must click a row again to re-enable Update. Then it validates like the add handler and
     * rewrites the description and prices of the item whose code is in the locked code field.
     */
    private void btn_mm_UpdateActionPerformed(ActionEvent evt) {

        btn_mm_Add.setEnabled(true);
        btn_mm_Update.setEnabled(false);
        btn_mm_Delete.setEnabled(false);

        String mm_ItemCode = jtf_mm_ItemCd.getText();
        String mm_ItemDesc = jtf_mm_ItemDesc.getText();
        String mm_BuyPrice = jtf_mm_BuyPrice.getText();
        String mm_SellPrice = jtf_mm_SellPrice.getText();

        if (mm_ItemCode.equals("")) {
            String infoMessage = "Please insert data in Item Code text field.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        } else {
            if (mm_ItemDesc.equals("")) {
                String infoMessage = "Please insert data in Item Description text field.";
                JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
            } else {
                if (mm_BuyPrice.equals("")) {
                    String infoMessage = "Please insert data in Buying price text field.";
                    JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
                } else {
                    if (mm_SellPrice.equals("")) {
                        String infoMessage = "Please insert data in Selling Price text field.";
                        JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
                    } else {
                        try {
                            // The item code is only the WHERE key and is never changed; because
                            // the code field is locked after a row click, the key matches the row
                            // that was clicked.
                            String sql = "UPDATE far_miscellaneous_item SET item_desc = ?, "
                                    + "buying_price = ?, "
                                    + "selling_price = ? "
                                    + "WHERE item_code = ?";

                            // The argument order follows the placeholders: description, buying
                            // price, selling price, then the code for the WHERE clause last.
                            rc.setQuerySQL(host, portNo, sql, mm_ItemDesc, mm_BuyPrice, mm_SellPrice, mm_ItemCode);
                            String infoMessage = "Selected item update successfully.";
                            JOptionPane.showMessageDialog(null, infoMessage, "Updated", JOptionPane.INFORMATION_MESSAGE);
                            tableManageMiscellaneous();
                            jtf_mm_ItemDesc.setText("");
                            jtf_mm_BuyPrice.setText("");
                            jtf_mm_SellPrice.setText("");
                            generateMiscItemCode();
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(null, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the form into edit mode and locks the code field, then looks the clicked item up again
     * by its code instead of trusting the table cells. The displayed prices are formatted, and the
     * query returns the stored values.
     */
    private void jt_MMMouseClicked(MouseEvent evt) {

        btn_mm_Add.setEnabled(false);
        btn_mm_Update.setEnabled(true);
        btn_mm_Delete.setEnabled(true);
        jtf_mm_ItemCd.setEditable(false);

        try {
            int row = jt_MM.getSelectedRow();
            // The table has a sorter and may be filtered, so the view row is converted to a model
            // row before reading; without this, a sorted or filtered view would load the wrong
            // item.
            row = jt_MM.convertRowIndexToModel(row);
            String mItemCode = jt_MM.getModel().getValueAt(row, 0).toString();

            // Reads every column of the matching row; the code is inserted inside quotes in the
            // statement text.
            String sql = "SELECT * FROM far_miscellaneous_item WHERE item_code='" + mItemCode + "'";

            ArrayList<ArrayList<String>> data = rc.getQuerySQL(host, portNo, sql);
            // Uses the first returned row and its columns 1 to 4, the same columns the table
            // loader shows. An empty result makes get(0) throw, and the exception is reported by
            // the catch below.
            jtf_mm_ItemCd.setText(data.get(0).get(1));
            jtf_mm_ItemDesc.setText(data.get(0).get(2));
            jtf_mm_BuyPrice.setText(data.get(0).get(3));
            jtf_mm_SellPrice.setText(data.get(0).get(4));

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    /**
     * Puts the buttons back into add mode first, then refuses an empty code or one of three
     * reserved codes. It asks for confirmation and deletes the row. In every branch, including
     * refusal and a closed dialog, it clears the fields and regenerates the next code at the end.
     */
    private void btn_mm_DeleteActionPerformed(ActionEvent evt) {

        btn_mm_Add.setEnabled(true);
        btn_mm_Update.setEnabled(false);
        btn_mm_Delete.setEnabled(false);

        String mm_ItemCode = jtf_mm_ItemCd.getText();

        if (mm_ItemCode.equals("")) {
            String infoMessage = "Please insert data in Item Code text field.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        } else {
            // Exact, case-sensitive matches, so only these three spellings are protected.
            if (mm_ItemCode.equals("RG00001") || mm_ItemCode.equals("RG00002") || mm_ItemCode.equals("RG00003")) {
                String infoMessage = "This item cannot be remove.";
                JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.INFORMATION_MESSAGE);
            } else {
                int response = JOptionPane.showConfirmDialog(null, "Do you sure to delete selected item?", "Confirm",
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                // Closing the dialog returns CLOSED_OPTION, which matches neither branch, so
                // nothing is deleted, the same as choosing No.
                if (response == JOptionPane.NO_OPTION) {
                    // No button clicked
                } else if (response == JOptionPane.YES_OPTION) {
                    // Yes button clicked
                    try {
                        String sql = "DELETE FROM far_miscellaneous_item WHERE item_code='" + mm_ItemCode + "'";
                        rc.setQuerySQL(host, portNo, sql);
                        String infoMessage = "Selected item deleted successfully..";
                        JOptionPane.showMessageDialog(null, infoMessage, "Deleted", JOptionPane.INFORMATION_MESSAGE);
                        // Reloading also regenerates the code, and the shared lines after this
                        // block do it again.
                        tableManageMiscellaneous();
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null, e);
                    }
                }
            }
        }
        jtf_mm_ItemDesc.setText("");
        jtf_mm_BuyPrice.setText("");
        jtf_mm_SellPrice.setText("");
        generateMiscItemCode();
    }

    /**
     * Opens the add-item window for the bill and customer taken from the last bill-row click. The
     * button is enabled only by such a click while Unpaid is selected, so both values have been
     * set.
     */
    private void btn_AddItemActionPerformed(ActionEvent evt) {

        AddBillItem addBillItem = new AddBillItem();
        addBillItem.setCustId(custId);
        addBillItem.setBillNo(billNo);
        addBillItem.setVisible(true);
    }

    /**
     * Removes one line from an unpaid bill and keeps the totals in step. It deletes the detail row
     * and subtracts the line total from the customer's ledger column for the current debit month.
     * It then subtracts the line's amount and quantity from the bill header and reloads the item
     * list. Each statement is sent as its own call, so if a later step throws, the earlier delete
     * and ledger update have already been sent.
     */
    private void btn_DeleteItemActionPerformed(ActionEvent evt) {
        int rowIndex1 = -1;
        int rowIndex2 = -1;
        String itemAmt, quantity;
        String month, sql1, sql2, sql3, sql4, sql5;

        int response = JOptionPane.showConfirmDialog(null, "Do you sure to delete selected item?", "Confirm",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (response == JOptionPane.NO_OPTION) {
            // No button clicked
        } else if (response == JOptionPane.YES_OPTION) {
            try {
                // Both selections are needed: the bill row gives the bill number, and the item row
                // gives the code, amount and quantity of the line to remove.
                rowIndex1 = jt_ListPatientBill.getSelectedRow();
                rowIndex2 = jt_ListItemPerPatient.getSelectedRow();

                if (rowIndex1 != -1 && rowIndex2 != -1) {
                    // Neither table has a sorter, so the conversion returns the same index; it
                    // still keeps the reads correct if a sorter is ever attached.
                    rowIndex1 = jt_ListPatientBill.convertRowIndexToModel(rowIndex1);
                    rowIndex2 = jt_ListItemPerPatient.convertRowIndexToModel(rowIndex2);
                    billNo = jt_ListPatientBill.getModel().getValueAt(rowIndex1, 0).toString();
                    itemCode = jt_ListItemPerPatient.getModel().getValueAt(rowIndex2, 1).toString();
                    itemAmt = jt_ListItemPerPatient.getModel().getValueAt(rowIndex2, 5).toString();
                    quantity = jt_ListItemPerPatient.getModel().getValueAt(rowIndex2, 3).toString();

                    // Removes the detail row matched by bill and item code, so if the same code
                    // appears twice on one bill, both rows go.
                    sql1 = "DELETE FROM  far_customer_dtl WHERE bill_no = '" + billNo + "'"
                            + "AND item_cd = '" + itemCode + "' ";
                    rc.setQuerySQL(host, portNo, sql1);

                    // The ledger column to read and write is chosen by Month's getDebitMonth and
                    // spliced into both statements as a column name.
                    month = new Month().getDebitMonth();
                    sql2 = "SELECT " + month + " "
                            + "FROM far_customer_ledger "
                            + "WHERE customer_id = '" + custId + "' ";

                    ArrayList<ArrayList<String>> data1 = rc.getQuerySQL(host, portNo, sql2);

                    String currentDebit = data1.get(0).get(0);
                    // A null debit counts as 0, so removing a 30.00 line from an empty month
                    // leaves -30.0 in the ledger.
                    if (currentDebit == null) {
                        currentDebit = "0";
                    }

                    // Done in double arithmetic and stored through String.valueOf, so 500.00 minus
                    // 30.00 is written as 470.0, not 470.00.
                    currentDebit = String.valueOf((Double.parseDouble(currentDebit)
                            - Double.parseDouble(itemAmt)));

                    sql3 = "UPDATE far_customer_ledger SET " + month + " = '" + currentDebit + "' "
                            + "WHERE customer_id = '" + custId + "' ";
                    rc.setQuerySQL(host, portNo, sql3);

                    sql4 = "SELECT item_amt, quantity FROM far_customer_hdr "
                            + "WHERE customer_id = '" + custId + "' "
                            + "AND bill_no = '" + billNo + "'";

                    ArrayList<ArrayList<String>> data2 = rc.getQuerySQL(host, portNo, sql4);

                    // Header totals are adjusted the same way: for example, amount 150.00 and
                    // quantity 5, minus a line of 30.00 with quantity 2, gives 120.0 and 3.
                    // parseInt needs whole-number text, otherwise the exception goes to the catch
                    // after the earlier statements have run.
                    String itemAmt1 = data2.get(0).get(0);
                    String quantity1 = data2.get(0).get(1);
                    itemAmt1 = String.valueOf(Double.parseDouble(itemAmt1) - Double.parseDouble(itemAmt));
                    quantity1 = String.valueOf(Integer.parseInt(quantity1) - Integer.parseInt(quantity));

                    // Besides the new totals, the header gets txnDate, which holds the window's
                    // creation time, not the time of this delete.
                    sql5 = "UPDATE far_customer_hdr SET txn_date = '" + txnDate + "', "
                            + "item_amt = '" + itemAmt1 + "', "
                            + "quantity = '" + quantity1 + "' "
                            + "WHERE bill_no = '" + billNo + "' "
                            + "AND customer_id = '" + custId + "'";

                    rc.setQuerySQL(host, portNo, sql5);

                    String infoMessage = "Success delete data";
                    JOptionPane.showMessageDialog(null, infoMessage, "Success", JOptionPane.INFORMATION_MESSAGE);

                    // Reuses the bill-click handler, which ignores its event argument, to reload
                    // the items of the still-selected bill and disable Delete Item again.
                    jt_ListPatientBillMouseClicked(null);
                } else {
                    String infoMessage = "No item selected";
                    JOptionPane.showMessageDialog(null, infoMessage, "Error", JOptionPane.INFORMATION_MESSAGE);
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, e);
            }
        }
    }

    /**
     * Records the clicked patient's order and PMI numbers for Generate Bill, then replaces the
     * items table with today's dispensed items for that order. It enables Generate Bill exactly
     * when at least one item comes back.
     */
    private void jt_PatientInformationMouseClicked(MouseEvent evt) {

        try {
            int rowIndex = jt_PatientInformation.getSelectedRow();
            // No sorter is set on this table, so the view row equals the model row.
            rowIndex = jt_PatientInformation.convertRowIndexToModel(rowIndex);
            pmi_no = jt_PatientInformation.getModel().getValueAt(rowIndex, 2).toString();
            orderNo = jt_PatientInformation.getModel().getValueAt(rowIndex, 1).toString();

            ArrayList<ArrayList<String>> data = rc.getQuerySQL(host, portNo, itemsSQL(orderNo));

            DefaultTableModel model = (DefaultTableModel) jt_BillDescription.getModel();
            int rowCount = model.getRowCount();
            // Rows are removed from the last to the first so the indexes still to be removed stay
            // valid.
            for (int i = rowCount - 1; i >= 0; i--) {
                model.removeRow(i);
            }

            for (int i = 0; i < data.size(); i++) {
                // The row has five placeholders but the model has six columns; DefaultTableModel
                // pads each added row to the column count, so column 5 exists for the setValueAt
                // below.
                model.addRow(new Object[]{"", "", "", "", ""});

                jt_BillDescription.setValueAt(data.get(i).get(0), i, 0);
                jt_BillDescription.setValueAt(data.get(i).get(1), i, 1);
                jt_BillDescription.setValueAt(data.get(i).get(2), i, 2);
                // Quantity is parsed as a double and cast to int, which truncates, so 2.0 shows as
                // 2 and 2.9 also as 2. The two prices are shown with two decimals.
                jt_BillDescription.setValueAt((int) Double.parseDouble(data.get(i).get(3)), i, 3);
                jt_BillDescription.setValueAt(df.format(Double.parseDouble(data.get(i).get(4))), i, 4);
                jt_BillDescription.setValueAt(df.format(Double.parseDouble(data.get(i).get(5))), i, 5);
            }

            // Together the two checks cover every size: one or more rows enables the button, and
            // zero rows disables it.
            if (data.size() > 0) {
                btn_GenerateBill.setEnabled(true);
            }
            if (data.size() < 1) {
                btn_GenerateBill.setEnabled(false);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    // the order's dispensed items of today: date, item code, name, quantity, unit price, total
    static String itemsSQL(String orderNo) {

        // Today's date as year-month-day text; the LIKE pattern below matches any episode_date
        // whose text begins with it, whatever the time part.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String todayDate = dateFormat.format(date);

        // Joins episode, order, dispense detail, drug master, patient and dispense master rows for
        // one order number, limited to today's episodes. It groups by order and drug code so each
        // drug appears once. The total column is quantity times price per pack, for example 3 ×
        // 4.50 = 13.50. The result columns follow the six columns of the items table in order.
        String sql = "Select pdm.dispensed_date, pdd.DRUG_ITEM_CODE, mdc.D_TRADE_NAME, "
                + "pdd.DISPENSED_QTY, mdc.D_PRICE_PPACK, (pdd.DISPENSED_QTY * mdc.D_PRICE_PPACK) AS TOTAL "
                + "FROM pms_episode pe, pis_order_master pom, pis_dispense_detail pdd, pis_mdc2 mdc, pms_patient_biodata pb, pis_dispense_master pdm "
                + "WHERE pe.PMI_NO = pom.PMI_NO "
                + "AND pom.ORDER_NO = pdd.ORDER_NO "
                + "AND pom.ORDER_NO = '" + orderNo + "' "
                + "AND pdd.DRUG_ITEM_CODE = mdc.UD_MDC_CODE "
                + "AND pe.PMI_NO = pb.PMI_NO "
                + "AND DATE(pe.episode_date) = DATE(pdm.order_date) "
                + "AND pe.episode_date LIKE '" + todayDate + "%' "
                + "GROUP BY pom.ORDER_NO, mdc.UD_MDC_CODE ";
        return sql;
    }

    /**
     * Hands the order and PMI numbers from the last patient click to the bill window, lets it load
     * the details before it is shown, and then disposes this window.
     */
    private void btn_GenerateBillActionPerformed(ActionEvent evt) {

        Generate generate = new Generate();
        generate.setPmiNo(pmi_no);
        generate.setOrderNo(orderNo);
        generate.billDetails();
        generate.setVisible(true);
        dispose();
    }

    /**
     * Delete Item is enabled by pressing an item row only in Unpaid mode; in Paid mode the press
     * changes nothing.
     */
    private void jt_ListItemPerPatientMousePressed(MouseEvent evt) {

        if (jrb_Unpaid.isSelected()) {
            btn_DeleteItem.setEnabled(true);
        }
    }

    /**
     * Disables Delete Item until an item row is pressed again. It enables actions according to the
     * radio choice at the time of the click, then lists the clicked bill's lines. The Paid branch
     * does not disable Add Item or Payment; the Paid radio handler does that.
     */
    private void jt_ListPatientBillMouseClicked(MouseEvent evt) {

        btn_DeleteItem.setEnabled(false);

        if (jrb_Unpaid.isSelected()) {
            btn_AddItem.setEnabled(true);
            btn_Payment.setEnabled(true);
        } else if (jrb_Paid.isSelected()) {

            btn_PrintReceipt.setEnabled(true);
        }

        try {
            int rowIndex = jt_ListPatientBill.getSelectedRow();
            rowIndex = jt_ListPatientBill.convertRowIndexToModel(rowIndex);
            billNo = jt_ListPatientBill.getModel().getValueAt(rowIndex, 0).toString();
            custId = jt_ListPatientBill.getModel().getValueAt(rowIndex, 1).toString();

            // The unit price is computed in the query as amount divided by quantity, for example
            // 30.00 over 2 gives 15.00, so it is not read from a stored column.
            String sql = "SELECT txn_date, item_cd, item_desc, quantity, item_amt/quantity, item_amt "
                    + "FROM far_customer_dtl "
                    + "WHERE bill_no = '" + billNo + "' ";

            ArrayList<ArrayList<String>> data = rc.getQuerySQL(host, portNo, sql);

            DefaultTableModel model = (DefaultTableModel) jt_ListItemPerPatient.getModel();
            int rowCount = model.getRowCount();
            for (int i = rowCount - 1; i >= 0; i--) {
                model.removeRow(i);
            }

            for (int i = 0; i < data.size(); i++) {
                model.addRow(new Object[]{"", "", "", "", ""});

                jt_ListItemPerPatient.setValueAt(data.get(i).get(0), i, 0);
                jt_ListItemPerPatient.setValueAt(data.get(i).get(1), i, 1);
                jt_ListItemPerPatient.setValueAt(data.get(i).get(2), i, 2);
                // Quantity is shown as the raw query text, while the two money columns go through
                // df.
                jt_ListItemPerPatient.setValueAt(data.get(i).get(3), i, 3);
                jt_ListItemPerPatient.setValueAt(df.format(Double.parseDouble(data.get(i).get(4))), i, 4);
                jt_ListItemPerPatient.setValueAt(df.format(Double.parseDouble(data.get(i).get(5))), i, 5);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    /**
     * Builds and sends a receipt for the selected paid bill. Detail lines whose code contains BP
     * are read as gst, service charge or discount by description; every other line adds to the
     * pre-tax subtotal. All lines add to subtotal, and rounding is the header total minus that
     * sum. The PDF is opened, then emailed when an address exists, and a text summary is sent by
     * SMS.
     */
    private void btn_PrintReceiptActionPerformed(ActionEvent evt) {

        try {
            int rowIndex = jt_ListPatientBill.getSelectedRow();
            rowIndex = jt_ListPatientBill.convertRowIndexToModel(rowIndex);
            billNo = jt_ListPatientBill.getModel().getValueAt(rowIndex, 0).toString();
            custId = jt_ListPatientBill.getModel().getValueAt(rowIndex, 1).toString();

            String sql = "SELECT item_cd, item_desc, item_amt "
                    + "FROM far_customer_dtl "
                    + "WHERE bill_no = '" + billNo + "' "
                    + "AND customer_id = '" + custId + "'";

            ArrayList<ArrayList<String>> data = rc.getQuerySQL(host, portNo, sql);

            // The header amount is used as the grand total, so any difference from the summed
            // lines shows up as rounding.
            String sql1 = "SELECT item_amt FROM far_customer_hdr "
                    + "WHERE bill_no = '" + billNo + "'"
                    + "AND customer_id = '" + custId + "'";

            ArrayList<ArrayList<String>> data1 = rc.getQuerySQL(host, portNo, sql1);

            String grandTotal = data1.get(0).get(0);
            // Each charge defaults to 0.00 and keeps that text when the bill has no matching BP
            // line.
            String gstAmount = "0.00";
            String serviceChargeAmount = "0.00";
            String discountAmount = "0.00";
            double subtotalBeforeTax = 0.00, rounding = 0.00, subtotal = 0.00;

            for (int i = 0; i < data.size(); i++) {
                // This is a contains test, not a prefix test, so any code with BP anywhere counts
                // as a parameter line. The description is compared ignoring case, for example GST
                // or Gst.
                if (data.get(i).get(0).contains("BP")) {
                    if (data.get(i).get(1).equalsIgnoreCase("gst")) {
                        gstAmount = data.get(i).get(2);
                    } else if (data.get(i).get(1).equalsIgnoreCase("service charge")) {
                        serviceChargeAmount = data.get(i).get(2);
                    } else if (data.get(i).get(1).equalsIgnoreCase("discount")) {
                        discountAmount = data.get(i).get(2);
                    }
                } else {
                    // A BP line with any other description sets none of the three amounts and is
                    // left out of this sum, but still counts in subtotal below.
                    subtotalBeforeTax += Double.parseDouble(data.get(i).get(2));
                }
                subtotal += Double.parseDouble(data.get(i).get(2));
            }

            rounding = Double.parseDouble(grandTotal) - subtotal;

            Receipt pdf = new Receipt(custId, billNo, df.format(subtotalBeforeTax),
                    grandTotal, gstAmount, serviceChargeAmount,
                    discountAmount, df.format(rounding));
            pdf.printPaidBill();
            // Opens a file named Receipt.pdf from the working directory in the desktop's default
            // viewer; Desktop.open throws if the file is not there, and that ends the method in
            // the catch.
            Desktop.getDesktop().open(new File("Receipt.pdf"));

            // The patient row is looked up with the customer id as its PMI number.
            String sql2 = "SELECT patient_name, email_address, mobile_phone "
                    + "FROM pms_patient_biodata WHERE pmi_no = '" + custId + "'";

            ArrayList<ArrayList<String>> data2 = rc.getQuerySQL(host, portNo, sql2);

            String name = data2.get(0).get(0);
            String email = data2.get(0).get(1);
            String phone = data2.get(0).get(2);

            // Only a null address skips the email; an empty string is still passed to the sender.
            if (email != null) {
                EmailSender es = new EmailSender(email, "Receipt", "Thanks you have a nice day.", "Receipt.pdf");
                es.sendEmail();
            }

            // Subtotal is concatenated as a raw double, so 15.9 prints as 15.9, while rounding is
            // formatted to two decimals.
            String message = "Hi " + name + ", Below is the receipt details: \n"
                    + "Subtotal : " + subtotal + "\n"
                    + "Service Charge : " + serviceChargeAmount + "\n"
                    + "GST : " + gstAmount + "\n"
                    + "Discount : " + discountAmount + "\n"
                    + "Rounding : " + df.format(rounding) + "\n"
                    + "Grand Total : " + grandTotal;

            // The number is built by text concatenation with a +6 prefix, so a null phone becomes
            // the text +6null.
            new SMSService("+6" + phone, message, sd.getHost());

        } catch (Exception ex) {
            // Failures are only logged, with no dialog, so the user sees no message if the
            // receipt, email or SMS step fails.
            Logger.getLogger(Billing.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Paid mode turns off every action that changes a bill; Print Receipt is turned on later by a
     * bill-row click.
     */
    private void jrb_PaidActionPerformed(ActionEvent evt) {

        btn_Payment.setEnabled(false);
        btn_AddItem.setEnabled(false);
        btn_DeleteItem.setEnabled(false);
    }

    /**
     * Unpaid mode turns off Print Receipt; Add Item and Payment stay off until a bill row is
     * clicked.
     */
    private void jrb_UnpaidActionPerformed(ActionEvent evt) {

        btn_PrintReceipt.setEnabled(false);
    }

    /**
     * Copies the selected bill into the shared fields, lets the payment window load its details,
     * and clears the item list before showing that window. There is no try block here; the button
     * is enabled only by a bill-row click, which leaves a row selected.
     */
    private void btn_PaymentActionPerformed(ActionEvent evt) {

        int rowIndex = jt_ListPatientBill.getSelectedRow();
        rowIndex = jt_ListPatientBill.convertRowIndexToModel(rowIndex);
        billNo = jt_ListPatientBill.getModel().getValueAt(rowIndex, 0).toString();
        custId = jt_ListPatientBill.getModel().getValueAt(rowIndex, 1).toString();

        Payment payment = new Payment();
        payment.setCustId(custId);
        payment.setBillNo(billNo);
        payment.displayBillDetail();

        // Clearing the list means that an item row pressed earlier no longer applies after
        // payment.
        DefaultTableModel model = (DefaultTableModel) jt_ListItemPerPatient.getModel();
        int rowCount = model.getRowCount();
        for (int i = rowCount - 1; i >= 0; i--) {
            model.removeRow(i);
        }
        payment.setVisible(true);
    }

    /**
     * The length test runs before the typed character is inserted, so text of length 6 still
     * accepts one more character and the field stops at 7.
     */
    private void jtf_mm_ItemCdKeyTyped(KeyEvent evt) {

        if (jtf_mm_ItemCd.getText().length() > 6) {
            evt.consume();
        }
    }

    /**
     * The same 7-character cap applies as for the code field. Only digits, a dot, backspace and
     * delete get through, and a second dot is rejected, so 12.5 is accepted but 12.5. is not.
     */
    private void jtf_mm_BuyPriceKeyTyped(KeyEvent evt) {

        if (jtf_mm_BuyPrice.getText().length() > 6) {
            evt.consume();
        }

        char c = evt.getKeyChar();

        // Consuming a typed event does not stop Backspace or Delete, because text fields bind
        // those keys to the key-pressed event, so editing still works at the length limit.
        if (!(Character.isDigit(c) || (c == '.') || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE)) {
            evt.consume();
        }

        if (jtf_mm_BuyPrice.getText().contains(".") && c == '.') {
            evt.consume();
        }
    }

    /**
     * Same rules as the buying price: at most 7 characters, digits and one dot.
     */
    private void jtf_mm_SellPriceKeyTyped(KeyEvent evt) {

        if (jtf_mm_SellPrice.getText().length() > 6) {
            evt.consume();
        }

        char c = evt.getKeyChar();

        if (!(Character.isDigit(c) || (c == '.') || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE)) {
            evt.consume();
        }

        if (jtf_mm_SellPrice.getText().contains(".") && c == '.') {
            evt.consume();
        }
    }

    /**
     * Reloads the item table, which also regenerates the next item code and so overwrites whatever
     * the code field showed.
     */
    private void btn_RefreshMMActionPerformed(ActionEvent evt) {

        tableManageMiscellaneous();
    }

    /**
     * Reloads the item table on every press on the tab strip, whichever tab is pressed.
     */
    private void tabMousePressed(MouseEvent evt) {

        tableManageMiscellaneous();
    }

    /**
     * Returns the parameter form to add mode and regenerates the code. The Enable checkbox is not
     * reset here; the add, update and delete handlers reset it.
     */
    private void btn_mp_ClearActionPerformed(ActionEvent evt) {

        btn_mp_Add.setEnabled(true);
        btn_mp_Update.setEnabled(false);
        btn_mp_Delete.setEnabled(false);

        jtf_mp_Name.setText("");
        jtf_mp_Value.setText("");
        jtf_mp_Type.setText("");
        generateParamCode();
    }

    /**
     * Turns the checkbox into yes or no, validates code, name, type and value in that order, and
     * inserts the row with five bound values. On success it clears every field and the checkbox
     * and then regenerates the next code.
     */
    private void btn_mp_AddActionPerformed(ActionEvent evt) {

        String paramCode = jtf_mp_Code.getText();
        String paramName = jtf_mp_Name.getText();
        String paramType = jtf_mp_Type.getText();
        String paramValue = jtf_mp_Value.getText();
        // The initial no is overwritten in both branches below.
        String enable = "no";

        if (jcb_Enable.isSelected()) {
            enable = "yes";
        } else {
            enable = "no";
        }

        if (paramCode.equals("")) {
            String infoMessage = "Please insert data in Code text field.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        } else {
            if (paramName.equals("")) {
                String infoMessage = "Please insert data in Name text field.";
                JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
            } else {
                if (paramType.equals("")) {
                    String infoMessage = "Please insert data in Type text field.";
                    JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
                } else {
                    if (paramValue.equals("")) {
                        String infoMessage = "Please insert data in Value text field.";
                        JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
                    } else {
                        try {
                            String sql = "INSERT INTO far_billing_parameter(param_code, param_name,"
                                    + " param_type, param_value, enable) VALUES(?, ?,"
                                    + " ?, ?, ?)";
                            // The five values are bound in placeholder order: code, name, type,
                            // value, enable flag.
                            rc.setQuerySQL(host, portNo, sql, paramCode, paramName, paramType, paramValue, enable);
                            String infoMessage = "Item added successfully.";
                            JOptionPane.showMessageDialog(null, infoMessage, "Added", JOptionPane.INFORMATION_MESSAGE);
                            tableBillingParameter();
                            jtf_mp_Code.setText("");
                            jtf_mp_Name.setText("");
                            jtf_mp_Type.setText("");
                            jtf_mp_Value.setText("");
                            jcb_Enable.setSelected(false);
                            generateParamCode();
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(null, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates like the add handler, then rewrites the row whose code is in the locked code
     * field. The code column is set to the same value it is matched on, so the key never changes.
     * Unlike the item form, the button states are left as they were after an update.
     */
    private void btn_mp_UpdateActionPerformed(ActionEvent evt) {

        String paramCode = jtf_mp_Code.getText();
        String paramName = jtf_mp_Name.getText();
        String paramType = jtf_mp_Type.getText();
        String paramValue = jtf_mp_Value.getText();
        String enable = "no";

        if (jcb_Enable.isSelected()) {
            enable = "yes";
        } else {
            enable = "no";
        }

        if (paramCode.equals("")) {
            String infoMessage = "Please insert data in Code text field.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        } else {
            if (paramName.equals("")) {
                String infoMessage = "Please insert data in Name text field.";
                JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
            } else {
                if (paramType.equals("")) {
                    String infoMessage = "Please insert data in Type text field.";
                    JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
                } else {
                    if (paramValue.equals("")) {
                        String infoMessage = "Please insert data in Value text field.";
                        JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
                    } else {
                        try {
                            String sql = "UPDATE far_billing_parameter SET param_code = ?, "
                                    + "param_name = ?, "
                                    + "param_type = ?, "
                                    + "param_value = ?, "
                                    + "enable = ? "
                                    + "WHERE param_code = ?";
                            // paramCode is passed twice: once for the SET list and once, last, for
                            // the WHERE clause.
                            rc.setQuerySQL(host, portNo, sql, paramCode, paramName, paramType, paramValue, enable, paramCode);
                            String infoMessage = "Selected item updated successfully.";
                            JOptionPane.showMessageDialog(null, infoMessage, "Updated", JOptionPane.INFORMATION_MESSAGE);
                            tableBillingParameter();
                            
                            jtf_mp_Name.setText("");
                            jtf_mp_Type.setText("");
                            jtf_mp_Value.setText("");
                            jcb_Enable.setSelected(false);
                            generateParamCode();
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(null, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Refuses an empty code or one of three reserved codes, confirms, and then deletes by code. In
     * every branch it clears the fields and checkbox and regenerates the code, but it leaves the
     * button states unchanged.
     */
    private void btn_mp_DeleteActionPerformed(ActionEvent evt) {

        String paramCode = jtf_mp_Code.getText();

        if (paramCode.equals("")) {
            String infoMessage = "Please insert data in Code text field.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        } else {
            // Exact, case-sensitive matches, so only these three codes are protected.
            if (paramCode.equals("BP001") || paramCode.equals("BP002") || paramCode.equals("BP003")) {
                String infoMessage = "This item cannot be remove.";
                JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.INFORMATION_MESSAGE);
            } else {
                int response = JOptionPane.showConfirmDialog(null, "Do you sure to delete selected item?", "Confirm",
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                // A closed dialog returns CLOSED_OPTION, which matches neither branch, so nothing
                // is deleted.
                if (response == JOptionPane.NO_OPTION) {
                    // No button clicked
                } else if (response == JOptionPane.YES_OPTION) {
                    try {
                        String sql = "DELETE FROM far_billing_parameter WHERE param_code = '" + paramCode + "'";
                        rc.setQuerySQL(host, portNo, sql);
                        String infoMessage = "Selected item deleted successfully.";
                        JOptionPane.showMessageDialog(null, infoMessage, "Added", JOptionPane.INFORMATION_MESSAGE);
                        tableBillingParameter();
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null, e);
                    }
                }
            }
        }
        jtf_mp_Name.setText("");
        jtf_mp_Type.setText("");
        jtf_mp_Value.setText("");
        jcb_Enable.setSelected(false);
        // This call runs outside any try, so an exception thrown while generating the code reaches
        // the event thread.
        generateParamCode();
    }

    /**
     * Switches the form to edit mode, locks the code field and reloads the clicked parameter by
     * its code. The SELECT * columns are read by position: 0 code, 1 name, 2 value, 3 type, 5
     * enable flag; column 4 is not used.
     */
    private void jt_BillingParameterMouseClicked(MouseEvent evt) {

        btn_mp_Add.setEnabled(false);
        btn_mp_Update.setEnabled(true);
        btn_mp_Delete.setEnabled(true);
        jtf_mp_Code.setEditable(false);

        try {
            int row = jt_BillingParameter.getSelectedRow();
            row = jt_BillingParameter.convertRowIndexToModel(row);
            String paramCode = jt_BillingParameter.getModel().getValueAt(row, 0).toString();

            String sql = "SELECT * FROM far_billing_parameter WHERE param_code='" + paramCode + "'";

            ArrayList<ArrayList<String>> data = rc.getQuerySQL(host, portNo, sql);
            jtf_mp_Code.setText(data.get(0).get(0));
            jtf_mp_Name.setText(data.get(0).get(1));
            jtf_mp_Value.setText(data.get(0).get(2));
            jtf_mp_Type.setText(data.get(0).get(3));

            // The flag is compared ignoring case, so yes and YES both tick the box, and any other
            // text clears it. A null flag throws, and the catch below reports it.
            if (data.get(0).get(5).equalsIgnoreCase("Yes")) {
                jcb_Enable.setSelected(true);
            } else {
                jcb_Enable.setSelected(false);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }

    /**
     * The test runs before the character is inserted, so the field stops at 5 characters, enough
     * for a code such as BP004.
     */
    private void jtf_mp_CodeKeyTyped(KeyEvent evt) {

        if (jtf_mp_Code.getText().length() > 4) {
            evt.consume();
        }
    }

    /**
     * The name stops at 21 characters and, below, the type at 11, using the same
     * check-before-insert rule.
     */
    private void jtf_mp_NameKeyTyped(KeyEvent evt) {

        if (jtf_mp_Name.getText().length() > 20) {
            evt.consume();
        }
    }

    private void jtf_mp_TypeKeyTyped(KeyEvent evt) {

        if (jtf_mp_Type.getText().length() > 10) {
            evt.consume();
        }
    }

    /**
     * Value stops at 5 characters and accepts only digits, one dot, backspace and delete, so 12.50
     * fits but 112.50 does not.
     */
    private void jtf_mp_ValueKeyTyped(KeyEvent evt) {

        if (jtf_mp_Value.getText().length() > 4) {
            evt.consume();
        }

        char c = evt.getKeyChar();

        if (!(Character.isDigit(c) || (c == '.') || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE)) {
            evt.consume();
        }

        if (jtf_mp_Value.getText().contains(".") && c == '.') {
            evt.consume();
        }
    }

    /**
     * Searches patients by the first non-empty field in the order name, IC, other ID. With all
     * three empty, data stays null and neither table is touched. Otherwise it refills the patient
     * table and clears the Manage Bill item list; the Billing tab's item table is left as it was.
     */
    private void btn_SearchBillingActionPerformed(ActionEvent evt) {

        Search search = new Search();
        ArrayList<ArrayList<String>> data = null;
        String name = jtf_SearchName.getText();
        String ic = jtf_SearchIC.getText();
        String id = jtf_SearchID.getText();

        if (!name.equals("")) {
            data = search.searchPatientByName(name);
        } else if (!ic.equals("")) {
            data = search.searchPatientByIC(ic);
        } else if (!id.equals("")) {
            data = search.searchPatientByID(id);
        }

        if (data != null) {
            DefaultTableModel model = (DefaultTableModel) jt_PatientInformation.getModel();
            int rowCount = model.getRowCount();
            for (int i = rowCount - 1; i >= 0; i--) {
                model.removeRow(i);
            }

            for (int i = 0; i < data.size(); i++) {
                // Each row is padded by the model from five placeholders to its eight columns
                // before the eight values are written.
                model.addRow(new Object[]{"", "", "", "", ""});

                jt_PatientInformation.setValueAt(data.get(i).get(0), i, 0);
                jt_PatientInformation.setValueAt(data.get(i).get(1), i, 1);
                jt_PatientInformation.setValueAt(data.get(i).get(2), i, 2);
                jt_PatientInformation.setValueAt(data.get(i).get(3), i, 3);
                jt_PatientInformation.setValueAt(data.get(i).get(4), i, 4);
                jt_PatientInformation.setValueAt(data.get(i).get(5), i, 5);
                jt_PatientInformation.setValueAt(data.get(i).get(6), i, 6);
                jt_PatientInformation.setValueAt(data.get(i).get(7), i, 7);
            }

            DefaultTableModel model1 = (DefaultTableModel) jt_ListItemPerPatient.getModel();
            int rowCount1 = model1.getRowCount();
            for (int i = rowCount1 - 1; i >= 0; i--) {
                model1.removeRow(i);
            }
        }
    }

    /**
     * Pressing one search field empties the other two, so only one search field holds text.
     */
    private void jtf_SearchNameMousePressed(MouseEvent evt) {

        jtf_SearchIC.setText("");
        jtf_SearchID.setText("");
    }

    private void jtf_SearchICMousePressed(MouseEvent evt) {
        
        jtf_SearchName.setText("");
        jtf_SearchID.setText("");
    }

    private void jtf_SearchIDMousePressed(MouseEvent evt) {
        
        jtf_SearchIC.setText("");
        jtf_SearchName.setText("");
    }

    /**
     * Bill search with the same field priority as the patient search, plus the status taken from
     * the radios; with one radio always selected after init, status is Paid or Unpaid. The amount
     * column is shown with two decimals.
     */
    private void btn_mb_SearchBillActionPerformed(ActionEvent evt) {
        
        Search search = new Search();
        ArrayList<ArrayList<String>> data = null;
        String name = jtf_mb_SearchName.getText();
        String ic = jtf_mb_SearchIC.getText();
        String id = jtf_mb_SearchID.getText();
        String status = "";

        if (jrb_Paid.isSelected()) {
            status = "Paid";
        } else if (jrb_Unpaid.isSelected()) {
            status = "Unpaid";
        }

        if (!name.equals("")) {
            data = search.searchBillByName(name, status);
        } else if (!ic.equals("")) {
            data = search.searchBillByIC(ic, status);
        } else if (!id.equals("")) {
            data = search.searchBillByID(id, status);
        }
        
        if (data != null) {
            DefaultTableModel model = (DefaultTableModel) jt_ListPatientBill.getModel();
            int rowCount = model.getRowCount();
            for (int i = rowCount - 1; i >= 0; i--) {
                model.removeRow(i);
            }

            for (int i = 0; i < data.size(); i++) {
                // Padded by the model to nine columns before the nine values are written; column 8
                // is parsed as a double and formatted, so non-numeric text throws out of the
                // handler.
                model.addRow(new Object[]{"", "", "", "", ""});

                jt_ListPatientBill.setValueAt(data.get(i).get(0), i, 0);
                jt_ListPatientBill.setValueAt(data.get(i).get(1), i, 1);
                jt_ListPatientBill.setValueAt(data.get(i).get(2), i, 2);
                jt_ListPatientBill.setValueAt(data.get(i).get(3), i, 3);
                jt_ListPatientBill.setValueAt(data.get(i).get(4), i, 4);
                jt_ListPatientBill.setValueAt(data.get(i).get(5), i, 5);
                jt_ListPatientBill.setValueAt(data.get(i).get(6), i, 6);
                jt_ListPatientBill.setValueAt(data.get(i).get(7), i, 7);
                jt_ListPatientBill.setValueAt(df.format(Double.parseDouble(data.get(i).get(8))), i, 8);
            }
        }
    }

    private void jtf_mb_SearchNameMousePressed(MouseEvent evt) {

        jtf_mb_SearchIC.setText("");
        jtf_mb_SearchID.setText("");
    }

    private void jtf_mb_SearchICMousePressed(MouseEvent evt) {

        jtf_mb_SearchName.setText("");
        jtf_mb_SearchID.setText("");
    }

    private void jtf_mb_SearchIDMousePressed(MouseEvent evt) {

        jtf_mb_SearchName.setText("");
        jtf_mb_SearchIC.setText("");
    }

    /**
     * Runs the backup and shows its returned status on the bar, whose default range is 0 to 100.
     * The value is set once, after backup returns, so no intermediate progress appears. Only 100
     * counts as success.
     */
    private void btn_BackupDataActionPerformed(ActionEvent evt) {
        
        YearEndProcess yep = new YearEndProcess();
        
        jpb_ProgressBar1.setStringPainted(true);
        int status = yep.backup();
        jpb_ProgressBar1.setValue(status);

        if (status == 100) {
            String infoMessage = "Data has been backup.";
            JOptionPane.showMessageDialog(null, infoMessage, "Success!", JOptionPane.INFORMATION_MESSAGE);
            Month month = new Month();

            // Step 2 is enabled only when the month text is 11, 12 or 01, so a successful backup
            // in month 10, for example, leaves it disabled.
            if (month.getMonth().equals("11") || month.getMonth().equals("12") 
                || month.getMonth().equals("01")) {
                btn_StartProcess.setEnabled(true);
            }
        } else {
            String infoMessage = "There is an error during backup process.\nPlease contact computer technician for fixing the issue.";
            JOptionPane.showMessageDialog(null, infoMessage, "Error!", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Runs the year-end process and reacts to three statuses. 0 reports that this year's run is
     * already done. 50 reports an error and enables Restore. 100 reports completion, disables Step
     * 2 and generates the year-end report. Any other value is only shown on the bar.
     */
    private void btn_StartProcessActionPerformed(ActionEvent evt) {
        
        YearEndProcess yep = new YearEndProcess();

        jpb_ProgressBar2.setStringPainted(true);
        int status = yep.startProcess();
        jpb_ProgressBar2.setValue(status);

        if (status == 0) {
            String infoMessage = "The year end process of current year have been done.\nPlease go to report section to view year end report.";
            JOptionPane.showMessageDialog(null, infoMessage, "Error!", JOptionPane.INFORMATION_MESSAGE);
        } else if (status == 50) {
            btn_RetoreData.setEnabled(true);
            String infoMessage = "There is an error during processing.\nPlease restore the customer data and rerun the year end processing.";
            JOptionPane.showMessageDialog(null, infoMessage, "Error!", JOptionPane.INFORMATION_MESSAGE);
        } else if (status == 100) {
            String infoMessage = "The year end processing is completed.";
            JOptionPane.showMessageDialog(null, infoMessage, "Success!", JOptionPane.INFORMATION_MESSAGE);
            btn_StartProcess.setEnabled(false);
            
            Report report = new Report();
            report.generateYearEndProcessingReport();
        }

    }


    /**
     * Runs the restore and shows its status on the bar; 100 is success and any other value shows
     * the error message.
     */
    private void btn_RetoreDataActionPerformed(ActionEvent evt) {

        YearEndProcess yep = new YearEndProcess();

        jpb_ProgressBar3.setStringPainted(true);
        int status = yep.restore();
        jpb_ProgressBar3.setValue(status);

        if (status == 100) {
            String infoMessage = "The data has been restored.";
            JOptionPane.showMessageDialog(null, infoMessage, "Success!", JOptionPane.INFORMATION_MESSAGE);
        } else {
            String infoMessage = "There is an error during restoring process.\nPlease contact computer technician for fixing the issue.";
            JOptionPane.showMessageDialog(null, infoMessage, "Error!", JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     * Needs a non-empty other ID; the statement for that ID is produced by Report.
     */
    private void btn_YearlyStatementActionPerformed(ActionEvent evt) {
        
        String id = jtf_ReportID.getText();
        
        if (!id.equals("")) {
            Report report = new Report();
            report.generateYearlyStatement(id);
        } else {
            String infoMessage = "Please insert other ID before creating report.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Also passes the selected month text, for example All Month or March, and the selected year
     * text. The year list always has an item selected after init, so getSelectedItem is not null
     * there.
     */
    private void btn_DetailsStatementActionPerformed(ActionEvent evt) {
        
        String id = jtf_ReportID.getText();
        
        if (!id.equals("")) {
            Report report = new Report();
            report.generateDetailsStatement(id, jcb_Month.getSelectedItem().toString(),
                    jcb_Year.getSelectedItem().toString());
        } else {
            String infoMessage = "Please insert other ID before creating report.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Accepts only digits, backspace and delete; the length test runs only for accepted keys and
     * before insertion, so the field stops at 13 digits.
     */
    private void jtf_mb_SearchICKeyTyped(KeyEvent evt) {

        char c = evt.getKeyChar();

        if (!(Character.isDigit(c) || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE)) {
            evt.consume();
        } else if (jtf_mb_SearchIC.getText().length() > 12) {
            evt.consume();
        }
    }

    /**
     * Same digit-only, 13-character rule as the bill-search IC field.
     */
    private void jtf_SearchICKeyTyped(KeyEvent evt) {
        
        char c = evt.getKeyChar();

        if (!(Character.isDigit(c)  || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE)) {
            evt.consume();
        } else if (jtf_SearchIC.getText().length() > 12) {
            evt.consume();
        }
        
    }

    /**
     * Stops at 13 characters, with no restriction on which characters are typed.
     */
    private void jtf_ReportIDKeyTyped(KeyEvent evt) {

        if (jtf_ReportID.getText().length() > 12) {
            evt.consume();
        }
    }

    /**
     * Accepts letters of any alphabet, space, backspace and delete, up to 101 characters. Digits
     * and punctuation are dropped, so a name with a hyphen cannot be typed.
     */
    private void jtf_SearchNameKeyTyped(KeyEvent evt) {

        char c = evt.getKeyChar();

        if (!(Character.isAlphabetic(c) || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_SPACE)) {
            evt.consume();
        } else if (jtf_SearchName.getText().length() > 100) {
            evt.consume();
        }
    }

    /**
     * Same letter-and-space, 101-character rule as the patient name search.
     */
    private void jtf_mb_SearchNameKeyTyped(KeyEvent evt) {

        char c = evt.getKeyChar();

        if (!(Character.isAlphabetic(c) || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_SPACE)) {
            evt.consume();
        } else if (jtf_mb_SearchName.getText().length() > 100) {
            evt.consume();
        }
    }

    /**
     * Asks Report for the year-end report directly, without running any step.
     */
    private void btn_YEPReportActionPerformed(ActionEvent evt) {

        Report report = new Report();
        report.generateYearEndProcessingReport();
    }

    /**
     * Stops at 13 characters, with no character restriction.
     */
    private void jtf_mb_SearchIDKeyTyped(KeyEvent evt) {

        if (jtf_mb_SearchID.getText().length() > 12) {
            evt.consume();
        }
    }

    private void jtf_SearchIDKeyTyped(KeyEvent evt) {

        if (jtf_SearchID.getText().length() > 12) {
            evt.consume();
        }
    }

    /**
     * Reloads every miscellaneous item and shows result columns 1 to 4 in table columns 0 to 3,
     * skipping column 0 of the result. The prices are formatted. It then regenerates the next item
     * code. Any exception, including a non-numeric price or an empty table during code generation,
     * produces the same could-not-connect warning.
     */
    private void tableManageMiscellaneous() {
        
        try {
            String sql = "SELECT * FROM far_miscellaneous_item";
            ArrayList<ArrayList<String>> data = rc.getQuerySQL(host, portNo, sql);

            DefaultTableModel model = (DefaultTableModel) jt_MM.getModel();
            int rowCount = model.getRowCount();
            for (int i = rowCount - 1; i >= 0; i--) {
                // Rows are removed from the end so the remaining indexes stay valid.
                model.removeRow(i);
            }

            for (int i = 0; i < data.size(); i++) {
                model.addRow(new Object[]{"", "", "", "", ""});

                // Writes through the model with model indexes, because this table has a sorter and
                // view indexes could point at other rows while sorted or filtered.
                model.setValueAt(data.get(i).get(1), i, 0);
                model.setValueAt(data.get(i).get(2), i, 1);
                model.setValueAt(df.format(Double.parseDouble(data.get(i).get(3))), i, 2);
                model.setValueAt(df.format(Double.parseDouble(data.get(i).get(4))), i, 3);
            }

            generateMiscItemCode();
        } catch (Exception e) {
            String infoMessage = "Unable connect to server.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * Reloads every billing parameter into the table and then regenerates the next parameter code.
     * As with the item loader, any exception shows the could-not-connect warning.
     */
    public void tableBillingParameter() {
        
        try {
            String sql = "SELECT * FROM far_billing_parameter ";
            ArrayList<ArrayList<String>> data = rc.getQuerySQL(host, portNo, sql);

            DefaultTableModel model = (DefaultTableModel) jt_BillingParameter.getModel();
            int rowCount = model.getRowCount();
            for (int i = rowCount - 1; i >= 0; i--) {
                model.removeRow(i);
            }

            for (int i = 0; i < data.size(); i++) {
                model.addRow(new Object[]{"", "", "", "", ""});

                // This table has no sorter and its rows were just rebuilt in order, so view and
                // model rows match. Result column 5 goes to the Enable column, and column 4 is
                // skipped.
                jt_BillingParameter.setValueAt(data.get(i).get(0), i, 0);
                jt_BillingParameter.setValueAt(data.get(i).get(1), i, 1);
                jt_BillingParameter.setValueAt(data.get(i).get(2), i, 2);
                jt_BillingParameter.setValueAt(data.get(i).get(3), i, 3);
                jt_BillingParameter.setValueAt(data.get(i).get(5), i, 4);
            }

            generateParamCode();

        } catch (Exception e) {
            String infoMessage = "Unable connect to server.";
            JOptionPane.showMessageDialog(null, infoMessage, "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Attaches a sorter to the item table and makes the search field filter it live. Sorting is
     * reapplied whenever the rows change, so a reload keeps the chosen order.
     */
    public void tableMiscellaneousItemSorter() {
        
        TableRowSorter<TableModel> rowSorter = new TableRowSorter<>(jt_MM.getModel());
        rowSorter.setSortsOnUpdates(true);
        jt_MM.setRowSorter(rowSorter);

        jtf_mm_SearchItem.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                // Blank or whitespace-only text removes the filter. Other text is quoted and
                // matched case-insensitively as a substring of any column, so rg0 matches RG00004
                // and a typed dot matches only a dot.
                String text = jtf_mm_SearchItem.getText();

                if (text.trim().length() == 0) {
                    rowSorter.setRowFilter(null);
                } else {
                    rowSorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(text)));
                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                // Deleting characters applies the same rule, so clearing the field shows every row
                // again.
                String text = jtf_mm_SearchItem.getText();

                if (text.trim().length() == 0) {
                    rowSorter.setRowFilter(null);
                } else {
                    rowSorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(text)));
                }
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
    }

    /**
     * Takes the highest parameter code, keeps only its digits and adds one. It then pads the
     * number to three digits after BP, for example BP007 becomes 7, then 8, then BP008. At BP999
     * the next number has four digits, the padding loop runs zero times, and the result is BP1000.
     * There is no catch here, so an empty table or a code without digits throws to the caller.
     */
    private void generateParamCode() {
        
        // MAX compares the codes as text, which matches numeric order while every code has the
        // same width.
        String sql = "SELECT param_code FROM far_billing_parameter WHERE param_code =(SELECT MAX(param_code) FROM far_billing_parameter)";

        ArrayList<ArrayList<String>> data = rc.getQuerySQL(host, portNo, sql);
        String itemCode = data.get(0).get(0);
        itemCode = itemCode.replaceAll("[^0-9]", "");

        String next = String.valueOf(Integer.parseInt(itemCode) + 1);
        String code = "BP";
        for (int i = 0; i < (3 - next.length()); i++) {
            code += "0";
        }
        code += next;

        jtf_mp_Code.setText(code);
    }

    /**
     * Same approach with the RG prefix padded to five digits, for example RG00041 becomes RG00042;
     * an empty table or a code without digits throws to the caller.
     */
    private void generateMiscItemCode() {
        
        String sql = "SELECT item_code FROM far_miscellaneous_item WHERE item_code =(SELECT MAX(item_code) FROM far_miscellaneous_item)";

        ArrayList<ArrayList<String>> data = rc.getQuerySQL(host, portNo, sql);
        String itemCode = data.get(0).get(0);
        itemCode = itemCode.replaceAll("[^0-9]", "");

        String next = String.valueOf(Integer.parseInt(itemCode) + 1);
        String code = "RG";
        for (int i = 0; i < (5 - next.length()); i++) {
            code += "0";
        }
        code += next;

        jtf_mm_ItemCd.setText(code);
    }

    /**
     * Packs, centres and shows the window and locks both code fields, so codes come only from the
     * generators and row clicks. It groups the two radios so exactly one is selected, and fills
     * the year list.
     */
    private void init() {
        
        super.pack();
        super.setLocationRelativeTo(null);
        super.setVisible(true);
        // The code fields are locked here and again by row clicks, and no shown handler unlocks
        // them, so typed codes never reach the add handlers.
        jtf_mm_ItemCd.setEditable(false);
        jtf_mp_Code.setEditable(false);

        // Grouping makes the radios mutually exclusive; Unpaid was already selected, so it stays
        // the initial choice.
        btnGroup.add(jrb_Unpaid);
        btnGroup.add(jrb_Paid);

        String year = Month.getYear();

        // If getYear returns Y, the list holds Y-7 up to Y, eight entries, and index 7 selects Y
        // itself. The year text must parse as an int or construction fails here.
        for (int i = -7; i <= 0; i++) {
            jcb_Year.addItem(String.valueOf(Integer.parseInt(year) + i));
        }
        jcb_Year.setSelectedIndex(7);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup btnGroup;
    private JButton btn_AddItem;
    private JButton btn_Back;
    private JButton btn_BackupData;
    private JButton btn_DeleteItem;
    private JButton btn_DetailsStatement;
    private JButton btn_GenerateBill;
    private JButton btn_Payment;
    private JButton btn_PrintReceipt;
    private JButton btn_RefreshMM;
    /**
     * Step 3 button, enabled by the Step 2 handler only on status 50.
     */
    private JButton btn_RetoreData;
    private JButton btn_SearchBilling;
    /**
     * Step 2 button, enabled by a successful backup in an allowed month and disabled again after a
     * completed run.
     */
    private JButton btn_StartProcess;
    private JButton btn_YEPReport;
    private JButton btn_YearlyStatement;
    private JButton btn_mb_SearchBill;
    private JButton btn_mm_Add;
    private JButton btn_mm_Cancel;
    private JButton btn_mm_Delete;
    private JButton btn_mm_Update;
    private JButton btn_mp_Add;
    private JButton btn_mp_Clear;
    private JButton btn_mp_Delete;
    private JButton btn_mp_Update;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel25;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel2;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel24;
    private JPanel jPanel25;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel jPanel_Billing;
    private JPanel jPanel_ManageBill;
    private JPanel jPanel_ManageMiscellaneous;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JCheckBox jcb_Enable;
    private JComboBox<String> jcb_Month;
    /**
     * Holds the eight year strings added in init; the details statement reads its selected text.
     */
    private JComboBox<String> jcb_Year;
    private JProgressBar jpb_ProgressBar1;
    private JProgressBar jpb_ProgressBar2;
    private JProgressBar jpb_ProgressBar3;
    /**
     * The two status radios are in btnGroup, so selecting one clears the other.
     */
    private JRadioButton jrb_Paid;
    private JRadioButton jrb_Unpaid;
    private JTable jt_BillDescription;
    private JTable jt_BillingParameter;
    private JTable jt_ListItemPerPatient;
    private JTable jt_ListPatientBill;
    private JTable jt_MM;
    private JTable jt_PatientInformation;
    private JTextField jtf_ReportID;
    private JTextField jtf_SearchIC;
    private JTextField jtf_SearchID;
    private JTextField jtf_SearchName;
    private JTextField jtf_mb_SearchIC;
    private JTextField jtf_mb_SearchID;
    private JTextField jtf_mb_SearchName;
    private JTextField jtf_mm_BuyPrice;
    private JTextField jtf_mm_ItemCd;
    private JTextField jtf_mm_ItemDesc;
    private JTextField jtf_mm_SearchItem;
    private JTextField jtf_mm_SellPrice;
    private JTextField jtf_mp_Code;
    private JTextField jtf_mp_Name;
    private JTextField jtf_mp_Type;
    private JTextField jtf_mp_Value;
    private JTabbedPane tab;
    // End of variables declaration//GEN-END:variables

    public static void main(String args[]) {
        
        // Host and port come from the billing.host and billing.port system properties, with
        // built-in defaults when they are unset; 1099 is the standard RMI registry port. The
        // constructor has already shown the window, so this setVisible call changes nothing.
        new Billing(System.getProperty("billing.host", "10.73.32.201"),
                Integer.getInteger("billing.port", 1099)).setVisible(true);
    }
}
