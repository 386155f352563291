/*
 * Models one bound app widget id with its provider info and a link to its owning package.
 * AppPackage.addWidgetInfo stores it under its id and then calls setAppPackage, which requires the
 * provider's package to match. WidgetRecord stores the id together with the provider info
 * marshalled from a Parcel into bytes, and rebuilds that info on first use.
 */
package net.brivilin.launcher.models;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

import com.google.common.base.Preconditions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import net.brivilin.launcher.GatedEventDispatcher;
import net.brivilin.launcher.models.database.WidgetRemovedSaveEvent;
import net.brivilin.launcher.viewmodels.WidgetHostManager;

public class WidgetInfo {

    final public GatedEventDispatcher<WidgetRemovedSaveEvent> deleted =
            GatedEventDispatcher.create(this, "Widget Deleted");

    /**
     * The same value is the key in the owning package's widget map and the id passed to the widget
     * host.
     */
    int id;
    AppWidgetProviderInfo providerInfo;
    private AppPackage appPackage;

    public WidgetInfo(int id, AppWidgetProviderInfo providerInfo) {
        this.id = id;
        this.providerInfo = providerInfo;
    }

    public AppPackage getAppPackage() {
        return appPackage;
    }

    /**
     * A null package throws NullPointerException, and a provider from another package throws
     * IllegalArgumentException with the link unchanged.
     */
    protected void setAppPackage(AppPackage appPackage) {
        Preconditions.checkNotNull(appPackage);
        Preconditions.checkArgument(providerInfo.provider.getPackageName().equals(appPackage.getPackageName()),
                "Cannot bind widget %s to package %s", providerInfo.provider, appPackage.getPackageName());
        this.appPackage = appPackage;
    }

    public AppWidgetProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public int getId() {
        return id;
    }

    /**
     * False once remove() has cleared the link, or while the package is inactive; it decides
     * whether the delete handler runs.
     */
    public boolean isAttached() {
        return appPackage != null && appPackage.isActive();
    }

    @Override
    public String toString() {
        return providerInfo.provider.toString();
    }

    /**
     * Returns false, without touching the host, when the id is not in the package's map. Otherwise
     * the host deletes the id (when the home screen has made one), the delete event is handled
     * while still attached, and then the link is cleared.
     */
    public boolean remove() {
        boolean removed = false;
        AppPackage appPackage = getAppPackage();
        if (appPackage.getWidgets().remove(id) != null) {
            removed = true;
            // With no home screen open there is no host to free the id; the system drops the ids
            // of a provider that is gone.
            WidgetHostManager manager = WidgetHostManager.peekInstance();
            if (manager != null) {
                manager.deleteWidget(id);
            }

            if (isAttached()) {
                deleted.handle(this, new WidgetRemovedSaveEvent(appPackage, this));
            }
            this.appPackage = null;
        }

        return removed;
    }

    @DatabaseTable(tableName = WidgetRecord.TABLE_WIDGET)
    public static class WidgetRecord {

        public static final String TABLE_WIDGET = "widgets";
        public static final String COL_ID = "id";
        public static final String COL_INFO = "info";

        /**
         * The widget id is the primary key.
         */
        @DatabaseField(columnName = COL_ID, canBeNull = false, id = true)
        private int id;
        @DatabaseField(columnName = COL_INFO, canBeNull = false, dataType = DataType.BYTE_ARRAY)
        private byte[] info;

        /**
         * Has no DatabaseField annotation, so it is never stored; it caches the provider info
         * decoded from the stored bytes.
         */
        private AppWidgetProviderInfo appWidgetProviderInfo;

        public WidgetRecord() {
            // Needed by ORMLite
        }

        public WidgetRecord(WidgetInfo widgetInfo) {
            this.id = widgetInfo.id;
            Parcel parcel = Parcel.obtain();
            widgetInfo.providerInfo.writeToParcel(parcel, 0);
            info = parcel.marshall();
            // The bytes are already copied out by marshall, so the parcel can go back to the pool.
            parcel.recycle();
        }

        public WidgetInfo buildModel() {
            return new WidgetInfo(this.id, getAppWidgetProviderInfo());
        }

        /**
         * The first call decodes the stored bytes through getAppWidgetProviderInfo.
         */
        public String getPackageName() {
            return getAppWidgetProviderInfo().provider.getPackageName();
        }

        public int getId() {
            return id;
        }

        private AppWidgetProviderInfo getAppWidgetProviderInfo() {
            if (appWidgetProviderInfo == null) {
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(this.info, 0, this.info.length);
                // unmarshall leaves the read position at the end of the data, so it must be reset
                // before createFromParcel can read it.
                parcel.setDataPosition(0);
                appWidgetProviderInfo = AppWidgetProviderInfo.CREATOR.createFromParcel(parcel);
                parcel.recycle();
            }

            return appWidgetProviderInfo;
        }
    }
}
