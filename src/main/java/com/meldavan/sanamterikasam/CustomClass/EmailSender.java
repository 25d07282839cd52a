package com.meldavan.sanamterikasam.CustomClass;

import android.util.Log;

import com.meldavan.sanamterikasam.Utility.AppConstants;

import java.util.Date;
import java.util.Properties;

import javax.b.b.f;
import javax.b.b.k;
import javax.b.i;
import javax.b.n;
import javax.b.r;
import javax.b.t;

/**
 * Sends one plain-text mail, synchronously, from the constructor. The sender, password and
 * recipient come from AppConstants.
 */
public class EmailSender {
    private String smtpHost;
    private String smtpPort = "25";

    public EmailSender(String subject, String message) {
        String from = AppConstants.senderEmail;
        String password = AppConstants.mailPassword;
        String to = AppConstants.recipientEmail;

        // The host is chosen by a substring of the sender address. Any other domain goes to the
        // fixed fallback host.
        if (from.contains("@gmail")) {
            smtpHost = "smtp.gmail.com";
        } else if (from.contains("@yahoo")) {
            smtpHost = "smtp.mail.yahoo.com";
        } else {
            smtpHost = "mail.company.example";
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
        // STARTTLS is requested on port 25, with SMTP authentication turned on.
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.user", from);
        props.put("mail.password", password);

        javax.b.c_2 authenticator = new javax.b.c_2() {
            @Override
            public n a() {
                return new n(from, password);
            }
        };

        try {
            r session = r.a(props, authenticator);
            i msg = new k(session);
            msg.a(new f(from));

            f[] InternetAddress = f.a(to, true);
            msg.a(i.a_2.a, InternetAddress);
            msg.a(subject);
            msg.a(new Date());
            msg.b(message);

            t.a(msg);
            Log.i("EmailRequest", message);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("EmailRequest", ex.toString());
            // Send failures are rethrown unchecked, so constructing an EmailSender throws when the
            // mail cannot be sent.
            throw new RuntimeException(ex);
        }
    }
}
