/*
 * Tests for the Settings activity, which click its rows and then check the result in several
 * places. These are the dialogs shown, the stored preferences, fields of a running
 * FloatWindowService, started intents, toasts and bus events. Two tests force SDK_INT to 19
 * because the rows they use exist only below API 21. Work the clicks start is run by
 * LauncherHost.settle(), so each check placed before a settle sees the state while that work is
 * still pending. Wizards counts WizardStartAction events from the moment it is built.
 */
package net.brivilin.launcher.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brilano.easyswipe.service.FloatWindowService;

import net.brivilin.launcher.LauncherHost;
import net.brivilin.launcher.LauncherTestRunner;
import net.brivilin.launcher.R;
import net.brivilin.launcher.WizardStartAction;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.views.WaitingDialog;
import net.brivilin.shared.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Settings screen, as EasySwipe's toolbox opens it once the launcher has loaded.
 */
@RunWith(LauncherTestRunner.class)
public class SettingsTest {
    /**
     * Package of the app installed for the icon test; its only entrance is GAME + ".Main".
     */
    private static final String GAME = "com.example.game";

    @Test
    public void unifyIconsReloadsEveryIconUnderAWaitingDialogTheLoadedEventCloses() {
        LauncherHost.installApp(GAME, GAME + ".Main", "Game");
        // A plain 48x48 bitmap is given as the unbadged icon, so the icon's width tells which form
        // is shown: 43 when unified, 48 when shown as given.
        Bitmap plain = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.BLUE);
        shadowOf(LauncherHost.app().getPackageManager()).setUnbadgedApplicationIcon(GAME,
                new BitmapDrawable(LauncherHost.app().getResources(), plain));
        // The first load builds the entrances, with unified icons, before Settings opens.
        LauncherHost.runServices();
        AppEntrance game = AppManager.getInstance().getPackage(GAME).getEntrances().get(GAME + ".Main");
        // Unified, the icon is redrawn on a smaller rounded square.
        assertEquals(43, game.getIcon().getIntrinsicWidth());
        // The controller is kept so the activity can be paused and stopped later in the test.
        ActivityController<AplusSettingActivity_> controller = Robolectric.buildActivity(AplusSettingActivity_.class).setup();
        AplusSettingActivity_ settings = controller.get();

        settings.findViewById(R.id.icon_uni_style_setting).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // Checked before settle, so these checks see the state while the reload is still pending:
        // the dialog is up and the switch already reads off.
        assertTrue(waiting instanceof WaitingDialog && waiting.isShowing());
        assertFalse(new AppPreferences(settings).isHandleAppIcon().get());
        assertFalse(DeviceUtils.isIconStyleEnabled());
        assertEquals(settings.getString(R.string.switch_off), text(settings, R.id.unify_icon_text));
        // Running the reload brings the plain 48-pixel icon back, and the loaded event closes the
        // dialog.
        LauncherHost.settle();
        assertEquals(48, game.getIcon().getIntrinsicWidth());
        assertFalse(waiting.isShowing());

        // Leaving Settings before the icons are in closes the dialog all the same.
        settings.findViewById(R.id.icon_uni_style_setting).performClick();
        waiting = ShadowDialog.getLatestDialog();
        // Pausing and stopping the activity before settle closes the dialog while the reload is
        // still queued; the settle that follows still turns unification back on, giving 43.
        controller.pause().stop();
        assertFalse(waiting.isShowing());
        LauncherHost.settle();
        assertEquals(43, game.getIcon().getIntrinsicWidth());
    }

    @Test
    public void theEasySwipeChoiceBelowApi21ReachesTheRunningService() {
        // The row, and the service's watch on its preferences, exist only below API 21.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        // The service is created before the activity, so it is already running when the dialog
        // writes its choice.
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get();
        AplusSettingActivity_ settings = Robolectric.buildActivity(AplusSettingActivity_.class).setup().get();
        assertEquals(settings.getString(R.string.switch_on), text(settings, R.id.easy_swipe_text));

        settings.findViewById(R.id.easy_swipe_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.easy_swipe_launcher_only).performClick();
        // "Launcher only" is mode 1; the field is read by reflection straight from the service.
        assertEquals(1, (int) ReflectionHelpers.getField(service, "launcherMode"));
        dialog.findViewById(R.id.easy_swipe_off).performClick();
        assertFalse((Boolean) ReflectionHelpers.getField(service, "enabled"));
        dialog.findViewById(R.id.easy_swipe_setting_done).performClick();
        // The row's text is updated only after Done, once the pending work has run.
        LauncherHost.settle();
        assertEquals(settings.getString(R.string.switch_off), text(settings, R.id.easy_swipe_text));

        // Opened again, the dialog shows the stored choice; turning it back on keeps the mode.
        settings.findViewById(R.id.easy_swipe_setting).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The off button is checked when the dialog reopens, showing the choice stored by the
        // earlier Done.
        assertTrue(((RadioButton) dialog.findViewById(R.id.easy_swipe_off)).isChecked());
        dialog.findViewById(R.id.easy_swipe_all).performClick();
        assertTrue((Boolean) ReflectionHelpers.getField(service, "enabled"));
        // "All" sets the service's mode to 0 and turns it back on.
        assertEquals(0, (int) ReflectionHelpers.getField(service, "launcherMode"));
    }

    @Test
    public void systemSettingsOpensAndSetDefaultLauncherSaysSoWhenItIsOrStartsTheWizardAgain() {
        // Below API 21 the default launcher is set by hand.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        AplusSettingActivity_ settings = Robolectric.buildActivity(AplusSettingActivity_.class).setup().get();
        settings.findViewById(R.id.system_settings).performClick();
        // The system settings row starts an activity with Settings.ACTION_SETTINGS.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        View row = settings.findViewById(R.id.set_default_launcher);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Built before any click, so only starts caused by the row below are counted.
        Wizards wizards = new Wizards();

        row.performClick();
        LauncherHost.settle();
        // With no other home app installed, the click shows the "already default" toast and posts
        // no wizard start.
        assertEquals(settings.getString(R.string.aplus_setting_alreadyDefault), ShadowToast.getTextOfLatestToast());
        assertEquals(0, wizards.started);

        // Another home app is the default: the wizard is marked unshown and started.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // Gives the other home activity a filter priority of 1; once it is installed, the click no
        // longer finds the launcher to be the default.
        home.setPriority(1);
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        LauncherHost.installApp(other.getPackageName(), other.getClassName(), "Home");
        shadowOf(LauncherHost.app().getPackageManager()).addIntentFilterForActivity(other, home);
        AppPreferences preferences = new AppPreferences(settings);
        // Set to true first, so the check after the click shows the click reset it to false.
        preferences.isShowedDefaultLauncherWizard().put(true);
        row.performClick();
        LauncherHost.settle();
        assertEquals(1, wizards.started);
        assertFalse(preferences.isShowedDefaultLauncherWizard().get());
    }

    private static String text(AplusSettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Counts the wizard starts published on the bus.
     */
    public static class Wizards {
        /**
         * Raised once per event; read after settle, once delivery has happened.
         */
        int started;

        Wizards() {
            Bus.registerSubscriber(this);
        }

        /**
         * Bus calls this for each WizardStartAction posted after registration.
         */
        public void onEvent(WizardStartAction action) {
            started++;
        }
    }
}
