/*
 * Checks mail that tasks send through the local GreenMail server under Robolectric. One test stops
 * the web service so a dialogue load fails, passes the failure text and the task's SelectionState
 * to CommonUtils.sendErrorReport, then looks up the received message by subject and checks its
 * body. The other stops the mail server and expects SubmitTask to report
 * AppConstants.sendErrorMessage to its callback. Each test restarts what it stopped in a finally
 * block, so later tests find both servers running.
 */
package com.meldavan.sanamterikasam.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import javax.mail.internet.MimeMessage;

/** Mail through EmailSender to the local GreenMail: error reports, and a request (SubmitTask) while the mail server is down (sent requests: RequestsTest). */
@RunWith(RobolectricTestRunner.class)
public class MailTasksTest {
    private final Context context = Screens.context();

    @Test
    public void failedLoadIsMailedAsErrorReport() throws Exception {
        GreenMail mail = Services.mail();
        Services.server();
        // DialoguesActivity: a dialogue load fails while the service is down, its failure goes out as an error report
        final AtomicReference<String> failure = new AtomicReference<>();
        // A one-element array carries the requestLog out of the anonymous listener, since captured
        // locals must be effectively final.
        final SelectionState[] state = new SelectionState[1];
        ItemDetailTask task = new ItemDetailTask("15");
        task.listener = new ItemDetailTask.ItemDetailListener() {
            public void onSuccess(String result, SelectionState requestLog) {
                // Success is recorded too, so waitFor also ends on an unexpected success and the
                // body assertions below show the text.
                failure.set("success: " + result);
            }

            public void onFailure(String errors, SelectionState requestLog) {
                state[0] = requestLog;
                failure.set(errors);
            }
        };
        Services.stopServer();
        try {
            task.execute();
            Screens.waitFor(failure::get);
        } finally {
            // Runs even when waitFor throws, so later tests are not left with the service down.
            Services.server();
        }
        new CommonUtils(context).sendErrorReport(failure.get(), "OnErrorResult", state[0]);

        // The subject is errorLogPrefix + "9 " + the package name; find returns null until a
        // matching message has arrived, and the message it returns is what getBody reads.
        String body = GreenMailUtil.getBody(Screens.waitFor(() -> find(mail, AppConstants.errorLogPrefix + "9 " + context.getPackageName())));
        assertTrue(body, body.contains("Method Name: OnErrorResult"));
        // The expected Url ends in "&id=15", which ties the report to the id given to
        // ItemDetailTask.
        assertTrue(body, body.contains("Url: " + AppConstants.dialoguesByMovieUrl + "&id=15"));
        assertTrue(body, body.contains("Error: Connection error:"));
    }

    @Test
    public void requestReportsFailureWhenMailServerIsDown() throws Exception {
        GreenMail mail = Services.mail();
        // Only the mail server is stopped, so the request itself fails on sending rather than on
        // loading.
        mail.stop();
        final AtomicReference<String> status = new AtomicReference<>();
        try {
            new SubmitTask(status::set, AppConstants.questionRequestSubject + "9 | " + context.getPackageName(),
                    new StringBuilder("Question: when?\n")).execute();
            assertEquals(AppConstants.sendErrorMessage, Screens.waitFor(status::get));
        } finally {
            mail.start();
        }
    }

    private static MimeMessage find(GreenMail mail, String subject) throws Exception {
        // Returns the first received message whose subject matches exactly, or null when none
        // does.
        for (MimeMessage m : mail.getReceivedMessages()) if (subject.equals(m.getSubject())) return m;
        return null;
    }
}
