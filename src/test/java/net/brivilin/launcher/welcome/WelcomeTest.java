/*
 * Checks the first-launch flow. Opening the home screen after the load starts WelcomeActivity_,
 * and its enjoy button starts LauncherActivity_ and finishes the welcome. After
 * LauncherHost.restart, opening the home screen again starts nothing. openHome is the shared step;
 * it reads what was started from the application's shadow.
 */
package net.brivilin.launcher.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.brivilin.launcher.LauncherActivity_;
import net.brivilin.launcher.LauncherHost;
import net.brivilin.launcher.LauncherTestRunner;
import net.brivilin.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(LauncherTestRunner.class)
public class WelcomeTest {

    @Test
    public void theFirstStartShowsTheWelcomeWhoseEnjoyOpensTheHomeScreenAndTheNextStartDoesNot() {
        Intent welcome = openHome();
        assertEquals(WelcomeActivity_.class.getName(), welcome.getComponent().getClassName());
        // The welcome is built from the very intent the home screen started, as Android would
        // launch it.
        WelcomeActivity_ activity = Robolectric.buildActivity(WelcomeActivity_.class, welcome).setup().get();
        LauncherHost.settle();

        activity.findViewById(R.id.welcome_enjoy_button).performClick();
        // This is read from the welcome activity's own shadow, because the enjoy button starts the
        // home screen from there.
        assertEquals(LauncherActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        LauncherHost.restart();
        // Null means the home screen started no activity on this start, so the welcome is not
        // shown twice.
        assertNull(openHome());
    }

    /**
     * Runs the load, opens the home screen and returns what it started.
     */
    private static Intent openHome() {
        LauncherHost.runServices();
        Robolectric.buildActivity(LauncherActivity_.class).setup();
        LauncherHost.settle();
        // Robolectric's getNextStartedActivity removes the intent it returns and gives null when
        // nothing was started.
        return shadowOf(LauncherHost.app()).getNextStartedActivity();
    }
}
