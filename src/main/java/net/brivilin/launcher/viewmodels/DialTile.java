/*
 * A shortcut tile that opens the dialer. Its launch goes through launchInPackage with a single
 * static ACTION_DIAL intent shared by every instance. The constructor is private, so instances
 * come only from create().
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;
import android.content.Intent;

import net.brivilin.launcher.cache.TileRegistry;

public class DialTile extends ShortcutTile {

	private static final Intent DIAL_INTENT = new Intent(Intent.ACTION_DIAL);
	private DialTile() {
		super(TileRegistry.dialName, TileRegistry.dialIcon, "dial");
	}
	public static DialTile create() {
		return new DialTile();
	}
	@Override
	protected boolean onLaunch(Context context) {
		return launchInPackage(context, context.getPackageManager(), DIAL_INTENT);
	}
	@Override
	protected TileType getType() {
		return TileType.TYPE_DIAL;
	}

}
