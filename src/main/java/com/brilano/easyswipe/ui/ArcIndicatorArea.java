/*
 * The touch regions that ArcTouchResolver assigns around the arc indicator's origin.
 */
package com.brilano.easyswipe.ui;

public enum ArcIndicatorArea {
	AREA_CENTER,
	AREA_ARCMENU,
	AREA_RING,
	AREA_UNKNOWN
}
