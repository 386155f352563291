/*
 * Animates a panel's alpha one frame per message: each handled message moves alpha a fixed
 * fraction toward its target, redraws the panel's list and asks the panel for another frame 10 ms
 * later. The panel's state field sets the direction, so the loop ends once a state other than
 * SHOWING or HIDING is read.
 */
package net.brivilin.launcher.allapps;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
	private AnimatedPanel panel;

	public AnimationHandler(AnimatedPanel panel) {
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// SHOWING eases alpha toward 1 and HIDING toward 0; other states stop, since no
		// further frame is scheduled.
		switch (this.panel.state) {
		case AnimatedPanel.SHOWING:
			// Closes 20% of the remaining gap each frame: from 0, alpha goes 0.2, 0.36, 0.488 and
			// so on, slowing near 1. The series never reaches 1 by itself, so the snap below is
			// what ends the fade.
			this.panel.alpha = (float) (this.panel.alpha + (1.0F - this.panel.alpha) * 0.2D);
			if (this.panel.alpha > 0.9D) {
				this.panel.alpha = 1.0F;
				this.panel.setState(AnimatedPanel.SHOWED);
			}
			this.panel.listView.invalidate();
			// This frame is scheduled even after the snap; if setState has changed the state, that
			// frame lands in the default branch and nothing follows.
			this.panel.scheduleHide(10L);
			break;

		case AnimatedPanel.HIDING:
			// Removes 20% of the current value each frame, for example 1.0, 0.8, 0.64. Without the
			// snap under 0.1 it would only approach 0.
			this.panel.alpha = (float) (this.panel.alpha - this.panel.alpha * 0.2D);
			if (this.panel.alpha < 0.1D) {
				this.panel.alpha = 0.0F;
				this.panel.setState(AnimatedPanel.IDLE);
			}
			this.panel.listView.invalidate();
			this.panel.scheduleHide(10L);
			break;

		default:
			break;
		}
	}

}
