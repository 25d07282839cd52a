package com.meldavan.sanamterikasam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.server.StubServer;

/**
 * The web service stand-in and the mail server that tests need, started once per test JVM on the ports the app's
 * settings name (system properties server.port and smtp.port, 8089 and 3025 by default).
 */
public final class Services {
    public static final int SERVER_PORT = Integer.getInteger("server.port", 8089);
    public static final int SMTP_PORT = Integer.getInteger("smtp.port", 3025);
    private static StubServer server;
    private static GreenMail mail;

    private Services() {
    }

    public static synchronized StubServer server() throws Exception {
        if (server == null) server = StubServer.start(SERVER_PORT);
        return server;
    }

    /** Stops the web service, as when it is down; the next server() starts it again. */
    public static synchronized void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /** No active network, as in airplane mode. */
    public static void offline() {
        shadowOf((ConnectivityManager) Screens.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    public static synchronized GreenMail mail() {
        if (mail == null) {
            mail = new GreenMail(new ServerSetup(SMTP_PORT, "127.0.0.1", "smtp"));
            // the app's mail account (EmailSender logs in with it)
            mail.withConfiguration(GreenMailConfiguration.aConfig()
                    .withUser(AppConstants.senderEmail, AppConstants.senderEmail, AppConstants.mailPassword));
            mail.start();
        }
        return mail;
    }
}
