/*
 * Holds the launcher's in-memory layout (the dock, the screen list and the folder collection)
 * along with dispatchers that announce screen, folder and cross-container changes. Tiles enter it
 * through first-run setup, category grouping of installed apps, and handlers for newly saved
 * entrances, category changes and queued model actions. moveTile is the path that shifts a tile
 * between containers: it puts the tile back on failure and posts tileMoved on success. A single
 * shared instance is reached through getInstance.
 */
package net.brivilin.launcher.viewmodels;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.brivilin.launcher.GatedEventDispatcher;
import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.applist.CategoriesUpdateListener;
import net.brivilin.launcher.desktop.ScreenListSubscriber;
import net.brivilin.launcher.events.Bus;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.models.AppPackage;
import net.brivilin.launcher.models.Category;
import net.brivilin.launcher.models.CategoryRegistry;
import net.brivilin.launcher.models.WidgetInfo;
import net.brivilin.launcher.models.database.AppEntranceAddedSaveEvent;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.viewmodels.events.AppTileChangedEvent;
import net.brivilin.launcher.viewmodels.events.FolderAddedEvent;
import net.brivilin.launcher.viewmodels.events.FolderRemovedEvent;
import net.brivilin.launcher.viewmodels.events.ScreenAddedEvent;
import net.brivilin.launcher.viewmodels.events.ScreenRemovedEvent;
import net.brivilin.launcher.viewmodels.events.TileMovedAcrossContainerEvent;
import net.brivilin.launcher.viewmodels.events.ValueEvent;
import net.brivilin.launcher.viewmodels.scheduling.DeferredNotifier;
import net.brivilin.shared.ComponentKey;

public class LauncherModel {

	public final GatedEventDispatcher<ScreenAddedEvent> screenAdded = GatedEventDispatcher.create(
			this, "Screen Added");

	public final GatedEventDispatcher<ScreenRemovedEvent> screenRemoved = GatedEventDispatcher
			.create(this, "Screen Removed");

	public final GatedEventDispatcher<FolderAddedEvent> folderAdded = GatedEventDispatcher.create(
			this, "Folder Added");

	public final GatedEventDispatcher<FolderRemovedEvent> folderRemoved = GatedEventDispatcher
			.create(this, "Folder Removed");

    /**
     * Posted by notifyTileMoved, after a successful moveTile.
     */
    public final GatedEventDispatcher<TileMovedAcrossContainerEvent> tileMoved = GatedEventDispatcher.create(
            this, "Tile Moved across Container");

	/**
	 * Batches change notifications: resumeTracking calls beginBatch and pauseTracking calls
	 * endBatch.
	 */
	private DeferredNotifier notifier;

	/**
	 * Entrances whose tiles were sent to a new category folder by an AppTileChangedEvent. Entries
	 * are appended in handling order, getEntrances returns this live list, and clearEntrances
	 * empties it.
	 */
	private List<AppEntrance> entrances;

	/**
	 * Package-visible, so DefaultAppPlacer and ModelBinder in this package read it directly.
	 */
	Dock dock;

	/* List of all user screens containing tiles */
	ScreenList screens;

	FolderCollection folders;

	public final ValueEvent<ScreenList> screenChanged;

	public final ValueEvent<FolderCollection> folderChanged;

	protected LauncherModel() {
		Bus.registerSubscriber(this);

		this.notifier = new DeferredNotifier();
		this.entrances = Lists.newArrayList();
		this.dock = new Dock();
		this.screens = new ScreenList(this);
		this.folders = new FolderCollection(this);
        // Built after screens and folders, because each ValueEvent wraps one of them; its
        // listeners are the matching added and removed dispatchers.
        this.screenChanged = ValueEvent.create(this, this.screens, "Screen Changed")
                .addListeners(screenAdded, screenRemoved);
        this.folderChanged = ValueEvent.create(this, this.folders, "Folder Changed")
                .addListeners(folderAdded, folderRemoved);
	}

	/**
	 * Creates the SingletonLauncherModel from the application instance on the first call; later
	 * calls return that same object.
	 */
	public static LauncherModel getInstance() {
		return SingletonLauncherModel.obtainFor(ZenApplication_.getInstance());
	}

	public List<AppEntrance> getEntrances() {
		return entrances;
	}

	public void clearEntrances() {
		entrances.clear();
	}

	public DeferredNotifier getNotifier() {
		return this.notifier;
	}

	public Dock getDock() {
		return this.dock;
	}

	public ScreenList getScreens() {
		return this.screens;
	}

	public FolderCollection getFolders() {
		return this.folders;
	}

	/**
	 * addBoostTile, placeApps and placeInFolder place tiles on this same first screen.
	 */
	public Screen getHomeScreen() {
		return getScreens().getFirstScreen();
	}

	/**
	 * Each call adds a new folder to the collection and wraps it in a fresh tile; the tile is not
	 * placed on any screen here.
	 */
	public FolderTile newFolderTile() {
		UserFolder folder = this.folders.addFolder();
		FolderTile tile = new FolderTile(folder);
		return tile;
	}

	public void addScreen(int sceneId) {
		getScreens().findOrCreateFor(sceneId, FeedbackTile.create());
	}

    public void addWallpaperTile(int sceneId){
        getScreens().findOrCreateFor(sceneId, WallpaperTile.fromPreferences());
    }

    /**
     * The flag is written before the tile is added, so the all-apps tile is added at most once per
     * preference store, even if adding it later throws.
     */
    public void addDefaultTileIfFirstRun(Context context, int sceneId) {
        AppPreferences pref = new AppPreferences(context);
        BooleanPrefField createdAllApps = pref.isCreatedAllApps();
        boolean needAddDefault = !createdAllApps.get();
        if (needAddDefault) {
            createdAllApps.put(true);
            addAllAppsTile(sceneId);
        }
    }

    public void addAllAppsTile(int sceneId) {
        addTile(sceneId, AllAppsTile.create());
    }

    public void addPresetTile(int sceneId) {
        addTile(sceneId, SearchTile.create());
    }

    public Screen addTile(int sceneId, Tile tile) {
		return getScreens().findOrCreateFor(sceneId, tile);
	}

	public void placeDefaultTile(){
		// Puts the alarm clock tile at column 1, row 0 on the screen at index 0.
		getScreens().get(0).placeTile(AlarmClockTile.create(), GridPosition.of(1, 0));
	}

    public void addTypedTile(TileType type, int sceneId) {
        Tile tile = type.create();
        addTile(sceneId, tile);
    }

    public void addWidgetTile(int appWidgetId, AppWidgetProviderInfo info, int targetScreen) {
        AppPackage appPackage = AppManager.getInstance().getPackage(info.provider.getPackageName());
        if (appPackage == null) {
            throw new RuntimeException("Not Implemented");
        }
        WidgetInfo widgetInfo = appPackage.addWidget(appWidgetId, info);
        WidgetTile tile = new WidgetTile(widgetInfo);
        getScreens().findOrCreateFor(targetScreen, tile);
    }

    /**
     * Returns a new list filled in the order dock, then each screen, then every folder except a
     * RecentFolder.
     */
    public Collection<Tile> collectTiles() {
        List<Tile> tiles = new ArrayList<>();
        Iterables.addAll(tiles, this.dock.getTiles());

        for (Screen screen: this.screens) {
            Iterables.addAll(tiles, screen.getTiles());
        }

        for (Folder container: this.folders) {
            // Exclude Recent Folder
            if (container instanceof RecentFolder) {
                continue;
            }
            Iterables.addAll(tiles, container.getTiles());
        }

        return tiles;
    }

    /**
     * Tries cell (3,3) on the first screen; if placeTile refuses it, the tile goes through
     * findOrCreateFor with scene id 1 instead. The same tile is returned either way.
     */
    public BoostTile addBoostTile() {
        boolean added = false;
        BoostTile boostTile = BoostTile.create();
        if (getScreens().getFirstScreen().placeTile(boostTile, GridPosition.of(3, 3))){
            added = true;
        }

        if (!added) {
            getScreens().findOrCreateFor(1, boostTile);
        }
        return boostTile;
    }

    /**
     * HashMap key order is unspecified, so placement order can vary. Each tile is marked as never
     * categorised and placed on the first screen at its mapped cell.
     */
    public void placeApps(HashMap<AppEntrance, GridPosition> places){
        for (AppEntrance app : places.keySet()){
            AppTile appTile = AppTile.create(app);
            appTile.setCanBeCategorized(false);
            getScreens().getFirstScreen().placeTile(appTile, places.get(app));
        }
    }

    /**
     * Reuses the existing tools folder or creates one, puts its tile at (2,3) on the first screen,
     * then fills it with tiles that are never recategorised.
     */
    public void placeInFolder(List<AppEntrance> apps){
        AplusToolFolder toolsFolder = getFolders().getToolsFolder();
        if (toolsFolder == null){
            toolsFolder = getFolders().createToolsFolder();
        }
        FolderTile folderTile = new FolderTile(toolsFolder);
        getScreens().getFirstScreen().placeTile(folderTile, GridPosition.of(2, 3));
        for (AppEntrance app : apps) {
            AppTile appTile = AppTile.create(app);
            appTile.setCanBeCategorized(false);
            toolsFolder.addTile(appTile);
        }
    }

    public void groupAppsByCategory(List<ComponentKey> filterList) {
        // Copied into a new list so it can be sorted without reordering AppManager's map.
        List<AppPackage> appPackages = Lists.newArrayList(AppManager.getInstance().getPackages().values());
        List<Category> createdCategories = Lists.newArrayList();
        /* Sort according to predefined rule */
        this.sortPackages(appPackages);
        for (AppPackage pkg : appPackages) {
            for (AppEntrance entrance : pkg.getEntrances().values()) {
                if (filterList.contains(entrance.getComponent())) {
                    continue;
                }
                // An entrance with no category is grouped under "others".
                Category category = entrance.getCategory();
                if (category == null) {
                    category = AppManager.getInstance().getCategory("others");
                }
                // createdCategories makes sure each category folder is requested once, in the
                // sorted order in which categories are first seen. For example, packages sorted as
                // A(tools), B(games), C(tools) request tools, then games.
                if (!createdCategories.contains(category)) {
                    createdCategories.add(category);
                    // Create corresponding CategoryTile with the category
                    getFolders().getOrCreateCategoryFolder(category);
                }
                // Create the AppTile corresponding to this Entrance
                this.placeEntrance(entrance, category);

            }
        }
    }

    /**
     * Applies the same filterList skip as groupAppsByCategory, but without sorting and with no
     * category, so placeEntrance sends every tile to the screen for scene id 2.
     */
    public void placeUngroupedApps(List<ComponentKey> filterList) {
        for (AppPackage pkg : AppManager.getInstance().getPackages().values()) {
            for (AppEntrance entrance : pkg.getEntrances().values()) {
                if (filterList.contains(entrance.getComponent())) {
                    continue;
                }
                // Create the AppTile corresponding to this Entrance
                this.placeEntrance(entrance, null);
            }
        }
    }


    private void sortPackages(List<AppPackage> packages) {

        final CategoryRegistry ordering = CategoryRegistry.getInstance();

        final Category fallbackCategory = AppManager.getInstance().getCategory("others");

        Collections.sort(packages, new Comparator<AppPackage>() {

            @Override
            public int compare(AppPackage lhs, AppPackage rhs) {
                return compareByCategory(lhs, rhs);
            }

            public int compareByCategory(AppPackage lhs, AppPackage rhs) {
                int result;
                // A package with at least one entrance sorts before an empty one, and two empty
                // packages tie.
                if (lhs.getEntrances().size() > 0 && rhs.getEntrances().size() == 0) {
                    result = -1;
                } else if (rhs.getEntrances().size() > 0 && lhs.getEntrances().size() == 0) {
                    result = 1;
                } else if (lhs.getEntrances().size() == 0 && rhs.getEntrances().size() == 0) {
                    result = 0;
                } else {
                    Collection<AppEntrance> e1 = lhs.getEntrances().values();
                    Collection<AppEntrance> e2 = rhs.getEntrances().values();
                    // Only the first entrance of each package, in its map's iteration order,
                    // decides that package's category.
                    AppEntrance first = Iterables.<AppEntrance> getFirst(e1, null);
                    AppEntrance second = Iterables.<AppEntrance> getFirst(e2, null);

                    Category left = first.getCategory();
                    left = (left == null) ? fallbackCategory : left;

                    Category right = second.getCategory();
                    right = (right == null) ? fallbackCategory : right;

                    // Sorts by ascending registry order: a left order of 2 and a right order of 5
                    // give -3, so lhs comes first. Collections.sort is stable, so packages that
                    // tie keep their order from the copied list.
                    int lindex = ordering.getOrder(left);
                    int rindex = ordering.getOrder(right);
                    result = lindex - rindex;
                }

                return result;
            }
        });
    }
    /**
     * Gives the subscriber the model's screens.
     */
    public void onEvent(ScreenListSubscriber event) {
        event.bindScreens(this.getScreens().getScreens());
    }

	public void onEvent(CategoriesUpdateListener event) {
		event.onCategoriesChanged(this.getFolders().asCollection());
	}

    /**
     * A newly saved entrance is placed as in grouping, but without the "others" fallback: a null
     * category puts its tile on the screen for scene id 2.
     */
    public void onEventMainThread(AppEntranceAddedSaveEvent event) {
        this.placeEntrance(event.appEntrance, event.appEntrance.getCategory());
    }

    /**
     * With a category, the tile joins that category's folder, which is created if needed; without
     * one, it goes to the screen for scene id 2 through findOrCreateFor.
     */
    private void placeEntrance(AppEntrance entrance, Category category) {
        AppTile appTile = AppTile.create(entrance);
        if(category == null) {
            getScreens().findOrCreateFor(2, appTile);
        } else {
            CategoryFolder containerTile = getFolders().getOrCreateCategoryFolder(category);
            containerTile.addTile(appTile);
        }
    }

	public void onEventMainThread(AppTileChangedEvent event) {
		AppTile appTile = event.tile;

		// Hidden tiles are ignored. A visible tile is moved only when its target category folder
		// differs from its current owner, and its entrance is recorded before the move whether or
		// not moveTile succeeds.
		if (appTile.isVisible()) {
			CategoryFolder categoryFolderTile = getFolders().getOrCreateCategoryFolder(event.newCategory);
			if (categoryFolderTile != appTile.getOwner()) {
				entrances.add(appTile.getEntrance());
				this.moveTile(appTile, categoryFolderTile);
			}
		}
	}

	/**
	 * Runs a queued action such as RefreshAction or TileMoveAction against this model.
	 */
	public void onEventMainThread(ModelAction action){
        action.onEvent(this);
	}

	public void resumeTracking() {
		notifier.beginBatch();
	}

	public void pauseTracking() {
		notifier.endBatch();
	}

    /**
     * Returns false, with no change, when the tile is already in container. Otherwise the position
     * is read before removal, so that if the new container rejects the tile it can be placed back
     * in the same cell. Throws NullPointerException for a null tile or container, and
     * IllegalStateException when the tile has no owner.
     */
    public boolean moveTile(SimpleTile tile, Container container) {
        boolean result = false;
        Preconditions.checkNotNull(tile);
        Preconditions.checkNotNull(container);
        Preconditions.checkState(tile.getOwner() != null, "Tile is not attached to a container");

        Container previousContainer = tile.getOwner();
        if (previousContainer != container) {
            GridPosition savedPosition = tile.getPosition();
            previousContainer.removeTile(tile);
            // Attach to the new container
            result = container.addTile(tile);

            if (!result) {
                // Restore to old container
                previousContainer.placeTile(tile, savedPosition);
            }

            if (result) {
                this.notifyTileMoved(tile, previousContainer, container);
            }
        }
        return result;
    }

    private void notifyTileMoved(SimpleTile tile, Container previousContainer,
            Container container) {

        this.tileMoved.post(new TileMovedAcrossContainerEvent(tile, previousContainer, container));
    }
}
