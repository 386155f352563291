/*
 * Event published by LauncherDataLoader after AppManager leaves update mode in load or reload.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.events.LocalEventBase;

public class CategoryReloadEvent extends LocalEventBase {


}
