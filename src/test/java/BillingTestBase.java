/*
 * Gives every test class a shared setup and a small toolkit for driving Swing windows. Before each
 * test it starts the data server and SMS gateway once per JVM, runs schema.sql, and inserts two
 * patients with a dispensed order for P001; tests then read and change the database through their
 * own JDBC connection. Window helpers reach private components by field name through reflection
 * and touch them only on the event dispatch thread: click and clickRow queue events without
 * waiting, while idle, dialog and window wait for what was queued. The billing field holds the
 * main window that open sets and that findBill and field(name) use.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import model.Month;
import view.Billing;

/** Starts the stand-ins once, loads the schema and the patients of the tests, and drives the windows. */
abstract class BillingTestBase {

    /**
     * Port shared by the data server started below and the Billing window that open() points at
     * it.
     */
    static final int PORT = 1199;
    /**
     * Column names from Month, concatenated straight into SQL, so ledger queries hit whichever
     * month columns Month picks.
     */
    static final String DEBIT = new Month().getDebitMonth();
    static final String CREDIT = new Month().getCreditMonth();
    /**
     * An ISO date of the form yyyy-MM-dd; appending a time makes a datetime literal dated today.
     */
    static final String TODAY = java.time.LocalDate.now().toString();
    /**
     * Static on this base class, so all subclasses share it and the servers start only in the
     * first test of the JVM.
     */
    private static boolean started;

    Billing billing;

    @BeforeEach
    void loadData() throws Exception {
        if (!started) {
            DataServer.start(PORT);
            SmsGateway.start(8199);
            // The program learns the gateway's port through this property.
            System.setProperty("sms.port", "8199");
            started = true;
        }
        // Statements are split at every semicolon, so schema.sql must keep semicolons out of its
        // literals; the blank piece after the last one is skipped.
        for (String statement : Files.readString(Path.of("src/main/resources/schema.sql")).split(";")) {
            if (!statement.isBlank()) {
                sql(statement);
            }
        }
        // Only order O001 is dispensed, 4 × 2.50 = 10.00 and 1 × 10.00 = 10.00, the lines
        // GenerateTest expects; P002 has no email, which ReceiptTest relies on.
        sql("INSERT INTO pms_patient_biodata VALUES ('P001', 'Ali bin Abu', '900101015555', 'A1001', '1 Jalan Satu', '0123456789', 'ali@hospital.test'),"
                + " ('P002', 'Siti Aminah', '880202025566', 'A1002', '2 Jalan Dua', '0198765432', NULL)",
                "INSERT INTO pms_episode VALUES ('P001', '" + TODAY + " 09:00:00'), ('P002', '" + TODAY + " 10:00:00')",
                "INSERT INTO pis_order_master VALUES ('O001', 'P001', '" + TODAY + " 09:10:00'), ('O002', 'P002', '" + TODAY + " 10:10:00')",
                "INSERT INTO pis_dispense_master VALUES ('O001', '" + TODAY + " 09:10:00', '" + TODAY + " 09:30:00')",
                "INSERT INTO pis_mdc2 VALUES ('D001', 'Paracetamol', 2.50), ('D002', 'Amoxicillin', 10.00)",
                "INSERT INTO pis_dispense_detail VALUES ('O001', 'D001', 4), ('O001', 'D002', 1)");
    }

    /** B0000001 (Ali, unpaid: two lines), B0000002 (Ali, paid), B0000003 (Siti, unpaid), and Ali's ledger. */
    static void insertBills() throws Exception {
        String at = "'" + TODAY + " 11:00:00'";
        // Header totals match their lines: B0000001 is 10.00 + 30.00 = 40.00 over 4 + 1 = 5 units.
        // P001's debit 45.00 is 40.00 + 5.00 of both its bills and its credit 5.00 is the paid
        // one; P002's credit is left NULL.
        sql("INSERT INTO far_customer_hdr VALUES ('P001', 'B0000001', " + at + ", 40.00, 5, 'Unpaid'),"
                + " ('P001', 'B0000002', " + at + ", 5.00, 1, 'Paid'), ('P002', 'B0000003', " + at + ", 30.00, 1, 'Unpaid')",
                "INSERT INTO far_customer_dtl VALUES ('P001', 'B0000001', " + at + ", 'D001', 'Paracetamol', 4, 10.00),"
                + " ('P001', 'B0000001', " + at + ", 'RG00002', 'Consultation Fee', 1, 30.00),"
                + " ('P001', 'B0000002', " + at + ", 'RG00001', 'Registration Fee', 1, 5.00),"
                + " ('P002', 'B0000003', " + at + ", 'RG00002', 'Consultation Fee', 1, 30.00)",
                "INSERT INTO far_customer_ledger (customer_id, " + DEBIT + ", " + CREDIT + ") VALUES ('P001', 45.00, 5.00),"
                + " ('P002', 30.00, NULL)");
    }

    /** Lists the bills of that status found by the name on the Manage Bill tab, and clicks the first. */
    void findBill(String name, String status) throws Exception {
        // The status picks the radio button field jrb_Paid or jrb_Unpaid, so it must match such a
        // field name.
        type(billing, "jtf_mb_SearchName", name);
        click(billing, "jrb_" + status);
        click(billing, "btn_mb_SearchBill");
        // All steps are queued in order on the event thread; idle returns once the row click has
        // been handled, so the bill's lines are loaded before the caller reads them.
        clickRow(billing, "jt_ListPatientBill", 0);
        idle();
    }

    /** Closes the windows, and the PDF viewers that the program opened. */
    @AfterEach
    void closeWindows() throws Exception {
        // An empty name matches every viewer of any PDF in the working directory.
        viewers("").forEach(ProcessHandle::destroy);
        // Disposing every window, dialogs included, keeps one test's leftovers out of the next
        // test's window() and dialog() searches.
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            return null;
        });
    }

    /** The viewers that opened a PDF of the working directory whose name ends with that text. */
    static List<ProcessHandle> viewers(String pdf) {
        String dir = Path.of("").toAbsolutePath() + "/";
        // Processes whose command line is hidden give an empty Optional and are left out;
        // "Receipt", for example, matches only a command line naming Receipt.pdf under this
        // directory.
        return ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains(dir))
                .filter(p -> p.info().commandLine().orElse("").contains(pdf + ".pdf")).toList();
    }

    static void sql(String... statements) throws Exception {
        // A new connection per call; statements run in order and the first failure stops the rest,
        // those before it having taken effect under JDBC's default auto-commit.
        try (Connection con = connect(); Statement st = con.createStatement()) {
            for (String statement : statements) {
                st.execute(statement);
            }
        }
    }

    /**
     * Each row holds every column as getString returns it, in the query's column order; an empty
     * result gives an empty list.
     */
    static List<List<String>> rows(String query) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        try (Connection con = connect(); ResultSet rs = con.createStatement().executeQuery(query)) {
            while (rs.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.add(rs.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    static String value(String query) throws Exception {
        // Throws if the query returns no row.
        return rows(query).get(0).get(0);
    }

    private static Connection connect() throws Exception {
        // Connects straight to the database, apart from the data server the window uses.
        return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/billing", "billing", "billing");
    }

    /**
     * invokeAndWait blocks until the task has run on the event dispatch thread and throws an Error
     * if called from that thread; a checked exception cannot leave the Runnable, so it is kept and
     * rethrown here.
     */
    static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Opens the window as main does, pointed at the data server stand-in. */
    Billing open() throws Exception {
        // The window is built on the event thread, and the field is set for field(name), findBill
        // and the tests.
        billing = onEdt(() -> new Billing("127.0.0.1", PORT));
        return billing;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's own class, not its superclasses; the
        // unchecked cast fails only where the caller assigns the value to a wrong type.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    <T> T field(String name) throws Exception {
        return field(billing, name);
    }

    static void type(Object owner, String name, String text) throws Exception {
        JTextComponent field = field(owner, name);
        // The call waits for setText, so a click queued afterwards sees the new text.
        onEdt(() -> {
            field.setText(text);
            return null;
        });
    }

    /** Clicks without waiting: the handler may open a modal dialog. */
    static void click(Object owner, String name) throws Exception {
        AbstractButton button = field(owner, name);
        // invokeAndWait here would block until a modal dialog closed, while the dialog() that
        // closes it runs on this same thread; callers follow a click with dialog(), window() or
        // idle().
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Presses and clicks a table's row as a mouse would. */
    static void clickRow(Object owner, String name, int row) throws Exception {
        JTable table = field(owner, name);
        SwingUtilities.invokeLater(() -> {
            // Events land 2 pixels inside the row's cell in column 0; pressed, released and
            // clicked are all sent in one task so listeners on any of them react.
            Rectangle cell = table.getCellRect(row, 0, true);
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
                        cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** Waits for all that was clicked to run. */
    static void idle() throws Exception {
        // The event queue runs tasks in order, so this empty task finishes only after every
        // earlier queued click; work those handlers pass to other threads is not awaited.
        onEdt(() -> null);
    }

    /** Waits for a message or confirm dialog, answers it with OK or Yes, and returns its message. */
    static String dialog() throws Exception {
        // Polls up to 200 times at 50 ms, about ten seconds.
        for (int i = 0; i < 200; i++) {
            String message = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        JOptionPane pane = find((JDialog) window, JOptionPane.class);
                        if (pane != null) {
                            // YES_OPTION and OK_OPTION are both 0, so a confirm dialog returns Yes
                            // and a message dialog OK once the window is disposed.
                            pane.setValue(JOptionPane.YES_OPTION);
                            window.dispose();
                            // When several dialogs show, the first in Window.getWindows order is
                            // answered.
                            return String.valueOf(pane.getMessage());
                        }
                    }
                }
                return null;
            });
            if (message != null) {
                return message;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog opened");
    }

    static <T> T find(Container container, Class<T> type) {
        // Depth-first: a component is checked before its children and the first match wins; null
        // when none matches.
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing window of that class, opened by the program. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        // Same ten-second polling as dialog(); the first showing window of the class is returned.
        for (int i = 0; i < 200; i++) {
            T found = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (type.isInstance(window) && window.isShowing()) {
                        return type.cast(window);
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " window opened");
    }

    static List<List<Object>> table(Object owner, String name) throws Exception {
        JTable table = field(owner, name);
        // A snapshot taken on the event thread in view order; cells keep their own types, so some
        // are Strings and some Integers, as GenerateTest's expected rows show.
        return onEdt(() -> {
            List<List<Object>> rows = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                List<Object> row = new ArrayList<>();
                for (int c = 0; c < table.getColumnCount(); c++) {
                    row.add(table.getValueAt(r, c));
                }
                rows.add(row);
            }
            return rows;
        });
    }
}
