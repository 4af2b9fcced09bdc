/*
 * Builds and sends one mail with a plain text part followed by a single file attachment, addressed
 * to the given recipients. The constructor only stores the four values. sendEmail does all the
 * work and takes the mail session settings from the JVM system properties.
 */
package controller;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.File;
import java.io.IOException;

public class EmailSender {

    private String to, subject, text, fileName;

    public EmailSender(String to, String subject, String text, String fileName) {
        this.to = to;
        this.subject = subject;
        this.text = text;
        this.fileName = fileName;
    }

    // the SMTP server and the sender are the settings mail.smtp.host, mail.smtp.port and mail.from
    public void sendEmail() throws MessagingException, IOException {

        MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
        message.setFrom();
        // InternetAddress.parse accepts a comma-separated list, so to may name several recipients,
        // and a malformed address throws.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
        message.setSubject(subject);

        MimeBodyPart body = new MimeBodyPart();
        body.setText(text);
        MimeBodyPart attachment = new MimeBodyPart();
        attachment.attachFile(new File(fileName));
        // The text part is placed first, so mail readers show it as the body and the file as the
        // attachment.
        message.setContent(new MimeMultipart(body, attachment));

        Transport.send(message);
    }
}
