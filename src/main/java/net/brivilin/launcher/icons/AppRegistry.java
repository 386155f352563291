/*
 * Maps well-known activities of stock apps to bundled icon resources, and wraps PackageManager
 * lookups for installed packages. The static block fills iconByActivity and the category lists
 * once, when the class loads. A typical path is queryLauncherActivities for a package, then
 * loadLabel and loadIconFor for each ResolveInfo, where loadIconFor prefers a bundled icon over
 * the package's own. The PackageManager is fetched lazily and cached. The context field that
 * loadIconFor needs is set by AppRegistryProvider, which is what getInstance returns.
 */
package net.brivilin.launcher.icons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.brivilin.launcher.R;
import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.models.IconStyler;
import net.brivilin.shared.ComponentKey;
import net.brivilin.shared.DeviceUtils;

public class AppRegistry {
    /**
     * Keyed by package and activity name; a hit makes loadIconFor use the bundled drawable instead
     * of the app's icon. It is public and mutable, so entries added anywhere else also change what
     * loadIconFor returns.
     */
    public static final Map<ComponentKey, Integer> iconByActivity = Maps.newHashMap();
    /**
     * Category lists of candidate activities for one role each; every entry is also mapped in
     * iconByActivity to that role's icon.
     */
    public static final List<ComponentKey> dialerActivities = Lists.newArrayList();
    public static final List<ComponentKey> messagingActivities = Lists.newArrayList();
    public static final List<ComponentKey> cameraActivities = Lists.newArrayList();
    public static final List<ComponentKey> browserActivities = Lists.newArrayList();

    static {
        // Computed once from Build.MODEL at class load; when true, one more messaging and one more
        // browser activity are registered and mapped like the rest.
        boolean isNexus = Build.MODEL.contains("Nexus");

        // dialer
        dialerActivities.add(new ComponentKey("com.android.contacts", ".activities.DialtactsActivity"));
        dialerActivities.add(new ComponentKey("com.google.android.dialer", ".extensions.GoogleDialtactsActivity"));
        dialerActivities.add(new ComponentKey("com.htc.contacts", ".DialerTabActivity"));
        dialerActivities.add(new ComponentKey("com.android.dialer", ".DialtactsActivity"));
        dialerActivities.add(new ComponentKey("com.android.contacts", "com.android.dialer.DialtactsActivity"));
        dialerActivities.add(new ComponentKey("com.sonyericsson.android.socialphonebook", ".DialerEntryActivity"));
        // Runs only after all dialer entries are added, so each one maps to the dialer icon; the
        // messaging, camera and browser sections repeat this list-then-loop order.
        for (ComponentKey dialerActivity : dialerActivities) {
            iconByActivity.put(dialerActivity, R.drawable.ic_dial);
        }

        // message
        messagingActivities.add(new ComponentKey("com.android.mms", ".ui.ConversationComposer"));
        messagingActivities.add(new ComponentKey("com.htc.sense.mms", ".ui.ConversationList"));
        messagingActivities.add(new ComponentKey("com.android.mms", ".ui.ConversationList"));
        messagingActivities.add(new ComponentKey("com.sonyericsson.conversations", ".ui.ConversationListActivity"));
        if (isNexus) {
            messagingActivities.add(new ComponentKey("com.google.android.talk", ".SigningInActivity"));
        }
        for (ComponentKey messagingActivity : messagingActivities) {
            iconByActivity.put(messagingActivity, R.drawable.ic_message);
        }

        // camera
        cameraActivities.add(new ComponentKey("com.sec.android.app.camera", ".Camera"));
        cameraActivities.add(new ComponentKey("com.android.camera", ".Camera"));
        cameraActivities.add(new ComponentKey("com.google.android.GoogleCamera", "com.android.camera.CameraLauncher"));
        cameraActivities.add(new ComponentKey("com.htc.camera", ".CameraEntry"));
        cameraActivities.add(new ComponentKey("com.motorola.camera", ".Camera"));
        cameraActivities.add(new ComponentKey("com.sonyericsson.android.camera", ".CameraActivity"));
        for (ComponentKey cameraActivity : cameraActivities) {
            iconByActivity.put(cameraActivity, R.drawable.ic_camera);
        }

        // browser
        browserActivities.add(new ComponentKey("com.android.browser", ".BrowserActivity"));
        browserActivities.add(new ComponentKey("com.sec.android.app.sbrowser", ".SBrowserMainActivity"));
        browserActivities.add(new ComponentKey("com.htc.sense.browser", ".BrowserActivity"));
        if (isNexus) {
            browserActivities.add(new ComponentKey("com.android.chrome", "com.google.android.apps.chrome.Main"));
        }
        // The sections after this one put entries straight into the map, so those apps get a
        // bundled icon but belong to no category list.
        for (ComponentKey browserActivity : browserActivities) {
            iconByActivity.put(browserActivity, R.drawable.ic_browser);
        }

        // EMAIL
        iconByActivity.put(new ComponentKey("com.android.email", ".activity.Welcome"), R.drawable.ic_email);
        iconByActivity.put(new ComponentKey("com.google.android.email", "com.android.email.activity.Welcome"), R.drawable.ic_email);
        iconByActivity.put(new ComponentKey("com.htc.android.mail", ".MultipleActivitiesMain"), R.drawable.ic_email);

        // CALENDER
        iconByActivity.put(new ComponentKey("com.android.calendar", ".AllInOneActivity"), R.drawable.ic_calender);
        iconByActivity.put(new ComponentKey("com.google.android.calendar", "com.android.calendar.AllInOneActivity"), R.drawable.ic_calender);
        iconByActivity.put(new ComponentKey("com.htc.calendar", ".CalendarActivityMain"), R.drawable.ic_calender);
        iconByActivity.put(new ComponentKey("com.android.calendar", ".LaunchActivity"), R.drawable.ic_calender);

        // CLOCK
        iconByActivity.put(new ComponentKey("com.android.deskclock", ".DeskClock"), R.drawable.ic_clock);
        iconByActivity.put(new ComponentKey("com.sec.android.app.clockpackage", ".ClockPackage"), R.drawable.ic_clock);
        iconByActivity.put(new ComponentKey("com.google.android.deskclock", "com.android.deskclock.DeskClock"), R.drawable.ic_clock);
        iconByActivity.put(new ComponentKey("com.htc.android.worldclock", ".WorldClockTabControl"), R.drawable.ic_clock);
        iconByActivity.put(new ComponentKey("com.google.android.deskclock", "com.android.deskclock.DeskClock"), R.drawable.ic_clock);
        iconByActivity.put(new ComponentKey("com.sonyericsson.organizer", ".Organizer"), R.drawable.ic_clock);

        // CALCULATOR
        iconByActivity.put(new ComponentKey("com.sec.android.app.popupcalculator", ".Calculator"), R.drawable.ic_caculator);
        iconByActivity.put(new ComponentKey("com.android.calculator2", ".Calculator"), R.drawable.ic_caculator);
        iconByActivity.put(new ComponentKey("com.htc.calculator", ".Calculator"), R.drawable.ic_caculator);
        iconByActivity.put(new ComponentKey("com.sec.android.app.calculator", ".Calculator"), R.drawable.ic_caculator);

        // GALLERY
        iconByActivity.put(new ComponentKey("com.android.gallery", "com.android.camera.GalleryPicker"), R.drawable.ic_gallery);
        iconByActivity.put(new ComponentKey("com.sec.android.gallery3d", ".app.Gallery"), R.drawable.ic_gallery);
        iconByActivity.put(new ComponentKey("com.google.android.apps.photos", ".home.HomeActivity"), R.drawable.ic_gallery);
        iconByActivity.put(new ComponentKey("com.htc.album", ".AlbumMain.ActivityMainTabHost"), R.drawable.ic_gallery);
        iconByActivity.put(new ComponentKey("com.motorola.MotGallery2", "com.android.gallery3d.app.GalleryActivity"), R.drawable.ic_gallery);
        iconByActivity.put(new ComponentKey("com.sonyericsson.album", ".MainActivity"), R.drawable.ic_gallery);
        iconByActivity.put(new ComponentKey("com.cooliris.media", ".Gallery"), R.drawable.ic_gallery);
        iconByActivity.put(new ComponentKey("com.sec.android.gallery3d", ".app.GalleryOpaqueActivity"), R.drawable.ic_gallery);
        iconByActivity.put(new ComponentKey("com.sec.android.gallery3d", ".app.GalleryActivity"), R.drawable.ic_gallery);

        // SETTINGS
        iconByActivity.put(new ComponentKey("com.android.settings", ".Settings"), R.drawable.ic_settings);
        iconByActivity.put(new ComponentKey("com.android.settings", ".SettingsTabActivity"), R.drawable.ic_settings);
        iconByActivity.put(new ComponentKey("com.android.settings", ".GridSettings"), R.drawable.ic_settings);

        // GOOGLE PLAY
        iconByActivity.put(new ComponentKey("com.android.vending", ".AssetBrowserActivity"), R.drawable.ic_googleplay);

        // GOOGLE MAPS
        iconByActivity.put(new ComponentKey("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"), R.drawable.ic_map);

        // YOUTUBE
        iconByActivity.put(new ComponentKey("com.google.android.youtube", ".app.honeycomb.Shell$HomeActivity"), R.drawable.ic_youtube);

        // CONTACTS
        iconByActivity.put(new ComponentKey("com.android.contacts", ".activities.PeopleActivity"), R.drawable.ic_contacts);
        iconByActivity.put(new ComponentKey("com.google.android.contacts", "com.android.contacts.activities.PeopleActivity"), R.drawable.ic_contacts);
        iconByActivity.put(new ComponentKey("com.htc.contacts", ".BrowseLayerCarouselActivity"), R.drawable.ic_contacts);
        iconByActivity.put(new ComponentKey("com.sonyericsson.android.socialphonebook", ".LaunchActivity"), R.drawable.ic_contacts);

        // DOWNLOAD
        iconByActivity.put(new ComponentKey("com.android.providers.downloads.ui", ".DownloadsListTab"), R.drawable.ic_download);
        iconByActivity.put(new ComponentKey("com.android.providers.downloads.ui", ".DownloadList"), R.drawable.ic_download);
    }

    /**
     * Read by loadIconFor to load bundled drawables; it stays null unless a subclass sets it, as
     * AppRegistryProvider.bindContext does.
     */
    protected Context context;
    /**
     * Cache for getPackageManager; null until the first call.
     */
    private PackageManager packageManager;

    /**
     * Returns the AppRegistryProvider singleton bound to the application context, not a new plain
     * AppRegistry.
     */
    public static AppRegistry getInstance() {
        return AppRegistryProvider.getInstance(ZenApplication.getAppContext());
    }

    /**
     * Home intent with FLAG_ACTIVITY_NEW_TASK, which startActivity needs when it is called from a
     * non-activity context such as the application.
     */
    public static Intent newHomeIntent() {
        final Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return selector;
    }

    /**
     * Same action and category without flags, for resolving the home activity rather than starting
     * it.
     */
    public static Intent homeCategoryIntent() {
        final Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        return selector;
    }

    /**
     * MATCH_DEFAULT_ONLY limits matches to activities that declare CATEGORY_DEFAULT; the result is
     * the activity the system would pick for the home intent, or null when none matches.
     */
    public static ResolveInfo resolveHomeActivity(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent homeIntent = homeCategoryIntent();
        return packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * Fetched from the application instance on first use and then reused; it does not depend on
     * the context field, so it works before bindContext has run.
     */
    public PackageManager getPackageManager() {
        if (packageManager == null) {
            packageManager = ZenApplication_.getInstance().getPackageManager();
        }
        return packageManager;
    }

    /**
     * GET_GIDS only adds group ids to the lookup. Any exception, including the not-found case for
     * an absent package, maps to false, and a null name returns false without a lookup.
     */
    public boolean isPackageInstalled(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same lookup as isPackageInstalled, but it returns the info, or null for a null name or any
     * failure.
     */
    public PackageInfo getPackageInfo(String packageName) {
        if (packageName == null) return null;
        try {
            return getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * False both for a non-system app and for a package that cannot be found.
     */
    public boolean isPackageSystemApp(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info != null ? isSystemApp(info.applicationInfo) : false;
    }

    /**
     * Tests just the FLAG_SYSTEM bit, so other flag bits set alongside it do not change the
     * result.
     */
    public boolean isSystemApp(ApplicationInfo appInfo) {
        return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
    }

    /**
     * Same single-bit test, applied to FLAG_EXTERNAL_STORAGE.
     */
    public boolean isOnExternalStorage(ApplicationInfo appInfo) {
        return (appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE;
    }

    /**
     * Lists the MAIN/LAUNCHER activities of one package. A null packageName clears the package
     * restriction, so the launcher activities of every installed app are returned.
     */
    public List<ResolveInfo> queryLauncherActivities(String packageName) {
        return getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(packageName), 0);
    }

    /**
     * Returns null, after printing the stack trace, if loading the label throws.
     */
    public String loadLabel(ResolveInfo resolveInfo) {
        try {
            return resolveInfo.loadLabel(getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a ComponentKey from the activity's package and class name and looks it up in
     * iconByActivity, so a match depends on ComponentKey equality for those two strings. The
     * context field must already be set.
     */
    public Drawable loadIconFor(ResolveInfo resolveInfo) {
        ComponentKey componentKey = new ComponentKey(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        Integer iconResId = iconByActivity.get(componentKey);
        Drawable icon;
        // A bundled icon is returned as is; only the app's own icon goes through IconStyler, and
        // only when DeviceUtils reports that styling is enabled.
        if (iconResId != null) {
            icon = context.getResources().getDrawable(iconResId);
        } else {
            icon = resolveInfo.loadIcon(getPackageManager());
            if (DeviceUtils.isIconStyleEnabled()) {
                icon = IconStyler.applyIconStyle(icon);
            }
        }
        return icon;
    }
}
