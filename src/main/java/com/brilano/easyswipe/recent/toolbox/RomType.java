/*
 * Device firmware kinds used as RomDetector results and map keys.
 */
package com.brilano.easyswipe.recent.toolbox;

public enum RomType {
    Xiaomi, Huawei, Samsung, Nexus, Unkonwn
}
