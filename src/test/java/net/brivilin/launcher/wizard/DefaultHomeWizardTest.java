/*
 * Each wizard test that expects a chooser first calls otherHomeIsDefault, then openHome, then
 * openChooser on the resulting activity. The order matters: the preferred home must be set before
 * the home screen comes to the front, because that is when the wizard decides. openChooser takes
 * the started intent from the home activity's shadow and builds ResolverActivity21 from it. The
 * tests then drive its list rows and root view. The @Before step clears the first-launch flag so
 * the chooser, not the welcome, is the first thing started.
 */
package net.brivilin.launcher.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.LauncherActivity_;
import net.brivilin.launcher.LauncherHost;
import net.brivilin.launcher.LauncherTestRunner;
import net.brivilin.launcher.R;
import net.brivilin.launcher.preference.AplusSettingActivity_;
import net.brivilin.launcher.preference.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The default-home wizard from the home screen: message 1002 publishes WizardStartAction once the
 * home screen is in front, and LauncherWizard shows the 5.0-look chooser (the one SDK 35 gets).
 */
@RunWith(LauncherTestRunner.class)
public class DefaultHomeWizardTest {
    /**
     * A second home component that exists only through the package manager. Its package name is
     * what the app-details intent carries in the long-press test.
     */
    private static final ComponentName OTHER_HOME = new ComponentName("com.example.home", "com.example.home.Home");

    /**
     * If the flag stayed true, the home screen would start WelcomeActivity_, and openChooser's
     * class-name check would fail.
     */
    @Before
    public void welcomeWasSeen() {
        // The first launch's welcome screen is WelcomeTest's.
        new AppPreferences(LauncherHost.app()).isFirstLaunch().put(false);
    }

    @Test
    public void whenAnotherHomeIsDefaultTheChooserMarksThisLauncherAndPickingItStartsIt() {
        otherHomeIsDefault();
        ResolverActivity21 chooser = openChooser(openHome().get());
        ListView list = chooser.listView;

        // The two rows are the other home and this launcher; FakeHome is disabled, so it is not
        // listed.
        assertEquals(2, list.getCount());
        // The chooser marks this launcher's row as checked in advance, so the label check confirms
        // which row that is.
        int row = list.getCheckedItemPosition();
        assertEquals("Zen Launcher", chooser.adapter.getItem(row).label);
        assertEquals("Use Zen Launcher as Home",
                ((TextView) chooser.findViewById(R.id.wizard_resolver21_title)).getText().toString());
        // FakeHome was toggled on and off to make Android forget the stored home.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, LauncherHost.app().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(chooser, FakeHome.class)));

        // Clicking the pre-checked row is the same as picking this launcher.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals(new ComponentName(chooser, LauncherActivity_.class), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aLongPressOpensTheRowsAppDetailsAndATapBesideTheSheetClosesTheChooser() {
        otherHomeIsDefault();
        ResolverActivity21 chooser = openChooser(openHome().get());
        ListView list = chooser.listView;
        // With exactly two rows, 1 minus the checked position picks the other one: if 0 is
        // checked, this gives 1, and if 1 is checked, it gives 0.
        int other = 1 - list.getCheckedItemPosition();

        list.getChildAt(other).performLongClick();
        Intent details = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The data is a package: URI built from the long-pressed row's package.
        assertEquals("package:com.example.home", details.getDataString());
        // A long press only opens the details screen; the chooser stays open.
        assertFalse(chooser.isFinishing());

        // The root view surrounds the sheet, so clicking it stands for a tap beside the sheet.
        chooser.findViewById(R.id.wizard_resolver21_root).performClick();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void nothingIsShownWhenThisLauncherIsTheDefaultHome() {
        LauncherActivity activity = openHome().get();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing was shown, so the shown-once flag stays false.
        assertFalse(new AppPreferences(activity).isShowedDefaultLauncherWizard().get());
    }

    @Test
    public void theWizardWaitsForTheHomeScreenToBeInFrontAndIsShownOnce() {
        otherHomeIsDefault();
        LauncherHost.runServices();
        // Made but not yet resumed: message 1002 keeps waiting.
        ActivityController<LauncherActivity_> home = Robolectric.buildActivity(LauncherActivity_.class).create().start();
        // Settling twice gives the waiting message more than one chance to run. It still starts
        // nothing while the activity is not resumed.
        LauncherHost.settle();
        LauncherHost.settle();
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        // Once resumed and visible, the home screen is in front, and a single settle lets message
        // 1002 start the chooser.
        home.postCreate(null).resume().visible();
        LauncherHost.settle();
        assertEquals(ResolverActivity21.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

        // A home screen made again later does not ask a second time.
        home.pause().stop().destroy();
        // The other home is still the default, so only the shown-once flag explains why nothing is
        // started.
        assertNull(shadowOf(openHome().get()).getNextStartedActivity());
    }

    @Test
    public void settingsHidesItsDefaultLauncherRowFromApi21AndClosesAnOpenChooserWhenItResumes() {
        otherHomeIsDefault();
        ResolverActivity21 chooser = openChooser(openHome().get());

        // The chooser from openChooser is still open when the settings activity resumes; that
        // resume is what finishes it.
        AplusSettingActivity_ settings = Robolectric.buildActivity(AplusSettingActivity_.class).setup().get();
        LauncherHost.settle();

        assertEquals(View.GONE, settings.findViewById(R.id.set_default_launcher).getVisibility());
        assertTrue(chooser.isFinishing());
    }

    /**
     * Installs a second home app and makes it the one the HOME intent resolves to.
     */
    private static void otherHomeIsDefault() {
        // installApp adds the package, but HOME resolution also needs the filter registered below.
        LauncherHost.installApp(OTHER_HOME.getPackageName(), OTHER_HOME.getClassName(), "Other Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        PackageManager pm = LauncherHost.app().getPackageManager();
        shadowOf(pm).addIntentFilterForActivity(OTHER_HOME, home);
        // The preferred set holds both components, with OTHER_HOME as the choice. This makes the
        // HOME intent resolve to the other app rather than to this launcher.
        pm.addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[] {OTHER_HOME,
                new ComponentName(LauncherHost.app(), LauncherActivity_.class)}, OTHER_HOME);
    }

    /**
     * It returns the controller rather than the activity, so a test can read the activity's
     * shadow.
     */
    private static ActivityController<LauncherActivity_> openHome() {
        LauncherHost.runServices();
        ActivityController<LauncherActivity_> home = Robolectric.buildActivity(LauncherActivity_.class).setup();
        LauncherHost.settle();
        return home;
    }

    /**
     * Opens the chooser that the home screen started.
     */
    private static ResolverActivity21 openChooser(LauncherActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // This fails fast if the home screen started anything other than the chooser.
        assertEquals(ResolverActivity21.class.getName(), started.getComponent().getClassName());
        ResolverActivity21 chooser = Robolectric.buildActivity(ResolverActivity21.class, started).setup().get();
        LauncherHost.settle();
        return chooser;
    }
}
