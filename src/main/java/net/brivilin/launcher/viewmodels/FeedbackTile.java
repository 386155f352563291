package net.brivilin.launcher.viewmodels;

import android.content.Context;

import net.brivilin.launcher.OpenFeedbackAction;
import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.viewmodels.policy.RemovableTilePolicy;

public class FeedbackTile extends ShortcutTile {

	public FeedbackTile() {
		super(TileRegistry.FEEDBACK_NAME, TileRegistry.FEEDBACK_ICON, "feedback");
	}
	public static FeedbackTile create() {
		return new FeedbackTile();
	}
	@Override
	protected boolean onLaunch(Context context) {
		// The action is fired and its result is not awaited, so the launch always counts as
		// successful.
		new OpenFeedbackAction().perform();
		return true;
	}
	@Override
	public RemovableTilePolicy getModel() {
		return RemovableTilePolicy.RemovableUnitTilePolicy;
	}
	@Override
	protected TileType getType() {
		return TileType.TYPE_FEED_BACK;
	}
}
