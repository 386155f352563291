/*
 * A home-screen shortcut tile that opens the all-apps list; its label and icon come from
 * TileRegistry, and it reports its feature as "allapps".
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.content.Intent;

import net.brivilin.launcher.allapps.AllAppsActivity;
import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;

public class AllAppsTile extends ShortcutTile {

    public AllAppsTile() {

        super(TileRegistry.allAppsName, TileRegistry.allAppsIcon, "allapps");
    }

    public static AllAppsTile create() {
        return new AllAppsTile();
    }

    @Override
    protected boolean onLaunch(Context context) {
        // An explicit intent that names the activity class, so no resolution or chooser step is
        // involved; the launch is always reported as handled.
        Intent intent = new Intent();
        intent.setClass(context, AllAppsActivity.class);
        context.startActivity(intent);
        return true;
    }

    @Override
    public TilePolicy getPolicy() {
        // Replaces ShortcutTile's plain unit policy with the removable variant.
        return TilePolicy.RemovableUnitTilePolicy;
    }


    @Override
    protected TileType getType() {
        return TileType.TYPE_ALLAPPS;
    }

}
