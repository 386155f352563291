/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.brilano.common.util;

public class CommonUtilMarker {

}
