/*
 * Local event that carries no data; publishing it marks search as opened.
 */
package net.brivilin.launcher;

import net.brivilin.launcher.events.LocalEventBase;

public class SearchOpenEvent extends LocalEventBase {

}
