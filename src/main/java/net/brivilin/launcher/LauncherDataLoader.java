/*
 * Builds the launcher's app and layout model on first load and deletes stored records on reload,
 * wrapping both in an AppManager update window. load fills the entrance map, places default, dock
 * and store apps, categorizes uncategorized packages and groups them, sets up screen 1, then binds
 * the model to the DataStore. reload loads stored shortcuts and layouts, deletes their records and
 * re-saves failed folders. Each run queues listener callbacks on the main thread at its start and
 * end and starts AppInfoService work near the end.
 */
package net.brivilin.launcher;

import android.content.Context;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brivilin.launcher.category.AppCategory;
import net.brivilin.launcher.db.AppDataLoader;
import net.brivilin.launcher.db.DataStore;
import net.brivilin.launcher.db.WorkspaceLoader;
import net.brivilin.launcher.entities.AppCategoryResponse.PackageInfo;
import net.brivilin.launcher.entities.AutoCategoryManager;
import net.brivilin.launcher.icons.ThreadHelper;
import net.brivilin.launcher.models.AppEntrance;
import net.brivilin.launcher.models.AppEntrance.AppEntranceRecord;
import net.brivilin.launcher.models.AppLoader;
import net.brivilin.launcher.models.AppManager;
import net.brivilin.launcher.models.PackageExporter;
import net.brivilin.launcher.models.WidgetInfo.WidgetRecord;
import net.brivilin.launcher.services.AppInfoService_;
import net.brivilin.launcher.viewmodels.AppTile.AppTileRecord;
import net.brivilin.launcher.viewmodels.BoostTile;
import net.brivilin.launcher.viewmodels.ContextModel;
import net.brivilin.launcher.viewmodels.DefaultAppPlacer;
import net.brivilin.launcher.viewmodels.FolderTile.FolderTileRecord;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.FolderTileSaver;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.ModelBinder;
import net.brivilin.launcher.viewmodels.WidgetTile.WidgetTileRecord;
import net.brivilin.shared.ComponentKey;

public class LauncherDataLoader {

  /**
   * Keys already placed during load; buildHome and placeRemainingApps skip keys found here and
   * append those they place, so an app is placed by at most one of them. The same list goes to
   * DefaultAppPlacer and later to groupAppsByCategory.
   */
  private List<ComponentKey> loadedPackages = Lists.newArrayList();
  /**
   * Null until load copies AppManager's entrances into it; reload never reads it.
   */
  private Map<ComponentKey, AppEntrance> appEntrances;
  /**
   * Set only by initLayouts during reload; saveRecords and saveLayouts read it afterwards.
   */
  private WorkspaceLoader layoutRepository;
  /**
   * Set only by initShortcuts during reload; saveRecords reads it afterwards.
   */
  private AppDataLoader shortcutStore;
  /**
   * Called through tasks posted to the main thread, not inline from load or reload.
   */
  private List<LoadStateListener> listeners = Lists.newArrayList();

  protected LauncherDataLoader() {
  }

  public static LauncherDataLoader getInstance() {
    return AppDataLoaderInstance.obtain(ZenApplication.getApp());
  }

  public void addListener(LoadStateListener listener) {
    listeners.add(listener);
  }

  /**
   * Full first load. AppManager stays in update mode from beginUpdate until endUpdate, so gated
   * events dropped in between are replaced by the CategoryReloadEvent fired afterwards.
   */
  public void load(Context context) {

    // load reports onLoadStart here and onShow at the end; both are queued for the main thread
    // rather than run immediately.
    postLoadState(true);

    beginUpdate();
    AppLoader.getInstance().load(false);

    // Entrances must be fetched after AppLoader has loaded them; placeDefaultApps and buildHome
    // read this map.
    appEntrances = AppManager.getInstance().getEntrances();

    // Runs before buildHome, so buildHome skips any key the default placer has already added to
    // loadedPackages.
    placeDefaultApps();

    buildHome();

    // Only packages without a category are sent for categorization.
    final List<String> uncategorizedPackages =
        AppManager.getInstance().getUncategorizedNames();
    final AutoCategoryManager categoryManager = new AutoCategoryManager(context);
    AutoCategoryManager.Status status =
        categoryManager.categorize(uncategorizedPackages);
    List<PackageInfo> results;
    // If the categorizer failed, or succeeded but marked every package unknown, the local
    // AppCategory lookup is used instead; any other status takes the categorizer's own result.
    if (status == AutoCategoryManager.Status.FAILED
        || status == AutoCategoryManager.Status.SUCCESS_WITH_ALL_UNKNOWN) {
      results = AppCategory.categorize(context, uncategorizedPackages);
    } else {
      results = categoryManager.getResult();
    }
    AppManager.getInstance().applyCategories(results);

    // false selects groupAppsByCategory, so every key placed above is grouped by category rather
    // than placed ungrouped.
    applyToViewModels(loadedPackages, false);
    new ListRefreshEvent().publish();

    // Screen 1 is added and given its wallpaper, preset and first-run tiles while still inside the
    // update window.
    configureHome(context);
    endUpdate();

    publishCategoryReload();
    // Binding and export run after endUpdate, once the model holds every tile placed above.
    bindViewModels();

    postReadyState(true);

    // The app scan is started last, after the show notification has been queued.
    AppInfoService_.createIntentBuilder(context)
        .scanApps(false).start();

  }

  /**
   * Reports onLoadEnd first and onHide last. initShortcuts and initLayouts must run before
   * saveRecords and saveLayouts, which read the loaders those two create and would otherwise find
   * null fields.
   */
  public void reload(Context context) {
    postLoadState(false);

    beginUpdate();
    initShortcuts();
    initLayouts();
    saveRecords();
    saveLayouts();

    endUpdate();
    publishCategoryReload();

    AppInfoService_.createIntentBuilder(context)
        .scanApps(false).start();

    // Unlike load, reload also starts a category query after the app scan.
    AppInfoService_.createIntentBuilder(context)
        .queryCategories().start();

    postReadyState(false);
  }

  /**
   * true becomes onLoadStart and false onLoadEnd for each listener.
   */
  private void postLoadState(boolean state) {
    ThreadHelper.postToMain(new NotifyLoadStateTask(this, state));
  }

  /**
   * true becomes onShow and false onHide for each listener.
   */
  private void postReadyState(boolean state) {
    ThreadHelper.postToMain(new NotifyShowStateTask(this, state));
  }

  void notifyLoadState(boolean state) {
    for (LoadStateListener listener : listeners) {
      if (state) {
        listener.onLoadStart();
      } else {
        listener.onLoadEnd();
      }
    }

  }

  final void notifyShowState(boolean state) {
    for (LoadStateListener listener : listeners) {
      if (state) {
        listener.onShow();
      } else {
        listener.onHide();
      }
    }
  }

  /**
   * Re-saves the tiles of each folder the layout loader reported as failed, using a new
   * FolderTileSaver for each folder.
   */
  private void saveLayouts() {
    for (Folder folder : layoutRepository.getFailedFolders()) {
      new FolderTileSaver().saveFolderTiles(folder, DataStore.getInstance());
    }
  }

  /**
   * Deletes from the DataStore each entrance and widget record the shortcut loader returned, then
   * each folder, app and widget tile record the layout loader returned.
   */
  private void saveRecords() {
    DataStore repository = DataStore.getInstance();
    RuntimeExceptionDao<AppEntranceRecord, String> appEntranceDao =
        repository.getAppEntranceDao();
    for (AppEntranceRecord record : shortcutStore.getEntrances()) {
      appEntranceDao.delete(record);
    }

    RuntimeExceptionDao<WidgetRecord, Integer> widgetInfoDao =
        repository.getWidgetInfoDao();
    for (WidgetRecord record : shortcutStore.getWidgets()) {
      DataStore.deleteWidgetInfoRecord(record, widgetInfoDao);
    }

    RuntimeExceptionDao<FolderTileRecord, Integer> folderTileDao =
        repository.getFolderTileDao();
    for (FolderTileRecord record : layoutRepository.getFolderTileRecords()) {
      DataStore.deleteFolderTileRecord(folderTileDao, record);
    }
    RuntimeExceptionDao<AppTileRecord, Integer> appTileDao =
        repository.getAppTileDao();
    for (AppTileRecord record : layoutRepository.getAppTileRecords()) {
      DataStore.deleteAppTileRecord(appTileDao, record);
    }
    RuntimeExceptionDao<WidgetTileRecord, Integer> widgetTileDao =
        repository.getWidgetTileDao();
    for (WidgetTileRecord record : layoutRepository.getWidgetTileRecords()) {
      DataStore.deleteWidgetTileRecord(record, widgetTileDao);
    }
  }

  private void beginUpdate() {
    AppManager.getInstance().beginUpdate();
  }

  private void endUpdate() {
    AppManager.getInstance().endUpdate();
  }

  private void publishCategoryReload() {
    new CategoryReloadEvent().publish();
  }

  private void placeDefaultApps() {
    DefaultAppPlacer appPlacer = new DefaultAppPlacer();
    appPlacer.placeDefaultApps(LauncherModel.getInstance(), appEntrances, loadedPackages);
  }

  private void buildHome() {
    HashMap<AppEntrance, GridPosition> positions = Maps.newHashMap();
    ContextModel contextApps = ContextModel.create(ZenApplication_.getInstance());
    List<ComponentKey> priorityApps = contextApps.getDockApps();
    // Priority apps fill a 4-column grid starting at cell 8.
    int start = 8;
    // The loop stops right after the first app placed at index 5 or later, so at most six dock
    // apps are placed; a skipped or unknown key still uses up its index and leaves a gap.
    for (int i = 0; i < priorityApps.size(); ++i) {
      ComponentKey packageName = priorityApps.get(i);
      if (loadedPackages.contains(packageName)) {
        continue;
      }
      AppEntrance entry = appEntrances.get(packageName);
      if (entry != null) {
        int dockIndex = start + i;
        // Cell = 8 + index, laid out four per row: index 0 gives cell 8, column 0 row 2; index 3
        // gives cell 11, column 3 row 2; index 5 gives cell 13, column 1 row 3.
        positions.put(entry, GridPosition.of(dockIndex % 4, dockIndex / 4));
        loadedPackages.add(packageName);
        if (i >= 5) {
          break;
        }
      }
    }
    LauncherModel.getInstance().placeApps(positions);

    List<ComponentKey> remainingApps = contextApps.getStoreApps();
    placeRemainingApps(remainingApps);

    BoostTile boostTile = LauncherModel.getInstance().addBoostTile();
    // RetryScheduler keeps this tile so its retry task can start the boost on it.
    RetryScheduler.getInstance().setListener(boostTile);
  }

  /**
   * Collects the entrances of keys not yet placed, marks those keys placed, and hands all the
   * entrances to placeInFolder in one call.
   */
  private void placeRemainingApps(List<ComponentKey> packageNames) {
    List<AppEntrance> placedEntries = Lists.newArrayList();
    for (ComponentKey packageName : packageNames) {
      if (!loadedPackages.contains(packageName)) {
        placedEntries.add(appEntrances.get(packageName));
        loadedPackages.add(packageName);
      }
    }
    LauncherModel.getInstance().placeInFolder(placedEntries);
  }

  /**
   * Every indexed call here targets screen 1; placeDefaultTile takes no index.
   */
  private void configureHome(Context context) {
    LauncherModel.getInstance().addScreen(1);
    LauncherModel.getInstance().addWallpaperTile(1);
    LauncherModel.getInstance().placeDefaultTile();
    LauncherModel.getInstance().addPresetTile(1);
    LauncherModel.getInstance().addDefaultTileIfFirstRun(context, 1);
  }

  private void applyToViewModels(List<ComponentKey> packageNames, boolean ungrouped) {
    if (ungrouped) {
      LauncherModel.getInstance().placeUngroupedApps(packageNames);
    } else {
      LauncherModel.getInstance().groupAppsByCategory(packageNames);
    }

  }

  /**
   * Creates a new layout loader on each call, replacing the previous one.
   */
  private void initLayouts() {
    layoutRepository = new WorkspaceLoader();
    layoutRepository.load();
  }

  /**
   * Creates a new shortcut loader on each call, replacing the previous one.
   */
  private void initShortcuts() {
    shortcutStore = new AppDataLoader();
    shortcutStore.load();
  }

  /**
   * Binds the model into the DataStore, then exports AppManager's packages to the same store.
   */
  private void bindViewModels() {
    new ModelBinder().bindModel(DataStore.getInstance(), LauncherModel.getInstance());
    new PackageExporter().exportTo(DataStore.getInstance(),
        AppManager.getInstance());
  }

}
