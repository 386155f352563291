/*
 * Exposes only the enabled tool-box items from a ToolBoxItemDao, which is built from the given
 * Context; this class offers no write path.
 */
package com.brilano.easyswipe.recent;

import android.content.Context;

import com.brilano.easyswipe.database.ToolBoxItem;
import com.brilano.easyswipe.database.ToolBoxItemDao;

import java.util.List;

public class ToolBoxItemManager {

    Context context;
    ToolBoxItemDao loader;

    public ToolBoxItemManager(Context context) {
        this.context = context;
        this.loader = new ToolBoxItemDao(context);
    }

    public List<ToolBoxItem> getToolBoxItems() {
        return loader.getEnabledItems();
    }
}
