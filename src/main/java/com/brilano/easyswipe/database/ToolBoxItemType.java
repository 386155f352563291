/*
 * Names the nine toolbox actions by the numeric id stored in toolbox_item. fromId maps ids 0 to 8
 * to constants and returns null for any other id, so callers such as ToolBoxItem.getType must
 * handle null.
 */
package com.brilano.easyswipe.database;

public enum ToolBoxItemType {
	ToolBoxItemWifi(0),
	ToolBoxItemData(1), 
	ToolBoxItemBluetooth(2), 
	ToolBoxItemFlashLight(3), 
	ToolBoxItemBooster(4),
	ToolBoxItemBrightness(5), 
	ToolBoxItemVolume(6),
	ToolBoxItemCamera(7),
	ToolBoxItemSetting(8);
	
	/**
	 * Holds the id passed to each constant, but fromId matches on its own switch cases and does
	 * not read this field.
	 */
	private int value;
	
	private ToolBoxItemType(int value) {
		this.value = value;
	}
	/**
	 * The cases must stay in step with the seed rows in DatabaseHelper.onCreate, where id 6 is
	 * titled "Sound" and maps here to ToolBoxItemVolume.
	 */
	public static ToolBoxItemType fromId(int id) {
		ToolBoxItemType type = null;
		switch (id) {
		case 0:
			type = ToolBoxItemWifi;
			break;
		case 1:
			type = ToolBoxItemData;
			break;
		case 2:
			type = ToolBoxItemBluetooth;
			break;
		case 3:
			type = ToolBoxItemFlashLight;
			break;
		case 4:
			type = ToolBoxItemBooster;
			break;
		case 5:
			type = ToolBoxItemBrightness;
			break;
		case 6:
			type = ToolBoxItemVolume;
			break;	
		case 7:
			type = ToolBoxItemCamera;
			break;
		case 8:
			type = ToolBoxItemSetting;
			break;					
		default:
			break;
		}
		return type;
		
	}

}
