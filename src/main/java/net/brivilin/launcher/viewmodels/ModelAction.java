/*
 * Base for actions passed to LauncherModel's onEventMainThread, which runs them against the model.
 */
package net.brivilin.launcher.viewmodels;

import net.brivilin.launcher.events.ValueEventSubscriber;

public abstract class ModelAction extends ValueEventSubscriber<LauncherModel> {
}
