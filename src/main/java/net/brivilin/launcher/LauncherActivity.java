/*
 * Sets up the widget host, desktop controller and system bar tinting in onCreate, then leaves the
 * views to setupViews, which the subclass calls once the layout is set. Lifecycle callbacks drive
 * the widget host's listening and the message handler, back presses go to the drawer or the
 * desktop fragment, and the menu key and its items lead to settings, the add menu or the wallpaper
 * screen.
 */
package net.brivilin.launcher;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import net.brivilin.launcher.applist.DrawerFragment;
import net.brivilin.launcher.desktop.AppRotator;
import net.brivilin.launcher.desktop.DesktopController;
import net.brivilin.launcher.desktop.DesktopFragment;
import net.brivilin.launcher.desktop.DesktopFragment_;
import net.brivilin.launcher.desktop.DragControllerBase;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.menu.LauncherMenu;
import net.brivilin.launcher.menu.OnMenuItemClickListener;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.util.ui.SystemBarTinter;
import net.brivilin.launcher.viewmodels.WidgetHostManager;
import net.brivilin.launcher.views.EasySwipeGuide;
import net.brivilin.launcher.wallpaper.WallpaperHomeActivity_;
import net.brivilin.launcher.welcome.WelcomeActivity_;

/**
 * The home screen: the desktop pages and dock, the drawer over them, and the action bar shown
 * while a tile is dragged. LauncherActivity_ binds its views; actions published on the bus run
 * against it through the drag controller. The menu key opens the launcher menu; app widgets are
 * hosted through WidgetHostManager.
 */
public class LauncherActivity extends FragmentActivity implements OnMenuItemClickListener {
    /**
     * Bound to this activity; onDestroy clears its queue so no message runs after the activity is
     * gone.
     */
    final LauncherMessageHandler messageHandler = new LauncherMessageHandler(this);
    AppRotator workspace;
    boolean resumed;
    View desktopContainer;
    View searchBar;
    DrawerFragment drawerFragment;
    boolean drawerOpen;
    Fragment desktopFragment;
    SystemBarTinter backgroundTransition;
    /**
     * Never assigned in this class: LauncherActivity_ sets it before this onCreate runs, and
     * onDestroy and getPageController rely on it.
     */
    DragControllerBase desktop;
    private DesktopController desktopController;
    private SystemBarTintManager statusBarTint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Like the manifest's stateNotNeeded, the home screen restores no fragments: a recreated
        // one builds its desktop and pages again from the model.
        super.onCreate(null);
        // The widget host singleton is made with this activity here, ahead of onStart, onStop and
        // onActivityResult, which reach it through peekInstance.
        WidgetHostManager.getInstance(this);
        desktopController = new DesktopController(this);
        backgroundTransition = new SystemBarTinter(this);
        // Only on KitKat is a status bar tint made; on every other level statusBarTint stays null
        // and hasStatusBarTint returns false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            statusBarTint = new SystemBarTintManager(this);
            statusBarTint.setStatusBarTintEnabled(true);
        }
        messageHandler.sendEmptyMessage(1002);
        // The welcome screen opens on top of the launcher, which keeps running behind it.
        if (new AppPreferences(this).isFirstLaunch().get()) {
            startActivity(new Intent(this, WelcomeActivity_.class));
        }
    }

    /**
     * Runs once the views are bound: puts the desktop in place and the sorted-apps banner.
     */
    protected void setupViews(View rotatorPanel) {
        workspace = new AppRotator(this, rotatorPanel);
        // When the container already holds a fragment it is reused, so a second call of setupViews
        // does not add another desktop.
        if (getSupportFragmentManager().findFragmentById(R.id.desktop_fragment_container) == null) {
            desktopFragment = DesktopFragment_.builder().build();
            getSupportFragmentManager().beginTransaction().add(R.id.desktop_fragment_container, desktopFragment).commit();
        } else {
            desktopFragment = getSupportFragmentManager().findFragmentById(R.id.desktop_fragment_container);
        }
    }

    /**
     * The home button: the HOME intent comes back to the running launcher.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new ShowHomeAction().publish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WidgetHostManager.peekInstance().startListening();
    }

    @Override
    protected void onStop() {
        WidgetHostManager.peekInstance().stopListening();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The widget host answers first; only results it reports as not its own go to the default
        // handling.
        if (!WidgetHostManager.peekInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A new menu is built on each press; returning true keeps the key from reaching the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            LauncherMenu menu = new LauncherMenu(this);
            menu.setListener(this);
            menu.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMenuItemClick(int item) {
        // Any other id is ignored.
        if (item == R.id.menu_system_settings) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else if (item == R.id.menu_widget) {
            new AddMenu(this).show();
        } else if (item == R.id.menu_wallpaper) {
            WallpaperHomeActivity_.intentBuilder(this).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Message 1000 is queued on every resume, after the resumed flag is set.
        messageHandler.sendEmptyMessage(1000);
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        desktop.unregister();
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never finishes the home screen; in the
        // drawer, a back the drawer does not handle returns to the desktop.
        if (drawerOpen) {
            if (!drawerFragment.handleBack()) {
                new ShowDesktopAction().publish();
            }
        } else if (desktopFragment instanceof DesktopFragment) {
            ((DesktopFragment) desktopFragment).handleBack();
        }
    }

    public void showFirstRunHint() {
        EasySwipeGuide.show(this);
    }

    public int getCurrentScreenIndex() {
        // Assumes desktopFragment is a DesktopFragment; the cast fails otherwise.
        return ((DesktopFragment) desktopFragment).getScreenPager().currentPosition();
    }

    public DesktopController getDesktopController() {
        return desktopController;
    }

    /**
     * Returns the same DesktopController as getDesktopController; LauncherRoot asks it whether a
     * drag is on.
     */
    public DesktopController getDragController() {
        return desktopController;
    }

    public DragControllerBase getPageController() {
        return desktop;
    }

    public boolean hasStatusBarTint() {
        return statusBarTint != null;
    }

    public SystemBarTintManager getStatusBarTint() {
        return statusBarTint;
    }

    public Bus getEventBus() {
        return Bus.getInstance();
    }
}
