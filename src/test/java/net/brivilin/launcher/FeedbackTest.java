/*
 * Drives the feedback screen as a user would. Each test taps the feedback tile on the home screen,
 * takes the intent that tap started from the activity shadow, and builds FeedbackActivity_ from
 * it. A Reports instance from TileClickTest is read for the last event of type "feedback", which
 * is how sending is checked. Accounts added through the AccountManager shadow decide which address
 * the form fills in.
 */
package net.brivilin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.brivilin.launcher.TileClickTest.Reports;
import net.brivilin.launcher.feedback.FeedbackActivity_;
import net.brivilin.launcher.viewmodels.FeedbackTile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback screen opened from its tile on the home screen: send, close, and the form's rules.
 */
@RunWith(LauncherTestRunner.class)
public class FeedbackTest {

    @Test
    public void sendQueuesTheTypedMessageThanksAndReturnsHome() {
        // Added before the screen opens, because the email field is filled when the form is
        // created.
        addAccount("me@example.com", "com.google");
        FeedbackActivity_ feedback = openFeedback(TileClickTest.openHome());
        Reports reports = new Reports();

        message(feedback).setText("Nice launcher");
        feedback.findViewById(R.id.feedback_send).performClick();
        // Runs the work the click posted, including the toast and the bus event.
        LauncherHost.settle();

        // The pipeline that uploads the queue is not started on this branch: the event on the bus is
        // what SharedReportUploader would queue.
        JsonObject event = reports.last("type", "feedback");
        // The event carries the prefilled account address as "mail" and the typed text as
        // "content".
        assertEquals("me@example.com", event.get("mail").getAsString());
        assertEquals("Nice launcher", event.get("content").getAsString());
        assertEquals(feedback.getString(R.string.thanks_feedback), ShadowToast.getTextOfLatestToast());
        // isFinishing shows that the screen called finish, which takes the user back home.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void closeReturnsHomeWithoutSending() {
        FeedbackActivity_ feedback = openFeedback(TileClickTest.openHome());
        Reports reports = new Reports();

        message(feedback).setText("Never mind");
        feedback.findViewById(R.id.feedback_close).performClick();
        LauncherHost.settle();

        assertTrue(feedback.isFinishing());
        // No feedback event at all may reach the bus after a close, even with text typed.
        assertNull(reports.last("type", "feedback"));
    }

    @Test
    public void sendIsEnabledOnlyWhileTheMessageHasText() {
        FeedbackActivity_ feedback = openFeedback(TileClickTest.openHome());
        TextView send = (TextView) feedback.findViewById(R.id.feedback_send);
        // The message starts empty, so send starts disabled.
        assertFalse(send.isClickable());

        message(feedback).setText("x");
        assertTrue(send.isClickable());
        // Enabling also switches the text colour, so both the clickable flag and the colour are
        // checked in each state.
        assertEquals(feedback.getResources().getColor(R.color.send_enable_color), send.getCurrentTextColor());

        // Clearing the text has to turn send off again, not just the first edit turning it on.
        message(feedback).setText("");
        assertFalse(send.isClickable());
        assertEquals(feedback.getResources().getColor(R.color.send_disable_color), send.getCurrentTextColor());
    }

    @Test
    public void emailPrefersAGoogleAccountThenOneNamedLikeAnAddress() {
        LauncherActivity home = TileClickTest.openHome();
        // With no accounts the field is empty. Each later check reopens the screen, because the
        // field is filled only at creation.
        assertEquals("", email(openFeedback(home)));

        addAccount("someone", "com.example");
        addAccount("other@example.com", "com.example");
        // "someone" is not shaped like an address, so the other com.example account is chosen.
        assertEquals("other@example.com", email(openFeedback(home)));

        addAccount("me@gmail.com", "com.google");
        // The Google account wins even though it was added last and another account already looks
        // like an address.
        assertEquals("me@gmail.com", email(openFeedback(home)));
    }

    @Test
    public void theFormIsShownOnceAfterTheScreenTurns() {
        LauncherActivity home = TileClickTest.openHome();
        TileClickTest.tap(home, FeedbackTile.class);
        // The controller is kept so recreate can stand in for a screen rotation.
        ActivityController<FeedbackActivity_> feedback = Robolectric.buildActivity(FeedbackActivity_.class,
                shadowOf(home).getNextStartedActivity()).setup();
        feedback.recreate();
        LauncherHost.settle();

        // After recreation the content view must hold exactly one child, which shows the form was
        // not added a second time.
        assertEquals(1, ((ViewGroup) feedback.get().findViewById(android.R.id.content)).getChildCount());
    }

    /**
     * Taps the feedback tile on the home screen and opens the screen its intent names.
     */
    private static FeedbackActivity_ openFeedback(LauncherActivity home) {
        TileClickTest.tap(home, FeedbackTile.class);
        // getNextStartedActivity returns the intent the tile click launched.
        Intent intent = shadowOf(home).getNextStartedActivity();
        FeedbackActivity_ feedback = Robolectric.buildActivity(FeedbackActivity_.class, intent).setup().get();
        // Settles after setup, so the form's start-up work has run before the test reads it.
        LauncherHost.settle();
        return feedback;
    }

    private static EditText message(FeedbackActivity_ feedback) {
        return (EditText) feedback.findViewById(R.id.feedback_message);
    }

    private static String email(FeedbackActivity_ feedback) {
        return ((EditText) feedback.findViewById(R.id.feedback_email)).getText().toString();
    }

    private static void addAccount(String name, String type) {
        // Adds the account through the AccountManager shadow.
        shadowOf(AccountManager.get(LauncherHost.app())).addAccount(new Account(name, type));
    }
}
