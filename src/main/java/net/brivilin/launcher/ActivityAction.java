/*
 * Base type for actions that are run against the LauncherActivity value they receive.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.events.ValueEventSubscriber;

public abstract class ActivityAction extends ValueEventSubscriber<LauncherActivity> {
}
