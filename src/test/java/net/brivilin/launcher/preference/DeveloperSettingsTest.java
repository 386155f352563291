/*
 * Tests for the developer preference screen, which open its activity and change each value through
 * its edit dialog the way a user would. Each test takes the screen's preference fragment from
 * open(), then calls edit() for each value. The result is checked in one of two ways: by what the
 * first load then sends to a local BackendServer, or by reading the value back through
 * AppPreferences.
 */
package net.brivilin.launcher.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.brivilin.backend.BackendServer;
import net.brivilin.launcher.LauncherHost;
import net.brivilin.launcher.LauncherTestRunner;
import net.brivilin.launcher.R;
import net.brivilin.launcher.ZenApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Developer settings: an edit is stored where AppPreferences, and so the app, reads it. Nothing in
 * the program starts this screen, so the tests open it themselves.
 */
@RunWith(LauncherTestRunner.class)
public class DeveloperSettingsTest {
    @Test
    public void anEditedServerAddressIsWhereTheFirstLoadAsksForCategories() throws Exception {
        // The route may be called from threads other than the test's, so the list is a
        // CopyOnWriteArrayList, letting adds and the final read overlap without locking.
        final List<String> calls = new CopyOnWriteArrayList<>();
        BackendServer server = new BackendServer().add(new BackendServer.Route() {
            public boolean matches(String method, String path) {
                calls.add(method + " " + path);
                // Records each request as "METHOD path" and claims none of them, so handle is left
                // empty.
                return false;
            }

            public void handle(HttpExchange exchange) {
            }
        });
        // Port 0 asks the system for any free port; server.url() is read afterwards to point the
        // app at it.
        server.start(0);
        LauncherHost.installApp("com.example.game", "com.example.game.Main", "Game");

        // The address is edited before runServices, so the first load already uses the new server.
        edit(open(), R.string.preference_server_address, server.url());
        LauncherHost.runServices();
        server.stop();

        // For an Android id of X the expected entry is "POST /user/X/appInfo/query"; the recorded
        // list becomes the failure message.
        assertTrue(calls.toString(), calls.contains("POST /user/" + ZenApplication.getAndroidId() + "/appInfo/query"));
    }

    @Test
    public void numberEditsAreStoredAsTheTypesTheAppReadsAndTextThatIsNoNumberIsRefused() {
        PreferenceFragment fragment = open();
        edit(fragment, R.string.preference_recent_limit, "30");
        edit(fragment, R.string.preference_recent_mid_point, "0.5");
        // "soon" is not a number, so this edit is refused and the delay keeps the value checked
        // below, 300000.
        edit(fragment, R.string.preference_more_apps_click_delay, "soon");

        AppPreferences preferences = new AppPreferences(LauncherHost.app());
        assertEquals(30, (int) preferences.getRecentLimit().get());
        assertEquals(0.5f, preferences.getRecentMidPoint().get(), 0f);
        assertEquals(300000, (int) preferences.getMoreAppsClickDelay().get());
    }

    private static PreferenceFragment open() {
        // setup() takes the activity through create, start and resume; settle lets pending work
        // finish before the fragment is looked up.
        DeveloperPreferenceActivity_ activity = Robolectric.buildActivity(DeveloperPreferenceActivity_.class).setup().get();
        LauncherHost.settle();
        return (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
    }

    /**
     * Taps the preference's row, types the text into its dialog and presses OK.
     */
    private static void edit(PreferenceFragment fragment, int key, String text) {
        EditTextPreference preference = (EditTextPreference) fragment.findPreference(fragment.getString(key));
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // The row is clicked at the preference's order, which opens its dialog as a tap does.
        list.performItemClick(null, preference.getOrder(), 0);
        preference.getEditText().setText(text);
        ((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the OK click posted, so the stored value is in
        // place when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
