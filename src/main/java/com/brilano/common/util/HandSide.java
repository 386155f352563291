/*
 * Defines an enum with exactly two constants, one per side.
 */
package com.brilano.common.util;

public enum HandSide {
    LEFT,
    RIGHT
}
