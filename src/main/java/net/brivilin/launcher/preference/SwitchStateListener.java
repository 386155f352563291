/*
 * Interface with no members, so implementing it adds no methods.
 */
package net.brivilin.launcher.preference;

public interface SwitchStateListener {
}
