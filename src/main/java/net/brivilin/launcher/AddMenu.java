/*
 * Builds the add menu from the add_menu layout and the AddMenuItem values, and on a tap hands the
 * chosen type and the activity's current page to LauncherModel.
 */
package net.brivilin.launcher;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.brivilin.launcher.viewmodels.LauncherModel;

/**
 * The add menu: a bottom dialog with one entry for each available AddMenuItem. A tap adds that
 * entry's tile to the screen in view.
 */
class AddMenu extends Dialog {
    private final LauncherActivity activity;

    AddMenu(LauncherActivity activity) {
        super(activity, R.style.LauncherMenu);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_menu);
        // The container is stretched to the display's full width in pixels, so the bottom dialog
        // spans the screen edge to edge.
        findViewById(R.id.menu_container).getLayoutParams().width = getContext().getResources().getDisplayMetrics().widthPixels;
        for (final AddMenuItem item : AddMenuItem.values()) {
            View view = findViewById(item.idRes);
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(item.iconRes);
            ((TextView) view.findViewById(R.id.name)).setText(item.titleRes);
            // Items whose isAvailable is false stay in the layout but are GONE, so they take no
            // space.
            view.setVisibility(item.isAvailable() ? View.VISIBLE : View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the tile is added; the page index is read when
                    // tapped, not when the menu was built.
                    dismiss();
                    LauncherModel.getInstance().addTypedTile(item.type, activity.getCurrentScreenIndex());
                }
            });
        }
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
    }
}
