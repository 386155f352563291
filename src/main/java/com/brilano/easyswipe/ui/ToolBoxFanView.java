/*
 * Fan of tool box entries laid out by ArcLayout: construction asks a ToolBoxItemManager for the
 * items and adds one ToolBoxMenuItemView per item, in list order, and reset leaves them unchanged.
 */
package com.brilano.easyswipe.ui;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import com.brilano.easyswipe.recent.ToolBoxItemManager;
import com.brilano.easyswipe.database.ToolBoxItem;

public class ToolBoxFanView extends ArcLayout {
    private Context context;
    /**
     * Kept after init, but the items are read from it only once, during construction.
     */
    private ToolBoxItemManager itemProvider;

    public ToolBoxFanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolBoxFanView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Items are built once here, one per tool box item in list order. An empty list leaves the fan
     * empty.
     */
    private void init(Context context) {
        this.context = context;
        this.itemProvider = new ToolBoxItemManager(context);

        List<ToolBoxItem> items = itemProvider.getToolBoxItems();

        for (ToolBoxItem menuItem : items) {
            ToolBoxMenuItemView menuItemView = new ToolBoxMenuItemView(context, menuItem);
            addView(menuItemView);
        }
    }

    @Override
    public void reset() {
        // ignore
    }
}
