/*
 * Tests crash reporting end to end. Both services are started, and SplashScreenActivity is
 * launched so it installs its default uncaught-exception handler. The handler is then called by
 * hand with an exception, and the restart intent it starts is checked. Splash is relaunched from
 * that intent, and the mail server is polled until a message carrying the exception text arrives.
 * The JVM-wide handler is restored in a finally block, so a failed assertion cannot leave Splash's
 * handler in place for later tests.
 */
package com.meldavan.sanamterikasam.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.meldavan.sanamterikasam.Activity.SplashScreenActivity;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import javax.mail.internet.MimeMessage;

/** Error reporting by mail: the crash handler Splash installs restarts Splash with the error, and Splash mails it. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashRestartsSplashWhichMailsTheErrorReport() throws Exception {
        Services.server();
        // The mail server has to be listening before Splash runs, because the relaunched Splash
        // sends its report to SMTP_PORT.
        Services.mail();
        // Kept so the finally block can put back whatever handler was installed before Splash
        // replaced it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Intent restart;
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // The handler is called directly rather than by throwing, so the test thread keeps
            // running. Robolectric records the restart and the process kill instead of performing
            // them.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("crash from CrashHandlerTest"));
            restart = shadowOf(splash).getNextStartedActivity();
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // These checks run after the finally block, on the intent that was captured inside the
        // try.
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("is_error", false));
        assertTrue(restart.getStringExtra("error").startsWith("java.lang.IllegalStateException: crash from CrashHandlerTest"));

        final SplashScreenActivity relaunched = Robolectric.buildActivity(SplashScreenActivity.class, restart).setup().get();
        // The expected subject is the app's error prefix, the fixed text "9 " and the package name
        // of the relaunched screen.
        String subject = AppConstants.errorLogPrefix + "9 " + relaunched.getPackageName();
        // The report is matched by body text rather than taken first, because the mail server is
        // shared across the JVM and may still hold other tests' messages.
        MimeMessage report = Screens.waitFor(() -> {
            for (MimeMessage message : Services.mail().getReceivedMessages()) {
                if (GreenMailUtil.getBody(message).contains("crash from CrashHandlerTest")) return message;
            }
            return null;
        });
        assertEquals(subject, report.getSubject());
        assertTrue(GreenMailUtil.getBody(report).contains("Error: java.lang.IllegalStateException: crash from CrashHandlerTest"));
    }
}
