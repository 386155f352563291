/*
 * A shortcut tile that opens the wallpaper screen and tracks a first-show preference. While the
 * flag is true the tile is fixed; the first launch clears the flag and signals that the icon
 * changed.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;
import net.brivilin.launcher.wallpaper.WallpaperHomeActivity_;

public class WallpaperTile extends ShortcutTile {

    private BooleanPrefField preference;

    private boolean dirty = false;

    public WallpaperTile() {
        super(TileRegistry.wallpaperName, TileRegistry.wallpaperIcon, "wallpaper");
    }

    public WallpaperTile(BooleanPrefField isFirst) {
        this();
        this.preference = isFirst;
        // dirty copies the flag at construction, so each tile object writes the preference at most
        // once.
        this.dirty = isFirst.get();
    }

    public static WallpaperTile fromPreferences() {
        AppPreferences pref = new AppPreferences(ZenApplication_.getInstance());
        return new WallpaperTile(pref.isFirstShowWallPaper());
    }

    @Override
    protected boolean onLaunch(Context context) {

        WallpaperHomeActivity_.intentBuilder(context)
                .start();
        // Cleared before the write so that later launches skip this block; notifyIconChanged then
        // reports the new icon state.
        if (dirty) {
            dirty = false;
            preference.put(false);
            notifyIconChanged();
        }
        return true;
    }

    @Override
    public TilePolicy getPolicy() {
        return TilePolicy.RemovableUnitTilePolicy;
    }

    @Override
    protected TileType getType() {
        return TileType.TYPE_WALL_PAPER;
    }

    @Override
    public boolean isFixed() {
        // Read on every call, so isFixed follows the stored flag rather than dirty.
        return this.preference.get();
    }


}
