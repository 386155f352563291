package net.brivilin.launcher.wizard;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;

/**
 * Points a chooser that has just been shown at this launcher's row: the row becomes the checked
 * one and is scrolled into view, and an 'always use' checkbox, if the chooser has one, is ticked.
 * The chooser is recorded as the wizard's overlay, which LauncherWizard.removeOverlay closes.
 */
class WizardPosition {

	WizardPosition(Activity activity, AbsListView list, int defaultIndex, View checkboxView,
			ResourceLookup resourceLookup) {
		// Recorded before any check, so removeOverlay can close the chooser even when this
		// launcher is not listed.
		LauncherWizard.getInstance().setOverlay(activity);
		if (list == null) {
			// The pre-4.2 chooser leaves its list to AlertController, which gives it this framework
			// id. With no list at all (no targets) there is no row to point at.
			View alertList = activity.findViewById(resourceLookup.getViewId("select_dialog_listview"));
			if (alertList instanceof AbsListView) {
				list = (AbsListView) alertList;
			}
		}
		if (defaultIndex < 0) {
			// This launcher is not among the targets.
			return;
		}
		if (list != null) {
			// List positions count the header views, adapter positions do not.
			int row = defaultIndex
					+ (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
			// setItemChecked has no effect in CHOICE_MODE_NONE, so single choice is set first.
			list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			// Example: defaultIndex 2 with one header view checks and scrolls to list row 3.
			list.setItemChecked(row, true);
			list.setSelection(row);
		}
		if (checkboxView != null) {
			// Only a CompoundButton with the framework's alwaysUse id is ticked; anything else is
			// left alone.
			View alwaysUse = checkboxView.findViewById(resourceLookup.getViewId("alwaysUse"));
			if (alwaysUse instanceof CompoundButton) {
				((CompoundButton) alwaysUse).setChecked(true);
			}
		}
	}
}
