package net.brivilin.launcher;

import net.brivilin.launcher.events.LocalEventBase;

/**
 * Local event for the drawer opening.
 */
public class DrawerOpenEvent extends LocalEventBase {
}
