/*
 * Runs Print Receipt on a paid bill and checks its four effects: Receipt.pdf in the working
 * directory and its text, a viewer process opened on it, a mail with the PDF attached sent to the
 * patient, and a text message received by SmsGateway. A GreenMail SMTP server is started before
 * and stopped after each test, and system properties point the program's mail sending at it and
 * set the sender.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Print Receipt on a paid bill: the PDF, its viewer, the mail and the SMS. */
class ReceiptTest extends BillingTestBase {

    /**
     * JUnit builds a new test instance per test, so each test gets its own server on port 3025.
     */
    private GreenMail mail = new GreenMail(new ServerSetup(3025, "127.0.0.1", "smtp"));

    @BeforeEach
    void startMail() throws Exception {
        mail.start();
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", "3025");
        System.setProperty("mail.from", "billing@hospital.test");
        // Cleared under the list's own lock, the same one sms() takes while the gateway may be
        // adding to it.
        synchronized (SmsGateway.received) {
            SmsGateway.received.clear();
        }
        // Deleting the old file makes the existence check reflect this test.
        Files.deleteIfExists(Path.of("Receipt.pdf"));
    }

    @AfterEach
    void stopMail() {
        mail.stop();
    }

    /** A paid bill of 10.08 with GST 0.60 and a service charge of 1.01, rounded to 11.70. */
    private void printReceiptOfPaidBill(String pmiNo, String name) throws Exception {
        String at = "'" + TODAY + " 11:00:00', ";
        sql("INSERT INTO far_customer_hdr VALUES ('" + pmiNo + "', 'B0000004', " + at + "11.70, 4, 'Paid')",
                "INSERT INTO far_customer_dtl VALUES ('" + pmiNo + "', 'B0000004', " + at + "'D001', 'Paracetamol', 4, 10.08),"
                + " ('" + pmiNo + "', 'B0000004', " + at + "'BP001', 'GST', 1, 0.60),"
                + " ('" + pmiNo + "', 'B0000004', " + at + "'BP002', 'Service Charge', 1, 1.01)");
        open();
        findBill(name, "Paid");
        click(billing, "btn_PrintReceipt");
    }

    private String sms() throws Exception {
        // Polls about ten seconds and returns the first message.
        for (int i = 0; i < 200; i++) {
            synchronized (SmsGateway.received) {
                if (!SmsGateway.received.isEmpty()) {
                    return SmsGateway.received.get(0);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no SMS sent");
    }

    @Test
    void theReceiptIsWrittenOpenedMailedAndSentByText() throws Exception {
        printReceiptOfPaidBill("P001", "Ali");
        // Waits up to ten seconds for one incoming message.
        assertTrue(mail.waitForIncomingEmail(10000, 1));
        MimeMessage message = mail.getReceivedMessages()[0];
        assertEquals("ali@hospital.test", message.getAllRecipients()[0].toString());
        assertEquals("Receipt", message.getSubject());
        // The PDF is expected as the second body part.
        assertEquals("Receipt.pdf", ((MimeMultipart) message.getContent()).getBodyPart(1).getFileName());

        String sms = sms();
        // The stored number's leading 0 becomes +60 in the recipient prefix.
        assertTrue(sms.startsWith("+60123456789: Hi Ali bin Abu"), sms);
        assertTrue(sms.contains("Rounding : 0.01\nGrand Total : 11.70"), sms);

        String pdf = new PdfTextExtractor(new PdfReader("Receipt.pdf")).getTextFromPage(1);
        for (String text : new String[]{"B0000004", "Ali bin Abu", "Paracetamol", "Subtotal (RM): 10.08", "Service Charge (RM): 1.01",
            "GST (RM): 0.60", "Discount (RM): 0.00", "Rounding (RM): 0.01", "Grand Total (RM): 11.70"}) {
            assertTrue(pdf.contains(text), text + " in " + pdf);
        }

        // The viewer is found by its command line naming Receipt.pdf; up to ten seconds are
        // allowed.
        for (int i = 0; i < 100 && viewers("Receipt").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertFalse(viewers("Receipt").isEmpty(), "no viewer opened Receipt.pdf");
    }

    @Test
    void aPatientWithoutEmailGetsTheReceiptAndTheTextButNoMail() throws Exception {
        printReceiptOfPaidBill("P002", "Siti");
        // P002 has no email, so only the SMS and the PDF are expected.
        assertTrue(sms().startsWith("+60198765432: Hi Siti Aminah"));
        assertTrue(Files.exists(Path.of("Receipt.pdf")));
        assertEquals(0, mail.getReceivedMessages().length);
    }
}
