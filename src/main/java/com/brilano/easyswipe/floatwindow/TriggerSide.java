/*
 * Four edge positions where a trigger strip can sit and detect a swipe.
 */
package com.brilano.easyswipe.floatwindow;

//0左，1右
public enum TriggerSide {
    
    EnumTriggerSideLeft, 
    
    EnumTriggerSideRight,
    
    EnumTriggerSideLeftBottom,
    
    EnumTriggerSideRightBottom;
}
