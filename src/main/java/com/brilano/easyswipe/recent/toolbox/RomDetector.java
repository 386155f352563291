/*
 * Maps the lower-cased Build.MANUFACTURER onto a RomType by exact string match. Any manufacturer
 * not among the three checked names, including a variant spelling, yields RomType.Unkonwn.
 */
package com.brilano.easyswipe.recent.toolbox;

import java.util.HashMap;
import java.util.Map;

public class RomDetector {
    public static String TAG = "RomUtil";

    public static Map<RomType, String> romNames = new HashMap<>();

    public static RomType detectRom() {
        // Lower-casing makes the match case-insensitive.
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        RomType romType;
        if (manufacturer.equals("xiaomi")) {
            romType = RomType.Xiaomi;
        } else if (manufacturer.equals("huawei")) {
            romType = RomType.Huawei;
        } else if (manufacturer.equals("samsung")) {
            romType = RomType.Samsung;
        } else {
            romType = RomType.Unkonwn;
        }
        return romType;
    }

}
