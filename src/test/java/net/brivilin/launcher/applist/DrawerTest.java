/*
 * Exercises the app drawer opened from a folder tile on the home screen: category pages, tabs,
 * renaming, and categories assigned by the server. start() installs two apps, runs services and
 * builds the launcher before any lookup. Each test then finds views by the tiles in their tags
 * through find, and reaches the drawer's selected page through the category pager's adapter. Tiles
 * are tapped on their TileView's drag view rather than on the TileView itself.
 */
package net.brivilin.launcher.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.brivilin.launcher.DelayedLoadAction;
import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.LauncherActivity_;
import net.brivilin.launcher.LauncherHost;
import net.brivilin.launcher.LauncherTestRunner;
import net.brivilin.launcher.R;
import net.brivilin.launcher.entities.AppCategoryResponse;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.FolderTile;
import net.brivilin.launcher.viewmodels.SimpleTile;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.views.TileView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(LauncherTestRunner.class)
public class DrawerTest {

    @Test
    public void folderTileOpensItsCategoryWhoseAppsStartAndABlankTapCloses() {
        LauncherActivity activity = start();
        View desktop = desktopView(activity);
        openFolder(desktop, "Others");
        FolderCellLayout page = currentPage(activity);
        // Only app tiles are collected, since the category page also holds the More apps tile.
        List<View> apps = find(page, AppTile.class, null);
        assertEquals(1, apps.size());
        assertEquals("Game", ((AppTile) apps.get(0).getTag()).getTitle());
        assertTrue(page.isShown());
        assertTrue(!desktop.isShown());

        ((TileView) apps.get(0)).getDragView().performClick();
        // Tapping the Game tile's drag view starts the activity the app was installed with.
        assertEquals("com.example.game.Main",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The category's last tile finds more apps; "others" has no store search and no store is
        // installed.
        List<View> tiles = find(page, Tile.class, null);
        // Index 1 sits right after the single app tile, which is where the page puts its More apps
        // tile.
        assertEquals("More apps", ((SimpleTile) tiles.get(1).getTag()).getTitle());
        ((TileView) tiles.get(1)).getDragView().performClick();
        // With no store to take the search, a toast is shown instead of an activity being started.
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());

        // A click on the page itself, off any tile, closes the drawer.
        page.performClick();
        LauncherHost.settle();
        assertTrue(desktop.isShown());
        assertTrue(!page.isShown());
    }

    @Test
    public void aTabSwitchesCategoryAndReopeningSelectsTheTappedFolder() {
        LauncherActivity activity = start();
        View desktop = desktopView(activity);
        openFolder(desktop, "Others");

        // The tab of another category moves the pager, and that page's first app tile is then the
        // calculator.
        tab(activity, "Zen tools").performClick();
        LauncherHost.settle();
        assertEquals("Calculator", title(find(currentPage(activity), AppTile.class, null).get(0)));

        activity.onBackPressed();
        LauncherHost.settle();
        assertTrue(desktop.isShown());
        // Reopened from the Others tile, the drawer selects Others again rather than the last tab
        // used.
        openFolder(desktop, "Others");
        assertEquals("Game", title(find(currentPage(activity), AppTile.class, null).get(0)));
    }

    @Test
    public void retappingTheTabRenamesTheCategoryButNotToAnEmptyName() {
        LauncherActivity activity = start();
        View desktop = desktopView(activity);
        openFolder(desktop, "Others");

        // The done button applies the name to the tab and to the desktop folder tile, and closes
        // the editor.
        rename(activity, "Others", "Apps").findViewById(R.id.edit_done).performClick();
        LauncherHost.settle();
        assertEquals("Apps", ((TextView) tab(activity, "Apps").findViewById(R.id.text)).getText().toString());
        View folderTile = find(desktop, FolderTile.class, "Apps").get(0);
        assertEquals("Apps", ((TextView) folderTile.findViewById(R.id.tile_name)).getText().toString());
        // findViewById returning null shows the editor is removed from the hierarchy, not merely
        // hidden.
        assertTrue(activity.findViewById(R.id.category_name_editor) == null);

        // An empty name is refused, so the tab keeps "Apps".
        rename(activity, "Apps", "").findViewById(R.id.edit_done).performClick();
        LauncherHost.settle();
        assertNotNull(tab(activity, "Apps"));

        // A tap outside the editor drops the typed name.
        rename(activity, "Apps", "Other name").performClick();
        LauncherHost.settle();
        assertTrue(activity.findViewById(R.id.category_name_editor) == null);
        assertNotNull(tab(activity, "Apps"));

        // Back closes the editor first, then the drawer.
        rename(activity, "Apps", "Other name");
        // The first back closes only the editor; the drawer stays open until the second back.
        activity.onBackPressed();
        LauncherHost.settle();
        assertTrue(activity.findViewById(R.id.category_name_editor) == null && !desktop.isShown());
        activity.onBackPressed();
        LauncherHost.settle();
        assertTrue(desktop.isShown());
        assertNotNull(tab(activity, "Apps"));
    }

    @Test
    public void anAppTheServerSortsShowsInTheBannerAndItsCategoryOffersMoreApps() {
        LauncherActivity activity = start();
        // What AutoCategoryJob does on the main thread once the server has sorted the game.
        AppManager.getInstance().applyCategories(
                Collections.singletonList(new AppCategoryResponse.PackageInfo("com.example.game", "games")));
        LauncherHost.settle();
        // Published after the categories are applied, so the banner has the game's move to show.
        new DelayedLoadAction().publish();
        // The banner comes a second after the action and stays three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Idling 1500 ms lands between the banner's start at 1000 ms and its end at 4000 ms.
        View banner = activity.findViewById(R.id.app_rotator);
        assertTrue(banner.isShown());
        assertEquals("Game", ((TextView) banner.findViewById(R.id.left_app_name)).getText().toString());
        assertEquals("Games", ((TextView) banner.findViewById(R.id.right_app_name)).getText().toString());
        LauncherHost.settle();
        // After settle the banner must be gone.
        assertTrue(!banner.isShown());

        // Opened from Zen tools, then switched by tab to the Games category that applyCategories
        // brought in.
        openFolder(desktopView(activity), "Zen tools");
        tab(activity, "Games").performClick();
        LauncherHost.settle();
        List<View> tiles = find(currentPage(activity), Tile.class, null);
        assertEquals("Game", title(tiles.get(0)));
        ((TileView) tiles.get(1)).getDragView().performClick();
        // Unlike Others, this category's More apps tile starts a market search for its apps.
        assertEquals("market://search?q=game&c=apps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static LauncherActivity start() {
        // At first Game has no category and shows in Others, while the calculator shows in Zen
        // tools.
        LauncherHost.installApp("com.example.game", "com.example.game.Main", "Game");
        LauncherHost.installApp("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        LauncherHost.runServices();
        // Built only after services run, so the desktop and its folders exist when the first
        // lookup runs.
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LauncherHost.settle();
        return activity;
    }

    static View desktopView(LauncherActivity activity) {
        // The desktop is taken to be the first child of its fragment container.
        return ((ViewGroup) activity.findViewById(R.id.desktop_fragment_container)).getChildAt(0);
    }

    static void openFolder(View desktop, String folder) {
        ((TileView) find(desktop, FolderTile.class, folder).get(0)).getDragView().performClick();
        LauncherHost.settle();
    }

    private static String title(View tileView) {
        return ((AppTile) tileView.getTag()).getTitle();
    }

    /**
     * Taps the current tab, which must show the given name, and types the new name into the
     * editor that opens.
     */
    private static View rename(LauncherActivity activity, String name, String newName) {
        tab(activity, name).performClick();
        LauncherHost.settle();
        EditText editor = (EditText) activity.findViewById(R.id.category_name_editor);
        assertEquals(name, editor.getText().toString());
        editor.setText(newName);
        return activity.findViewById(R.id.changeNameContainer);
    }

    private static View tab(LauncherActivity activity, String name) {
        // A null type makes find return every view under the indicator, so each tab label is
        // reached.
        for (View view : find(activity.findViewById(R.id.category_indicator), null, null)) {
            if (view.getId() == R.id.text && name.equals(((TextView) view).getText().toString())) {
                // The label sits two levels below the tab view, so its grandparent is returned;
                // the result is null when no tab has that name.
                return (View) view.getParent().getParent();
            }
        }
        return null;
    }

    /**
     * The folder page of the category the drawer's pager has selected.
     */
    static FolderCellLayout currentPage(LauncherActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.category_pager);
        // The selected page's fragment comes from the adapter, and its cellLayout field is read
        // directly.
        return ((CategoryPagerAdapter) pager.getAdapter()).getCurrentFragment().cellLayout;
    }

    /**
     * The views under root whose tag is of the given type (with the given folder title for a
     * folder tile), or every view when type is null.
     */
    static List<View> find(View root, Class<?> type, String folder) {
        List<View> found = new ArrayList<>();
        // && binds tighter than ||, so a null type matches every view and the title check applies
        // only when a type is given; pass a folder title only with FolderTile as the type, or the
        // cast fails.
        if (type == null || type.isInstance(root.getTag())
                && (folder == null || folder.equals(((FolderTile) root.getTag()).getFolder().getTitle()))) {
            found.add(root);
        }
        // Recursion goes into every child, including those of a matching view, so matches nested
        // inside a match are returned too, depth first.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type, folder));
            }
        }
        return found;
    }
}
