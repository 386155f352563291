/*
 * Shows a full-width dialog of menu entries anchored to the bottom of the screen, one entry per
 * LauncherMenuItem constant. A static map, built once from the enum, links each layout view id to
 * its title and icon. onCreate inflates the layout and binds every id in the map. A click
 * dismisses the dialog and then reports the clicked view's id to the listener, if one is set.
 */
package net.brivilin.launcher.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.brivilin.launcher.R;

public class LauncherMenu extends Dialog {
    /**
     * Keyed by viewId, so bindItem can find the title and icon for each view.
     */
    private static final Map<Integer, LauncherMenuItem> itemsById;

    static {
        itemsById = new HashMap<Integer, LauncherMenuItem>();
        for (LauncherMenuItem item : LauncherMenuItem.values()) {
            itemsById.put(item.viewId, item);
        }
    }

    OnMenuItemClickListener listener;

    public LauncherMenu(Context context) {
        super(context, R.style.LauncherMenu);
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_menu);
        View menuContainer = findViewById(R.id.menu_container);
        // Stretches the container to the full screen width in pixels.
        menuContainer.getLayoutParams().width = getContext().getResources().getDisplayMetrics().widthPixels;
        for (int item : itemsById.keySet()) {
            bindItem(item);
        }
        // Anchors the dialog window to the bottom edge of the screen.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
    }

    private void bindItem(int id) {
        // Each enum viewId must exist in launcher_menu, or view is null and the lookups below
        // throw.
        View view = findViewById(id);
        LauncherMenuItem item = itemsById.get(id);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(item.iconRes);
        TextView text = (TextView) view.findViewById(R.id.name);
        text.setText(item.titleRes);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherMenu.this.dismiss();
                if (listener != null) {
                    // Passes the view id, which equals the enum's viewId, not the enum constant
                    // itself.
                    listener.onMenuItemClick(v.getId());
                }
            }
        });
    }
}
