/*
 * Shortcut tile that opens a browser by handing an "http:" view intent to launchInPackage.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.brivilin.launcher.cache.TileRegistry;

public class BrowserTile extends ShortcutTile {
    /**
     * Shared by every BrowserTile, so a change to it affects all later launches.
     */
    public static final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http:"));

    private BrowserTile() {
        super(TileRegistry.browserName, TileRegistry.browserIcon, "browser");
    }

    public static BrowserTile create() {
        return new BrowserTile();
    }

    @Override
    protected boolean onLaunch(Context context) {
        return launchInPackage(context, context.getPackageManager(), viewIntent);
    }

    @Override
    protected TileType getType() {
        return TileType.TYPE_BROWSER;
    }
}
