/*
 * Declares an empty final class with no members or behaviour.
 */
package com.brilano.easyswipe;

public final class EasySwipeMarker {
}
