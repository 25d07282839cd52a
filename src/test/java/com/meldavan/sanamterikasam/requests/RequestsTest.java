/*
 * Drives the lyrics request screen under Robolectric and reads back what arrives at the mail
 * service returned by Services.mail(). Each test fills one of the three tab forms, presses send
 * and finds the message by its exact subject. setUp empties every mailbox and registers a device
 * account before a fresh screen opens. That way received-message counts start at zero, and each
 * body can be checked for not carrying that account. The last test routes the app's background
 * tasks into a list, so that it can destroy the screen before any of them runs.
 */
package com.meldavan.sanamterikasam.requests;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;


import com.meldavan.sanamterikasam.Activity.RequestLyricsActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.Fragment.Request.AskQuestionFragment;
import com.meldavan.sanamterikasam.Fragment.Request.DialogueRequestFragment;
import com.meldavan.sanamterikasam.Fragment.Request.MovieRequestFragment;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.Utility.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.mail.internet.MimeMessage;

/** Jobs 51-54: the request screen and its three forms, each sent by mail, with the daily cap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RequestsTest {
    /**
     * Every expected subject is the form's subject constant, then "9", then this suffix, matched
     * exactly.
     */
    private static final String APP = " | com.meldavan.sanamterikasam";
    /** The device's own account, which no request may carry. */
    private static final String OWNER = "owner@gmail.com";
    /**
     * Kept as fields so that sendAndClose can drive the same screen's lifecycle; open() replaces
     * both with a new screen.
     */
    private ActivityController<RequestLyricsActivity> controller;
    private RequestLyricsActivity screen;

    @Before
    public void setUp() throws Exception {
        // Without this purge, messages from an earlier test would break the zero and three message
        // counts asserted below.
        Services.mail().purgeEmailFromAllMailboxes();
        // A real account on the device gives the assertFalse(body.contains(OWNER)) checks
        // something that could leak into a body.
        shadowOf(AccountManager.get(Screens.context())).addAccount(new Account(OWNER, "com.google"));
        open();
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the tab pager and its
        // pages exist before form() looks them up.
        controller = Robolectric.buildActivity(RequestLyricsActivity.class).setup();
        screen = controller.get();
    }

    /**
     * Switches the pager first so that the wanted page is created; tabs 0, 1 and 2 hold the movie,
     * dialogue and question forms.
     */
    private View form(Class<? extends Fragment> type, int tab) throws Exception {
        ((ViewPager) screen.findViewById(R.id.tab_view_pager)).setCurrentItem(tab);
        return Screens.page(screen, type);
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * The supplier returns null while no received message has this exact subject, and the matching
     * message once one does, which Screens.waitFor hands back.
     */
    private static MimeMessage mailWithSubject(String subject) throws Exception {
        return Screens.waitFor(() -> {
            for (MimeMessage m : Services.mail().getReceivedMessages()) if (m.getSubject().equals(subject)) return m;
            return null;
        });
    }

    private static void send(View form) {
        Screens.click(form.findViewById(R.id.btn_send));
    }

    /**
     * All four fields get valid values, so a test changes only the field it is about.
     */
    private View filledMovieForm() throws Exception {
        View form = form(MovieRequestFragment.class, 0);
        type(form, R.id.et_movie_name, "Aane Wala Kal");
        type(form, R.id.et_song_name, "Kal Ki Awaaz");
        type(form, R.id.et_email_id, "fan@example.com");
        type(form, R.id.et_other_desc, "Please add the lyrics");
        return form;
    }

    /** Sent through SubmitTask and EmailSender from the app's account; success is shown, counted and clears the form. */
    @Test
    public void requestScreenSendsAMovieRequestByMail() throws Exception {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        View form = filledMovieForm();
        send(form);
        // An exact subject match means a wrong suffix makes the wait fail instead of picking up
        // some other message.
        MimeMessage mail = mailWithSubject(AppConstants.movieRequestSubject + "9" + APP);
        // Line endings are normalised to "\n" so that the line-based contains checks work whatever
        // endings the MIME body uses.
        String body = mail.getContent().toString().replace("\r\n", "\n");
        assertTrue(body, body.contains("Movie name: Aane Wala Kal\n"));
        assertTrue(body, body.contains("Email id: fan@example.com\n"));
        // After trim, the description line must be the last line of the body.
        assertTrue(body, body.trim().endsWith("Other Description: Please add the lyrics"));
        assertFalse(body, body.contains(OWNER));
        assertEquals(AppConstants.recipientEmail, mail.getAllRecipients()[0].toString());
        assertEquals(AppConstants.senderEmail, mail.getFrom()[0].toString());
        // The form is cleared only after the background send finishes, so this waits instead of
        // asserting at once.
        Screens.waitFor(() -> ((EditText) form.findViewById(R.id.et_movie_name)).getText().length() == 0);
        Screens.waitFor(() -> Screens.texts(screen.getWindow().getDecorView()).contains(AppConstants.sendSuccessMessage));
        // Prefs start empty in each test, so one successful send leaves the count at 1.
        assertEquals(1, AppPreferences.getReqSongCount(screen));
    }

    @Test
    public void requestsNeedAValidEmailStopAtTheDailyCapAndTheCountStartsOverOnANewDay() throws Exception {
        View form = filledMovieForm();
        // No dot after the "@", so the address is rejected and the field shows the error string
        // instead of a mail going out.
        type(form, R.id.et_email_id, "fan@example");
        send(form);
        assertEquals(screen.getString(R.string.email_invalid), ((EditText) form.findViewById(R.id.et_email_id)).getError().toString());

        // Only the day of the month is stored as the request date, together with a count already
        // at maxRetryCount, so the next send counts as another request on the same day.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        AppPreferences.setReqSongDate(screen, today);
        AppPreferences.setReqSongCount(screen, AppConstants.maxRetryCount);
        type(form, R.id.et_email_id, "fan@example.com");
        send(form);
        Screens.waitFor(() -> Screens.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.max_req_limit)));
        // The pause gives any wrongly started send time to arrive; zero messages then show that
        // neither the invalid-email attempt nor the capped one mailed anything.
        Thread.sleep(500);
        assertEquals(0, Services.mail().getReceivedMessages().length);

        // Picks a day other than today: 15 becomes 14, and 1 becomes 2 because there is no day 0,
        // so the stored date no longer matches today.
        AppPreferences.setReqSongDate(screen, today == 1 ? 2 : today - 1);
        send(form);
        mailWithSubject(AppConstants.movieRequestSubject + "9" + APP);
        // On the new day the count restarts, so it reads 1 rather than maxRetryCount plus one.
        Screens.waitFor(() -> AppPreferences.getReqSongCount(screen) == 1);
    }

    @Test
    public void dialogueRequestIsMailedWithItsSubject() throws Exception {
        View form = form(DialogueRequestFragment.class, 1);
        type(form, R.id.et_dialogue_name, "Files get closed, cases do not.");
        type(form, R.id.et_email_id, "fan@example.com");
        type(form, R.id.et_other_desc, "From Kaala Sach");
        send(form);
        String body = mailWithSubject(AppConstants.dialogueRequestSubject + "9" + APP).getContent().toString().replace("\r\n", "\n");
        assertTrue(body, body.contains("Dialogue: Files get closed, cases do not.\n"));
        assertFalse(body, body.contains(OWNER));
    }

    @Test
    public void questionIsMailedWithItsTopicOnlyWhenLongEnough() throws Exception {
        View form = form(AskQuestionFragment.class, 2);
        // The chosen radio becomes the topic line "Question about Actor" in the body.
        form.findViewById(R.id.rd_actor).performClick();
        // "Too short?" is 10 characters, and with it the send produces no mail.
        type(form, R.id.et_question, "Too short?");
        type(form, R.id.et_your_email_id, "fan@example.com");
        type(form, R.id.et_your_name, "Asha");
        send(form);
        Thread.sleep(500);
        assertEquals(0, Services.mail().getReceivedMessages().length);

        type(form, R.id.et_question, "When is the next film of Meera Joshi?");
        send(form);
        String body = mailWithSubject(AppConstants.questionRequestSubject + "9" + APP).getContent().toString().replace("\r\n", "\n");
        assertTrue(body, body.contains("Question about Actor\n"));
        assertTrue(body, body.contains("Your question: When is the next film of Meera Joshi?\n"));
        assertTrue(body, body.trim().endsWith("Your name: Asha"));
        assertFalse(body, body.contains(OWNER));
    }

    /** Each form's request is mailed even when its screen closes (rotated or left) before the reply, which is then dropped. */
    @Test
    public void aReplyThatComesAfterTheScreenClosedIsDropped() throws Exception {
        // Queued instead of run, each form's background task waits in this list until sendAndClose
        // runs it after the screen is destroyed.
        List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        sendAndClose(filledMovieForm(), requests);
        // A destroyed controller cannot be resumed, so each form after the first needs a freshly
        // opened screen.
        open();
        View dialogue = form(DialogueRequestFragment.class, 1);
        type(dialogue, R.id.et_email_id, "fan@example.com");
        type(dialogue, R.id.et_other_desc, "From Kaala Sach");
        sendAndClose(dialogue, requests);
        open();
        View question = form(AskQuestionFragment.class, 2);
        type(question, R.id.et_question, "When is the next film of Meera Joshi?");
        type(question, R.id.et_your_email_id, "fan@example.com");
        sendAndClose(question, requests);
        // Three messages show that every queued task still mailed its request although its screen
        // had gone.
        Screens.waitFor(() -> Services.mail().getReceivedMessages().length == 3);
    }

    /**
     * The order matters: send queues the task, the screen is destroyed, the task runs, and idling
     * the main looper then delivers its result to the dead screen, where an exception would fail
     * the test.
     */
    private void sendAndClose(View form, List<Runnable> requests) {
        send(form);
        controller.pause().stop().destroy();
        requests.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
