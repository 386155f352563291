/*
 * Models one launchable activity of an installed package: its component key, a cached label and
 * icon tile, an optional category and a link back to the AppPackage that owns it. The label, icon
 * and category setters post save events only when the value really changes and the owning package
 * is bound and active, so an entrance filled in before binding changes quietly. remove() takes the
 * entrance out of its package's map, fires the delete handler while the link is still set, and
 * then clears the link. The nested record stores the flattened component and category name as one
 * ORMLite row, and buildModel turns that row back into an unbound entrance.
 */
package net.brivilin.launcher.models;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.common.base.Preconditions;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import net.brivilin.launcher.GatedEventDispatcher;
import net.brivilin.launcher.cache.AssetCache;
import net.brivilin.launcher.cache.IconTile;
import net.brivilin.launcher.cache.TextTile;
import net.brivilin.launcher.models.database.AppCategoryUpdatedSaveEvent;
import net.brivilin.launcher.models.database.AppEntranceChangedSaveEvent;
import net.brivilin.launcher.models.database.AppEntranceRemovedSaveEvent;
import net.brivilin.shared.ComponentKey;

public class AppEntrance {

    /**
     * Driven by remove() through handle, while changed and categoryUpdated are driven through post
     * from the notify helpers.
     */
    final public GatedEventDispatcher<AppEntranceRemovedSaveEvent> deleted =
            GatedEventDispatcher.create(this, "App Entrance Deleted");

    final public GatedEventDispatcher<AppEntranceChangedSaveEvent> changed =
            GatedEventDispatcher.create(this, "App Entrance Changed");

    final public GatedEventDispatcher<AppCategoryUpdatedSaveEvent> categoryUpdated =
            GatedEventDispatcher.create(this, "App Entrance Category Updated");

    private ComponentKey component;
    private AppPackage appPackage;

    /**
     * Package-private, so a direct write from this package skips setCategory and posts no event.
     */
    Category category;
    private TextTile label;
    private IconTile icon;

    public AppEntrance(String packageName, String className) {
        this(new ComponentKey(packageName, className));
    }

    /**
     * Label and icon tiles come from AssetCache under the "app" group, keyed by package and class
     * name plus a slot name, so two entrances with the same component get the same keys.
     */
    public AppEntrance(ComponentKey component) {
        this.component = component;
        this.label = AssetCache.getInstance().getLabel(
                "app", this.component.getPackageName(), this.component.getClassName(), "name");
        this.icon = AssetCache.getInstance().getIcon(
                "app", this.component.getPackageName(), this.component.getClassName(), "icon");
    }

    public AppPackage getAppPackage() {
        return appPackage;
    }

    /**
     * Called by AppPackage.addEntrance after the map insert. A null package throws
     * NullPointerException, and a package whose name differs from this component's package throws
     * IllegalArgumentException with the link left unchanged.
     */
    protected void bindPackage(AppPackage appPackage) {
        Preconditions.checkNotNull(appPackage);
        Preconditions.checkArgument(getComponent().getPackageName().equals(appPackage.getPackageName()),
                "Cannot bind entrance %s to package %s", getComponent(), appPackage.getPackageName());
        this.appPackage = appPackage;
    }

    /**
     * False until bindPackage has run and the package has been activated; every notification in
     * this class checks it.
     */
    public boolean isPackageActive() {
        return appPackage != null && appPackage.isActive();
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        // Compares by reference, not equals, so replacing a category with another Category object
        // of the same name still counts as a change and posts an event.
        if (this.category != category) {
            Category oldCategory = this.category;
            this.category = category;
            notifyCategoryChanged(oldCategory, category);
        }
    }

    public String getLabel() {
        return label.getValue();
    }

    public void setLabel(String label) {
        // Notifies only when saveTitle returns true; otherwise the tile is left as it is and no
        // event is posted.
        if (this.label.saveTitle(label)) {
            notifyChanged();
        }
    }

    public Drawable getIcon() {
        return icon.getValue();
    }

    public void setIcon(Drawable icon) {
        if (this.icon.saveIcon(icon)) {
            notifyChanged();
        }
    }

    public Intent createLaunchIntent() {
        // MAIN and LAUNCHER match the filter the entrance was found by. NEW_TASK is required when
        // an activity is started from a context that is not an Activity, and RESET_TASK_IF_NEEDED
        // brings an existing task of that app to the front.
        return component.toIntent()
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public ComponentKey getComponent() {
        return component;
    }

    public String getClassName() {
        return getComponent().getClassName();
    }

    public String getPackageName() {
        return getComponent().getPackageName();
    }

    @Override
    public String toString() {
        return component == null ? "Unknown" : component.toString();
    }

    private void notifyChanged() {
        if (isPackageActive()) {
            changed.post(new AppEntranceChangedSaveEvent(this));
        }
    }

    private void notifyCategoryChanged(Category oldCategory, Category newCategory) {
        if (isPackageActive()) {
            categoryUpdated.post(new AppCategoryUpdatedSaveEvent(this, oldCategory, newCategory));
        }
    }

    /**
     * Returns false when this class name is not in the package's map. Otherwise the delete handler
     * runs only while the package is still active and before the link is cleared, so listeners
     * still see the entrance attached to its package.
     */
    public boolean remove() {
        boolean removed = false;
        AppPackage appPackage = getAppPackage();
        if (appPackage.getEntrances().remove(getClassName()) != null) {
            removed = true;
            if (isPackageActive()) {
                deleted.handle(this, new AppEntranceRemovedSaveEvent(appPackage, this));
            }
            // With the link cleared, isPackageActive is false, so any later setter call on this
            // entrance posts nothing.
            this.appPackage = null;
        }

        return removed;
    }

    @DatabaseTable(tableName = AppEntranceRecord.TABLE_APP_ENTRANCES)
    public static class AppEntranceRecord {
        public static final String TABLE_APP_ENTRANCES = "appEntrances";

        public static final String  COL_COMPONENT = "component";
        public static final String  COL_CATEGORY = "category";

        /**
         * The flattened component is the primary key, so there is exactly one row per component.
         */
        @DatabaseField(columnName = COL_COMPONENT, id = true)
        private String component;

        @DatabaseField(columnName = COL_CATEGORY, canBeNull = true)
        private String category;

        public AppEntranceRecord() {
            // Needed by ORMLite
        }

        /**
         * With no category the column stays null, and buildModel then leaves the category unset.
         */
        public AppEntranceRecord(AppEntrance entrance) {
            this.component = entrance.getComponent().flattenToString();
            if (entrance.getCategory() != null) {
                this.category = entrance.getCategory().getName();
            }
        }

        public String getComponent() {
            return component;
        }

        public AppEntrance buildModel() {
            // The new entrance is unbound, so the setCategory below posts no event.
            AppEntrance entrance = new AppEntrance(ComponentKey.unflattenFromString(component));
            if (category != null) {
                entrance.setCategory(AppManager.getInstance().getCategory(category));
            }
            return entrance;
        }

        public String getCategory() {
            return category;
        }

        /**
         * Parses the flattened component again on every call.
         */
        public String getPackageName() {
            return ComponentKey.unflattenFromString(component).getPackageName();
        }
    }
}
