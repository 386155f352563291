/*
 * Wraps a text message in a gated event that keeps it privately.
 */
package net.brivilin.launcher.viewmodels.events;

import net.brivilin.launcher.events.GatedEvent;

public class MessageEvent extends GatedEvent {

	private String message;
	
	public MessageEvent(String message) {
		this.message = message;
	}
	
}
