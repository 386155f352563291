/*
 * Thin front over PackageItemDao: reads returns only the enabled saved items, and writes hand the
 * whole list to saveAll; the Context only builds the DAO.
 */
package com.brilano.easyswipe.recent;

import android.content.Context;

import com.brilano.easyswipe.database.PackageItem;
import com.brilano.easyswipe.database.PackageItemDao;

import java.util.List;

public class RecentAppsManager {

    Context context;
    PackageItemDao store;

    public RecentAppsManager(Context context) {
        this.context = context;
        this.store = new PackageItemDao(context);
    }

    public List<PackageItem> getRecentApps() {
        return store.getEnabledItems();
    }

    public void setRecentApps(List<PackageItem> items) {
        store.saveAll(items);
    }
}
