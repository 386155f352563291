/*
 * Drives drags on the launcher's home screen by sending touch events to the window's decor view,
 * then checks the model, the views and the database rows. A drag is press (a down event plus 700
 * ms of looper time), then moveBy or moveOnto in four steps with an optional hold, then release.
 * The finger position and down time live in fields shared by these helpers, so each drag must
 * begin with press. Time moves through the main looper's clock, so holds are exact. The lower
 * helpers find a tile's view by its tag and read its stored record back through DataStore by key.
 */
package net.brivilin.launcher.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import net.brivilin.launcher.LauncherActivity;
import net.brivilin.launcher.LauncherActivity_;
import net.brivilin.launcher.LauncherHost;
import net.brivilin.launcher.LauncherTestRunner;
import net.brivilin.launcher.R;
import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.FolderTile;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.SimpleTile;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;
import net.brivilin.launcher.viewmodels.UserFolder;
import net.brivilin.launcher.views.FolderView;
import net.brivilin.launcher.views.TileView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Drags on the home screen as a finger makes them: a long press on a tile's view, moves, a lift.
 * The home page is a 4x4 grid of 80x78 cells; the dock holds the dialer, SMS, camera and browser;
 * the calculator and calendar are in the drawer's Zen tools, Notes and Chess in Others, whose tile is
 * on the second page.
 */
@RunWith(LauncherTestRunner.class)
public class DragDropTest {
    /**
     * Cell size in pixels, used to turn grid steps into finger offsets; -3 * CELL_W moves the
     * finger three columns left.
     */
    private static final int CELL_W = 80;
    private static final int CELL_H = 78;
    private LauncherActivity activity;
    private LauncherModel model;
    private Container home;
    private Container dock;

    @Before
    public void openHome() {
        LauncherHost.installApp("com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone");
        LauncherHost.installApp("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        LauncherHost.installApp("com.android.calendar", "com.android.calendar.LaunchActivity", "Calendar");
        LauncherHost.installApp("com.example.notes", "com.example.notes.Main", "Notes");
        LauncherHost.installApp("com.example.chess", "com.example.chess.Main", "Chess");
        LauncherHost.runServices();
        activity = Robolectric.buildActivity(LauncherActivity_.class).setup().get();
        LauncherHost.settle();
        model = LauncherModel.getInstance();
        // The first page of screens; the dock is kept as a separate container.
        home = model.getScreens().get(0);
        dock = model.getDock();
    }

    @Test
    public void aTileDroppedOnAFreeCellMovesThereAndIsStored() {
        Tile boost = home.getTiles().getTileAt(GridPosition.of(3, 3));
        press(boost);
        // From (3,3), three columns left and one row up lands at (0,2); no hold is needed on a
        // free cell.
        moveBy(-3 * CELL_W, -CELL_H, 0);
        release();

        assertEquals(GridPosition.of(0, 2), boost.getPosition());
        assertEquals(View.VISIBLE, viewOf(boost).getVisibility());
        // The stored record carries the new column and row.
        assertEquals(0, storedSimpleTile(boost).getX());
        assertEquals(2, storedSimpleTile(boost).getY());
    }

    @Test
    public void holdingOverATakenCellPushesItsTileAsideAndTheDropStoresBoth() {
        Tile boost = home.getTiles().getTileAt(GridPosition.of(3, 3));
        Tile zenTools = home.getTiles().getTileAt(GridPosition.of(2, 3));
        press(boost);
        // One cell left onto (2,3), held 600 ms; the hold is what pushes the Zen tools tile aside
        // to (1,3).
        moveBy(-CELL_W, 0, 600);
        release();

        assertEquals(GridPosition.of(2, 3), boost.getPosition());
        assertEquals(GridPosition.of(1, 3), zenTools.getPosition());
        assertEquals(2, storedSimpleTile(boost).getX());
        // The folder tile's row is found by its folderId column, whose value for Zen tools is
        // "zenTool".
        assertEquals(1, DataStore.getInstance().getFolderTileDao().queryForEq("folderId", "zenTool").get(0).getX());
    }

    @Test
    public void anAppDroppedOnAnotherMakesAFolderWithBoth() {
        Tile phone = dock.getTiles().getTileAt(GridPosition.of(0, 0));
        Tile sms = dock.getTiles().getTileAt(GridPosition.of(1, 0));
        press(phone);
        // Dropped with no hold onto the SMS tile's face; the folder takes the SMS place (1,0) and
        // holds SMS first and the phone second.
        moveOnto(face(sms), 0);
        release();

        FolderTile folder = (FolderTile) dock.getTiles().getTileAt(GridPosition.of(1, 0));
        assertSame(sms, folder.getFolder().getTiles().getTileAt(GridPosition.of(0, 0)));
        assertSame(phone, folder.getFolder().getTiles().getTileAt(GridPosition.of(1, 0)));
        assertNull(dock.getTiles().getTileAt(GridPosition.of(0, 0)));
        assertTrue(model.getFolders().getFolders().contains(folder.getFolder()));
        assertTrue(viewOf(folder) instanceof FolderView);
        // The phone has no view of its own on the window once it is inside the folder.
        assertNull(viewOf(phone));

        DataStore db = DataStore.getInstance();
        // The new folder's id is read from the dock's folder tile row, and each app's row must
        // name it as container.
        String folderId = db.getFolderTileDao().queryForEq("containerId", "dock").get(0).getFolderId();
        assertEquals(folderId, storedAppTile((AppTile) phone).getContainerId());
        assertEquals(folderId, storedSimpleTile(sms).getContainerId());
        assertEquals(1, db.getFolderDao().queryForEq("id", folderId).size());
    }

    @Test
    public void anAppDroppedOnAFolderGoesIntoIt() {
        Tile phone = dock.getTiles().getTileAt(GridPosition.of(0, 0));
        FolderTile others = folderTile("Others");
        ((ViewPager) activity.findViewById(R.id.desktop_pager)).setCurrentItem(1, false);
        LauncherHost.settle();
        press(phone);
        moveOnto(face(others), 0);
        release();

        assertSame(others.getFolder(), phone.getOwner());
        assertNull(dock.getTiles().getTileAt(GridPosition.of(0, 0)));
        // The container id in the phone's row must equal the id that a FolderRecord derives from
        // the folder.
        assertEquals(new UserFolder.FolderRecord(others.getFolder()).getId(),
                storedAppTile((AppTile) phone).getContainerId());
    }

    @Test
    public void zenToolsTakesNoDropOnItsTileNorOnItsDrawerPage() {
        Tile phone = dock.getTiles().getTileAt(GridPosition.of(0, 0));
        FolderTile zenTools = folderTile("Zen tools");
        press(phone);
        moveOnto(face(zenTools), 0);
        release();

        // Zen tools refuses the drop, so the phone keeps its dock owner, position, view and stored
        // container.
        assertSame(dock, phone.getOwner());
        assertEquals(GridPosition.of(0, 0), phone.getPosition());
        assertEquals(View.VISIBLE, viewOf(phone).getVisibility());
        assertEquals("dock", storedAppTile((AppTile) phone).getContainerId());

        // Opens Zen tools in the drawer, where a drop of Calendar onto Calculator is refused too
        // and Calendar keeps its cell and stored column.
        face(zenTools).performClick();
        LauncherHost.settle();
        Tile calendar = titled(zenTools.getFolder(), "Calendar");
        GridPosition calendarAt = calendar.getPosition();
        press(calendar);
        moveOnto(face(titled(zenTools.getFolder(), "Calculator")), 0);
        release();

        assertEquals(calendarAt, calendar.getPosition());
        assertTrue(viewOf(calendar).isShown());
        assertEquals(calendarAt.getX(), storedAppTile((AppTile) calendar).getX());
    }

    @Test
    public void anAppDroppedOnAnotherInTheDrawerTakesItsPlaceThereInTheDatabaseAndAfterARestart() {
        // The folder is opened in the drawer before its tiles are looked up, so their views exist.
        face(folderTile("Others")).performClick();
        LauncherHost.settle();
        Folder others = folderTile("Others").getFolder();
        Tile notes = titled(others, "Notes");
        GridPosition chessAt = titled(others, "Chess").getPosition();
        press(notes);
        moveOnto(face(titled(others, "Chess")), 0);
        release();

        assertSame(others, notes.getOwner());
        // Notes takes the cell that Chess held before.
        assertEquals(chessAt, notes.getPosition());
        assertTrue(viewOf(notes).isShown());
        AppTile.AppTileRecord stored = storedAppTile((AppTile) notes);
        assertEquals(new UserFolder.FolderRecord(others).getId(), stored.getContainerId());
        assertEquals(chessAt, GridPosition.of(stored.getX(), stored.getY()));

        // Closed, the drawer hands the drops back to the home screen.
        activity.onBackPressed();
        LauncherHost.settle();
        Tile boost = home.getTiles().getTileAt(GridPosition.of(3, 3));
        press(boost);
        // Up one row from (3,3) gives (3,2).
        moveBy(0, -CELL_H, 0);
        release();
        assertEquals(GridPosition.of(3, 2), boost.getPosition());

        // After the restart the folder is read again, and its tile at Chess's old cell must be
        // Notes.
        LauncherHost.restart();
        LauncherHost.runServices();
        Folder reloaded = folderTile("Others").getFolder();
        assertEquals("Notes", ((AppTile) reloaded.getTiles().getTileAt(chessAt)).getTitle());
    }

    @Test
    public void theActionBarUninstallsShowsAppInfoAndRemoves() {
        Tile phone = dock.getTiles().getTileAt(GridPosition.of(0, 0));
        press(phone);
        // During an app's drag the bar offers uninstall and info, and remove stays GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_action_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_uninstall).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_info).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.action_remove).getVisibility());
        // A drop on uninstall starts ACTION_DELETE for the package and leaves the tile in the
        // dock; afterwards the bar is INVISIBLE.
        moveOnto(activity.findViewById(R.id.action_uninstall), 0);
        release();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.android.dialer", uninstall.getDataString());
        assertSame(dock, phone.getOwner());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.app_action_container).getVisibility());

        press(phone);
        moveOnto(activity.findViewById(R.id.action_info), 0);
        release();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.android.dialer", info.getDataString());

        Tile boost = home.getTiles().getTileAt(GridPosition.of(3, 3));
        press(boost);
        // A non-app tile gets neither uninstall nor info; a drop on remove takes it from its
        // owner, from the window and from storage.
        assertEquals(View.GONE, activity.findViewById(R.id.action_uninstall).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.action_info).getVisibility());
        moveOnto(activity.findViewById(R.id.action_remove), 0);
        release();
        assertNull(boost.getOwner());
        assertNull(viewOf(boost));
        // The row is matched by the type a SimpleTileRecord computes for the tile, so an empty
        // result means no row is stored for it.
        assertTrue(DataStore.getInstance().getSimpleTileDao().queryForEq("type", storedType(boost)).isEmpty());
    }

    @Test
    public void aDropOnNoTargetPutsTheTileBack() {
        Tile boost = home.getTiles().getTileAt(GridPosition.of(3, 3));
        press(boost);
        // The page indicator strip between the pages and the dock takes no drop.
        View indicator = activity.findViewById(R.id.page_indicator);
        // Moves straight up or down by the gap between the indicator's centre and the finger.
        moveBy(0, center(indicator)[1] - fingerY, 0);
        release();

        assertEquals(GridPosition.of(3, 3), boost.getPosition());
        assertEquals(View.VISIBLE, viewOf(boost).getVisibility());
        // Back at (3,3) in the model, in the view and in storage.
        assertEquals(3, storedSimpleTile(boost).getX());
    }

    @Test
    public void holdingAtThePageEdgeTurnsThePageAndTheTileLandsThere() {
        Tile boost = home.getTiles().getTileAt(GridPosition.of(3, 3));
        press(boost);
        moveOnto(activity.findViewById(R.id.right_edge), 0);
        // The host draws no frames by itself; the page scrolls as the display draws.
        View decor = activity.getWindow().getDecorView();
        // A full-window ARGB bitmap to draw into; draw plus 16 ms of idle, repeated 100 times,
        // gives about 1.6 s of frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100; i++) {
            decor.draw(canvas);
            idle(16);
        }
        // The offsets start from the edge point, not from the tile's old cell.
        moveBy(-3 * CELL_W, CELL_H, 0);
        release();

        // The tile must be on page 1 at (0,2), with the pager now showing that page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.desktop_pager)).getCurrentItem());
        assertSame(model.getScreens().get(1), boost.getOwner());
        assertEquals(GridPosition.of(0, 2), boost.getPosition());
    }

    @Test
    public void anAppDraggedFromTheDrawerOntoToDesktopLandsOnTheCurrentPage() {
        // (2,3) holds the Zen tools folder tile; tapping its face opens the drawer.
        face(home.getTiles().getTileAt(GridPosition.of(2, 3))).performClick();
        LauncherHost.settle();
        // The first shown app tile whose owner is a Folder, which is a tile inside the drawer
        // page.
        View drawerApp = shownDrawerApp(activity.getWindow().getDecorView());
        Tile app = (Tile) drawerApp.getTag();
        press(app);
        // A drawer app's drag shows action_to_desktop, and a drop there puts the app on home, the
        // page in view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_to_desktop).getVisibility());
        moveOnto(activity.findViewById(R.id.action_to_desktop), 0);
        release();

        assertSame(home, app.getOwner());
        // Its stored container is the screen's id.
        assertEquals(((Screen) home).getId(), storedAppTile((AppTile) app).getContainerId());
    }

    @Test
    public void aTileAndAFolderMovedToAnotherPageStillShowTheirChanges() {
        // The wallpaper tile and the Others folder go from the second page to free home cells.
        Tile wallpaper = model.getScreens().get(1).getTiles().getTileAt(GridPosition.of(2, 0));
        FolderTile others = folderTile("Others");
        // Centre of the tile at (3,3) on page 0, taken before paging, as the fixed aim point for
        // both drops.
        int[] boostAt = center(face(home.getTiles().getTileAt(GridPosition.of(3, 3))));
        ViewPager pager = activity.findViewById(R.id.desktop_pager);
        // Each round goes back to page 1, drags to the left edge, draws frames while the page
        // turns to 0, then drops at an offset from that centre.
        for (Tile tile : new Tile[]{wallpaper, others}) {
            pager.setCurrentItem(1, false);
            LauncherHost.settle();
            press(tile);
            moveOnto(activity.findViewById(R.id.left_edge), 0);
            View decor = activity.getWindow().getDecorView();
            Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 100; i++) {
                decor.draw(canvas);
                idle(16);
            }
            // Aims one row above (3,3): two columns left for Others and three for the wallpaper
            // tile, which gives cells (1,2) and (0,2).
            moveBy(boostAt[0] - (tile == others ? 2 : 3) * CELL_W - fingerX, boostAt[1] - CELL_H - fingerY, 0);
            release();
            assertSame(home, tile.getOwner());
        }

        // Its first launch takes the wallpaper tile's flag away; Chess removed leaves one icon.
        assertEquals(View.VISIBLE, viewOf(wallpaper).findViewById(R.id.flag).getVisibility());
        // Launching through its face hides the flag.
        face(wallpaper).performClick();
        LauncherHost.settle();
        assertEquals(View.GONE, viewOf(wallpaper).findViewById(R.id.flag).getVisibility());
        // The package is deleted from the shadow before the broadcast; services run after settle
        // so the folder reflects the loss.
        shadowOf(LauncherHost.app().getPackageManager()).deletePackage("com.example.chess");
        LauncherHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.chess", null)));
        LauncherHost.settle();
        LauncherHost.runServices();
        assertEquals(1, others.getFolder().getTiles().size());
        // image2 is left empty once only one app remains.
        assertNull(((ImageView) viewOf(others).findViewById(R.id.image2)).getDrawable());
    }

    // --- finger ---

    private long pressedAt;
    /**
     * Finger position in screen pixels, set by press and moved by moveBy; pressedAt, the down
     * time, stamps every later event of the same gesture.
     */
    private int fingerX;
    private int fingerY;

    /**
     * Long-presses the tile's face; the drag starts and the action bar shows.
     */
    private void press(Tile tile) {
        int[] at = center(face(tile));
        fingerX = at[0];
        fingerY = at[1];
        pressedAt = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN);
        // 700 ms of looper time is past Android's default 500 ms long-press timeout, so the drag
        // has begun before any move.
        idle(700);
    }

    /**
     * Moves from wherever the finger is to the target's centre.
     */
    private void moveOnto(View target, int holdMillis) {
        int[] to = center(target);
        moveBy(to[0] - fingerX, to[1] - fingerY, holdMillis);
    }

    /**
     * Splits the move into four equal steps 50 ms apart, each computed from the start so the last
     * step lands exactly on x+dx; for example, dx=-240 gives -60, -120, -180, -240.
     */
    private void moveBy(int dx, int dy, int holdMillis) {
        int x = fingerX;
        int y = fingerY;
        for (int i = 1; i <= 4; i++) {
            fingerX = x + dx * i / 4;
            fingerY = y + dy * i / 4;
            touch(MotionEvent.ACTION_MOVE);
            idle(50);
        }
        // The hold after the last move lets timers due in that span fire while the finger stays
        // still.
        idle(holdMillis);
    }

    private void release() {
        touch(MotionEvent.ACTION_UP);
        LauncherHost.settle();
    }

    private void touch(int action) {
        // Every event keeps pressedAt as its down time so the views read them as one gesture; each
        // event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(pressedAt, SystemClock.uptimeMillis(), action, fingerX, fingerY, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // --- views and records ---

    private static FolderTile folderTile(String title) {
        // Searches the screens in order and returns the first folder tile with that title, or
        // null; the dock is not searched.
        for (Screen page : LauncherModel.getInstance().getScreens()) {
            for (Tile tile : page.getTiles()) {
                if (tile instanceof FolderTile && ((FolderTile) tile).getFolder().getTitle().equals(title)) {
                    return (FolderTile) tile;
                }
            }
        }
        return null;
    }

    private static Tile titled(Folder folder, String title) {
        // Returns the first app tile in the folder with that title, or null.
        for (Tile tile : folder.getTiles()) {
            if (tile instanceof AppTile && ((AppTile) tile).getTitle().equals(title)) {
                return tile;
            }
        }
        return null;
    }

    private View viewOf(Tile tile) {
        return find(activity.getWindow().getDecorView(), tile);
    }

    private View face(Tile tile) {
        View view = viewOf(tile);
        // A TileView is reduced to its drag view, which is what the tests press and tap; other
        // views are used as they are.
        return view instanceof TileView ? ((TileView) view).getDragView() : view;
    }

    /**
     * Depth-first search comparing tags by identity; returns the first view carrying the tile, or
     * null when no view carries it.
     */
    private static View find(View view, Object tag) {
        if (view.getTag() == tag) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a shown view whose tag is an app tile owned by a Folder; returns null
     * if none is shown.
     */
    private static View shownDrawerApp(View view) {
        if (view.getTag() instanceof AppTile && ((Tile) view.getTag()).getOwner() instanceof Folder
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownDrawerApp(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int[] center(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centre in screen coordinates; for example, a view at (160, 234) sized 80x78 gives (200,
        // 273).
        return new int[]{location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
    }

    private static int storedType(Tile tile) {
        // The type that a SimpleTileRecord built from the tile holds, used as the key for simple
        // tile rows.
        return new SimpleTile.SimpleTileRecord(tile).getType();
    }

    private static SimpleTile.SimpleTileRecord storedSimpleTile(Tile tile) {
        // The first row with that type; the query is empty for a removed tile, so removal is
        // checked with storedType directly.
        return DataStore.getInstance().getSimpleTileDao().queryForEq("type", storedType(tile)).get(0);
    }

    private static AppTile.AppTileRecord storedAppTile(AppTile tile) {
        // Looked up by the id that an AppTileRecord computes for the tile; fails if no row has
        // that id.
        return DataStore.getInstance().getAppTileDao().queryForEq("id", new AppTile.AppTileRecord(tile).getId()).get(0);
    }
}
