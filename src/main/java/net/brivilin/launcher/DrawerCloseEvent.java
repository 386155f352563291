package net.brivilin.launcher;

import net.brivilin.launcher.events.LocalEventBase;

/**
 * Local event for the drawer closing.
 */
public class DrawerCloseEvent extends LocalEventBase {
}
