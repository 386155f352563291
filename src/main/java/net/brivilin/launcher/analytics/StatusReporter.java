/*
 * Collects a full status snapshot of the device and launcher and hands it to the report encoder's
 * queue, not to the builder's send path. reportStatus gathers device and build info, the last
 * network location, the default home, browser and market apps, and the layout. buildLayout
 * assembles that layout from the dock, desktop screens, category folders and user folders through
 * the convert methods. The grid and folder converters share convertTile for each tile. The three
 * fields must be set before reportStatus runs, as StatusReporterHolder does.
 */
package net.brivilin.launcher.analytics;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collection;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.report.ReportEncoder;
import net.brivilin.launcher.report.ReportLog;
import net.brivilin.launcher.report.ReportMarker;
import net.brivilin.launcher.viewmodels.AppTile;
import net.brivilin.launcher.viewmodels.CategoryFolder;
import net.brivilin.launcher.viewmodels.FolderTile;
import net.brivilin.launcher.viewmodels.Folder;
import net.brivilin.launcher.viewmodels.GridPosition;
import net.brivilin.launcher.viewmodels.LauncherModel;
import net.brivilin.launcher.viewmodels.RecentFolder;
import net.brivilin.launcher.viewmodels.GridContainer;
import net.brivilin.launcher.viewmodels.Screen;
import net.brivilin.launcher.viewmodels.ScreenList;
import net.brivilin.launcher.viewmodels.SimpleTile;
import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.UserFolder;
import net.brivilin.shared.ComponentKey;

import org.joda.time.DateTime;

public class StatusReporter {

    protected AppPreferences preferences;

    protected ReportEncoder store;

    protected LocationManager locationManager;

    public void reportStatus() {
        // Unlike the event builders, this document carries version and schema as numbers and the
        // OS level from Build. Location may be a JSON null when no network fix is known.
        JsonObjectBuilder object = JsonBuilder.newObject()
                .putString("type", "status")
                .putString("lastSucceedTime", preferences.getLastStatusUploadSucceedTime().get())
                .putString("appId", "net.brivilin.launcher")
                .putString("user", ZenApplication.getAndroidId())
                .putString("device", Build.MODEL)
                .putNumber("system", Build.VERSION.SDK_INT)
                .putString("buildType", "release")
                .putString("flavor", "")

                .putValue("location", getLocation())
                .putNumber("version", 1173)
                .putNumber("schema", 4)
                .putString("time", DateTime.now().toString())

                .putString("gitSha", "f4d633f")
                .putString("defaultDesktop", resolveDefaultApp(Intent.CATEGORY_HOME))
                .putString("defaultBrowser", resolveDefaultApp(Intent.CATEGORY_APP_BROWSER))
                .putString("defaultMarket", resolveDefaultApp(Intent.CATEGORY_APP_MARKET))

                .putValue("apps", buildLayout());

        // Only the finished element is queued; nothing here publishes or schedules encoding.
        store.enqueue(object.getValue());

        // Logs the full status JSON through ReportLog.
        ReportLog.logger.d("report status:" + object.getValue().toString());
    }

    /**
     * Returns the package of the activity that would handle a main intent in the given category.
     * It returns an empty string when nothing resolves, when the lookup throws, or when the answer
     * is the system package android, which counts as no default.
     */
    public String resolveDefaultApp(String category) {
        PackageManager manager = ZenApplication_.getInstance().getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category);
        try {
            ResolveInfo info = manager.resolveActivity(intent, 0);
            String packageName = info.activityInfo.packageName;
            if (!packageName.equals("android")) {
                return packageName;
            }
        } catch (Exception e) {
            // Nop
        }
        return "";
    }

    /**
     * Builds a GeoJSON-style point from the last network-provider fix, longitude first and then
     * latitude, plus accuracy and provider. Returns null when no fix is cached.
     */
    private JsonObject getLocation() {
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (location == null) {
            return null;
        }

        // The first getParentAs climbs from the coordinates array to geoCoord and the second to
        // the outer object. Accuracy and provider are therefore stored beside geoCoord, not inside
        // it.
        return JsonBuilder.newObject()
                .beginObject("geoCoord")
                .putString("type", "Point")
                .beginArray("coordinates")
                .addNumber(location.getLongitude())
                .addNumber(location.getLatitude())
                // 回到根对象
                .getParentAs(JsonObjectBuilder.class)
                .getParentAs(JsonObjectBuilder.class)
                .putNumber("accuracy", location.getAccuracy())
                .putString("provider", location.getProvider())
                .getValue();
    }

    /**
     * Groups the launcher model's dock, screens, category folders and user folders under four
     * keys.
     */
    private JsonObject buildLayout() {
        LauncherModel model = LauncherModel.getInstance();

        return JsonBuilder.newObject()
                .putValue("dock", convertDesktop(model.getDock()))
                .putValue("desktops", convertScreens(model.getScreens()))
                .putValue("categories", convertCategories(model.getFolders().getCategoryFolders()))
                .putValue("folders", convertFolders(model.getFolders().getFolders()))
                .getValue();
    }

    /**
     * Adds one object per screen, in the list's iteration order.
     */
    private JsonArray convertScreens(ScreenList screens) {
        JsonArrayBuilder builder = JsonBuilder.newArray();
        for (Screen screen : screens) {
            builder.addElement(convertDesktop(screen));
        }
        return builder.getValue();
    }

    /**
     * Maps each tile to its row-major cell index; with 4 columns, a tile at x 1, y 2 gets key 9.
     * If two tiles share a cell, only the later one is kept.
     */
    private JsonObject convertDesktop(GridContainer desktop) {
        JsonObjectBuilder builder = JsonBuilder.newObject();

        int columns = desktop.getLayout().getWidth();
        for (Tile tile : desktop.getTiles()) {
            GridPosition position = tile.getPosition();
            // 按行优先的格子序号作为键
            String key = String.valueOf(position.getY() * columns + position.getX());
            builder.putValue(key, convertTile(tile));
        }
        return builder.getValue();
    }

    /**
     * The first matching type wins. A folder tile reports only its folder's name and category, not
     * its contents, and a marker tile reuses its own JSON, which must be an object.
     */
    private JsonObject convertTile(Tile tile) {
        if (tile instanceof AppTile) {
            return convertAppTile((AppTile) tile);
        } else if (tile instanceof FolderTile) {
            return convertCategory(((FolderTile) tile).getFolder());
        } else if (tile instanceof SimpleTile) {
            return convertSimpleTile((SimpleTile) tile);
        } else if (tile instanceof ReportMarker) {
            return tile.getProto().getValue().getAsJsonObject();
        } else {
            return convertUnknownTile(tile);
        }
    }

    /**
     * Keeps an entry for tiles of other kinds, so their cell is still reported.
     */
    private JsonObject convertUnknownTile(Tile tile) {
        return JsonBuilder.newObject()
                .putString("name", "unknownTile")
                .getValue();
    }

    private JsonObject convertSimpleTile(SimpleTile tile) {
        return JsonBuilder.newObject()
                .putString("name", tile.getTitle())
                .getValue();
    }

    private JsonObject convertAppTile(AppTile tile) {
        return JsonBuilder.newObject()
                .putValue("app", convertComponent(tile.getComponentName()))
                .putString("name", tile.getTitle())
                .getValue();
    }

    /**
     * Package and class of the app's component, nested under app.
     */
    private JsonObject convertComponent(ComponentKey component) {
        return JsonBuilder.newObject()
                .putString("package", component.getPackageName())
                .putString("class", component.getClassName())
                .getValue();
    }

    /**
     * Category folders add their category name and recent folders the fixed category Recent; any
     * other folder carries only its name.
     */
    private JsonObject convertCategory(Folder folder) {
        JsonObjectBuilder builder = JsonBuilder.newObject();
        // The folder's name is its title.
        builder.putString("name", folder.getTitle());
        if (folder instanceof CategoryFolder) {
            CategoryFolder tile = (CategoryFolder) folder;
            builder.putString("category", tile.getCategory().getName());
        } else if (folder instanceof RecentFolder) {
            builder.putString("category", "Recent");
        }
        return builder.getValue();
    }

    /**
     * Keyed by category name, so if two folders share a category, only the last is kept.
     */
    private JsonObject convertCategories(Collection<CategoryFolder> list) {
        JsonObjectBuilder builder = JsonBuilder.newObject();
        for (CategoryFolder folder : list) {
            builder.putValue(folder.getCategory().getName(), convertCategoryTiles(folder));
        }
        return builder.getValue();
    }

    /**
     * Lists the tiles in folder order, each converted like a grid tile.
     */
    private JsonArray convertCategoryTiles(CategoryFolder folder) {
        JsonArrayBuilder builder = JsonBuilder.newArray();
        for (Tile tile : folder.getTiles()) {
            builder.addElement(convertTile(tile));
        }
        return builder.getValue();
    }

    private JsonObject convertFolders(Collection<UserFolder> list) {
        JsonObjectBuilder builder = JsonBuilder.newObject();
        for (UserFolder folder : list) {
            // Folder keys are their titles; equal keys overwrite earlier folders.
            String key = folder.getTitle();
            builder.putValue(key, convertFolderTiles(folder));
        }
        return builder.getValue();
    }

    /**
     * Uses the same conversion as category tiles, for a user folder.
     */
    private JsonArray convertFolderTiles(UserFolder folder) {
        JsonArrayBuilder builder = JsonBuilder.newArray();
        for (Tile tile : folder.getTiles()) {
            builder.addElement(convertTile(tile));
        }
        return builder.getValue();
    }
}
