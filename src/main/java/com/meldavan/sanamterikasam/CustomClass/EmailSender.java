/*
 * Sends one plain-text email from the sender account in AppConstants to the configured recipient,
 * doing all the work inside the constructor. It picks the SMTP host from the sender's domain, then
 * sendMail authenticates and sends. Any failure is logged and rethrown from the constructor as a
 * RuntimeException.
 */
package com.meldavan.sanamterikasam.CustomClass;

import android.util.Log;

import com.meldavan.sanamterikasam.Utility.AppConstants;

import java.util.Date;
import java.util.Properties;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;

public class EmailSender {
    private String smtpHost;
    /**
     * The gmail and yahoo hosts keep port 25; only the fallback branch replaces it.
     */
    private String smtpPort = "25";

    public EmailSender(String subject, String message) {
        String from = AppConstants.senderEmail;
        String password = AppConstants.mailPassword;
        String to = AppConstants.recipientEmail;

        // The host is chosen by a substring of the sender address. Any other domain goes to the
        // fallback host and port set in AppConstants.
        if (from.contains("@gmail")) {
            smtpHost = "smtp.gmail.com";
        } else if (from.contains("@yahoo")) {
            smtpHost = "smtp.mail.yahoo.com";
        } else {
            smtpHost = AppConstants.fallbackSmtpHost;
            smtpPort = AppConstants.fallbackSmtpPort;
        }

        String[] attachments = null;
        sendMail(smtpHost, smtpPort, from, password, to, subject, message, attachments);
    }

    private void sendMail(String host, String port, final String from,
                          final String password, String to, String subject, String message, String[] attachments) {

        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);
        props.put("mail.smtp.auth", "true");
        // STARTTLS is requested when the server offers it, with SMTP authentication turned on.
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.user", from);
        props.put("mail.password", password);

        // The Session calls this when mail.smtp.auth is true, and it supplies the sender address
        // and password as the credentials.
        javax.mail.Authenticator authenticator = new javax.mail.Authenticator() {
            @Override
            public PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(from, password);
            }
        };

        try {
            Session session = Session.getInstance(props, authenticator);
            Message msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(from));

            // Strict parsing is used: the recipient setting may hold a comma-separated list, and
            // an invalid address throws into the catch below.
            InternetAddress[] recipients = InternetAddress.parse(to, true);
            msg.setRecipients(Message.RecipientType.TO, recipients);
            msg.setSubject(subject);
            msg.setSentDate(new Date());
            msg.setText(message);

            // Transport.send connects and sends synchronously, so the constructor returns only
            // after the exchange finishes or fails.
            Transport.send(msg);
            Log.i("EmailRequest", message);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("EmailRequest", ex.toString());
            // Callers need no checked-exception handling, but must expect the constructor to
            // throw.
            throw new RuntimeException(ex);
        }
    }
}
