/*
 * Local event that carries no data; its type alone tells subscribers the list should refresh.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.events.LocalEventBase;

public class ListRefreshEvent extends LocalEventBase {

}
