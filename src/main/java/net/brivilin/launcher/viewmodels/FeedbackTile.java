/*
 * A removable unit shortcut tile. When launched, it publishes an OpenFeedbackAction instead of
 * starting an intent.
 */
package net.brivilin.launcher.viewmodels;

import android.content.Context;

import net.brivilin.launcher.OpenFeedbackAction;
import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.viewmodels.policy.TilePolicy;

public class FeedbackTile extends ShortcutTile {

	public FeedbackTile() {
		super(TileRegistry.feedbackName, TileRegistry.feedbackIcon, "feedback");
	}
	public static FeedbackTile create() {
		return new FeedbackTile();
	}
	@Override
	protected boolean onLaunch(Context context) {
		new OpenFeedbackAction().publish();
		// Always reports the launch as handled, whatever the action does afterwards.
		return true;
	}
	@Override
	public TilePolicy getPolicy() {
		return TilePolicy.RemovableUnitTilePolicy;
	}
	@Override
	protected TileType getType() {
		return TileType.TYPE_FEED_BACK;
	}
}
