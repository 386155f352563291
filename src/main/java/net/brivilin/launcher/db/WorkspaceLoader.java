/*
 * Rebuilds the launcher workspace from stored records and places each tile into its container in
 * the shared model. load fixes the order. Screens load first, because their ordered list is needed
 * to sort folders; folders come next, then a map from container id to the dock, screens and
 * folders. Tiles are placed only after that, folder tiles before app, simple and widget tiles.
 * Records whose model cannot be built are collected for callers instead of placed, and folders
 * that reject a position fall back to appending tiles.
 */
package net.brivilin.launcher.db;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.models.WidgetInfo;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.AppTile.AppTileRecord;
import net.brivilin.launcher.viewmodels.FolderTile.FolderTileRecord;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.GridContainer;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.Screen.ScreenRecord;
import net.brivilin.launcher.viewmodels.ScreenListLoader;
import net.brivilin.launcher.viewmodels.SimpleTile.SimpleTileRecord;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.FolderCollectionFiller;
import net.brivilin.launcher.viewmodels.Container;
import net.brivilin.launcher.viewmodels.UserFolder.FolderRecord;
import net.brivilin.launcher.viewmodels.WidgetTile;
import net.brivilin.launcher.viewmodels.WidgetTile.WidgetTileRecord;
import net.brivilin.shared.ComponentKey;

public class WorkspaceLoader {
    /**
     * The three record lists hold rows whose buildModel returned null. They are filled during load
     * and exposed through the getters.
     */
    private final List<FolderTileRecord> folderTileRecords = new ArrayList<FolderTileRecord>();
    private final List<AppTileRecord> appTileRecords = new ArrayList<AppTileRecord>();
    private final List<WidgetTileRecord> widgetTileRecords = new ArrayList<WidgetTileRecord>();
    /**
     * Folders where a positioned placement threw IndexOutOfBoundsException; every later tile for
     * them is appended instead.
     */
    private final List<Folder> failedFolders = new ArrayList<Folder>();
    private HashMap<String, GridContainer> screens;
    private HashMap<String, Folder> folders;
    private List<FolderTileRecord> folderTiles;
    /**
     * Keyed by container id: "dock" plus every screen and folder id, built after screens and
     * folders have loaded.
     */
    private HashMap<String, Container> containers;
    private List<GridContainer> screenList;

    /**
     * Orders tiles by a row-major cell index, x + y * 4, with rows treated as four cells wide.
     * (3,1) gives 7 and sorts before (1,2), which gives 9. The container is ignored, so tiles from
     * different containers interleave by position.
     */
    protected static void sortAppTiles(List<AppTileRecord> tiles) {
        Collections.sort(tiles, new Comparator<AppTileRecord>() {
            @Override
            public int compare(AppTileRecord lhs, AppTileRecord rhs) {
                int left = lhs.getX() + lhs.getY() * 4;
                int right = rhs.getX() + rhs.getY() * 4;
                return left - right;
            }
        });
    }

    protected static void sortSimpleTiles(List<SimpleTileRecord> tiles) {
        Collections.sort(tiles, new Comparator<SimpleTileRecord>() {
            @Override
            public int compare(SimpleTileRecord lhs, SimpleTileRecord rhs) {
                int left = lhs.getX() + lhs.getY() * 4;
                int right = rhs.getX() + rhs.getY() * 4;
                return left - right;
            }
        });
    }

    /**
     * Orders folders by where their folder tile sits: screen position * 16 + x + y * 4. A folder
     * tile at (2,1) on the second screen gives 2 * 16 + 2 + 4 = 38. Each comparison scans the
     * folder tile list and the screens linearly.
     */
    protected static void sortFolders(List<FolderRecord> folders,
                                      final List<FolderTileRecord> folderTiles,
                                      final List<GridContainer> screens) {
        Collections.sort(folders, new Comparator<FolderRecord>() {
            @Override
            public int compare(FolderRecord lhs, FolderRecord rhs) {
                FolderTileRecord left = findFolderTileRecord(lhs, folderTiles);
                FolderTileRecord right = findFolderTileRecord(rhs, folderTiles);
                int lhsScreenAt = indexOfScreen(left, screens);
                int rhsScreenAt = indexOfScreen(right, screens);

                int leftIndex = lhsScreenAt * 16 + left.getX()
                        + left.getY() * 4;
                int rightIndex = rhsScreenAt * 16 + right.getX()
                        + right.getY() * 4;
                return leftIndex - rightIndex;
            }
        });
    }

    /**
     * Returns the screen's position counting from 1, or 0 when the tile's container is not a
     * listed screen, so those folders sort ahead of the ones on the first screen. Every list entry
     * is cast to Screen.
     */
    protected static int indexOfScreen(FolderTileRecord tile,
                                       List<GridContainer> screens) {
        int length = screens.size();
        int index = 0;
        for (int i = 0; i < length; i++) {
            if (((Screen) screens.get(i)).getId().equals(tile.getContainerId())) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the first folder tile with that folder id, or null when no tile has it.
     */
    private static FolderTileRecord findFolderTileRecord(FolderRecord folder,
                                                         List<FolderTileRecord> folderTiles) {
        for (FolderTileRecord tile : folderTiles) {
            if (tile.getFolderId().equals(folder.getId())) {
                return tile;
            }
        }
        return null;
    }

    public List<FolderTileRecord> getFolderTileRecords() {
        return folderTileRecords;
    }

    public List<AppTileRecord> getAppTileRecords() {
        return appTileRecords;
    }

    public List<WidgetTileRecord> getWidgetTileRecords() {
        return widgetTileRecords;
    }

    public List<Folder> getFailedFolders() {
        return failedFolders;
    }

    public void load() {
        LauncherModel model = LauncherModel.getInstance();
        DataStore store = DataStore.getInstance();

        loadScreens(model, store);
        loadFolders(model, store);
        loadContainers(model);
        loadFolderTiles();
        loadAppTiles(store);
        loadSimpleTiles(store);
        loadWidgetTiles(store);
    }

    /**
     * Folders are added last, so on a duplicate id a folder replaces a screen, and either one
     * replaces the dock.
     */
    private void loadContainers(LauncherModel model) {
        containers = Maps.newHashMap();
        containers.put("dock", model.getDock());
        containers.putAll(screens);
        containers.putAll(folders);
    }

    /**
     * Simple tiles are never collected as unbuilt; each record is built and placed in x + y * 4
     * order.
     */
    private void loadSimpleTiles(DataStore store) {
        List<SimpleTileRecord> tiles = store.getSimpleTileDao().queryForAll();
        sortSimpleTiles(tiles);

        for (SimpleTileRecord record : tiles) {
            placeTile(record.buildModel(),
                    containers.get(record.getContainerId()),
                    GridPosition.of(record.getX(), record.getY()));
        }
    }

    /**
     * Widget tiles are placed in query order, with no sorting. A record that builds to null
     * against AppManager's widget map is kept in widgetTileRecords.
     */
    private void loadWidgetTiles(DataStore store) {
        List<WidgetTileRecord> records = store.getWidgetTileDao().queryForAll();

        Map<Integer, WidgetInfo> widgets = AppManager.getInstance().getWidgets();
        for (WidgetTileRecord record : records) {
            WidgetTile tile = record.buildModel(widgets);
            if (tile != null) {
                placeTile(tile, containers.get(record.getContainerId()),
                        GridPosition.of(record.getX(), record.getY()));
            } else {
                widgetTileRecords.add(record);
            }
        }
    }

    /**
     * Tiles are built against the current entrance map and placed in x + y * 4 order. A record
     * that builds to null is kept in appTileRecords instead.
     */
    private void loadAppTiles(DataStore store) {
        Map<ComponentKey, AppEntrance> entrances = AppManager.getInstance().getEntrances();
        List<AppTileRecord> tiles = store.getAppTileDao().queryForAll();
        sortAppTiles(tiles);

        for (AppTileRecord record : tiles) {
            AppTile tile = record.buildModel(entrances);
            if (tile != null) {
                placeTile(tile, containers.get(record.getContainerId()),
                        GridPosition.of(record.getX(), record.getY()));
            } else {
                appTileRecords.add(record);
            }
        }
    }

    /**
     * Folders go through placeInFolder for its overflow fallback; any other container places the
     * tile at the given cell directly.
     */
    private void placeTile(Tile tile, Container container, GridPosition position) {
        if (container instanceof Folder) {
            placeInFolder(tile, (Folder) container, position);
        } else {
           container.placeTile(tile,position);
        }
    }

    private void placeInFolder(Tile tile, Folder folder,
                               GridPosition position) {
        // Once a folder has failed, positions are ignored for it and its tiles are appended in
        // arrival order.
        if (failedFolders.contains(folder)) {
            folder.addTile(tile);
        } else {
            try {
                folder.placeTile(tile, position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                failedFolders.add(folder);
                folder.addTile(tile);
            }
        }
    }

    /**
     * Uses the folderTiles kept by loadFolders and places tiles straight into the container,
     * bypassing placeTile, so folder tiles get no folder fallback. Records that build to null go
     * to folderTileRecords.
     */
    private void loadFolderTiles() {
        for (FolderTileRecord record : folderTiles) {
            Tile tile = record.buildModel(folders);
            if (tile != null) {
                containers.get(record.getContainerId()).placeTile(tile,
                        GridPosition.of(record.getX(), record.getY()));
            } else {
                folderTileRecords.add(record);
            }
        }
    }

    /**
     * Folders are sorted by their tile's screen and cell before being built, so the filled model
     * list follows workspace order. folderTiles is kept for loadFolderTiles.
     */
    private void loadFolders(LauncherModel model, DataStore store) {
        folders = Maps.newHashMap();

        List<FolderRecord> records = store.getFolderDao().queryForAll();
        folderTiles = store.getFolderTileDao().queryForAll();
        sortFolders(records, folderTiles, screenList);

        List<Folder> tiles = Lists.newArrayList();
        for (FolderRecord record : records) {
            Folder folder = record.buildModel();
            folders.put(record.getId(), folder);
            tiles.add(folder);
        }

        new FolderCollectionFiller(tiles).fillInto(model.getFolders());
    }

    /**
     * Reads screens in ascending order of their index column. Keeps a map by id for container
     * lookup, and a list in that order for sorting folders and filling the model.
     */
    private void loadScreens(LauncherModel model, DataStore store) {
        RuntimeExceptionDao<ScreenRecord, Integer> dao = store.getScreenDao();
        List<ScreenRecord> records = null;
        try {
            records = dao.queryBuilder().orderBy("index", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        screens = Maps.newHashMap();
        screenList = Lists.newArrayList();
        for (ScreenRecord record : records) {
            Screen screen = record.buildModel();
            screens.put(record.getId(), screen);
            screenList.add(screen);
        }

        new ScreenListLoader(screenList).populate(model.getScreens());
    }
}
