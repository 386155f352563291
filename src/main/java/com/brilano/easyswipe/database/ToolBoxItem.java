/*
 * Holds one toolbox_item row as read by ToolBoxItemDao. getType maps the numeric id to a
 * ToolBoxItemType constant and gives null for any id outside 0 to 8.
 */
package com.brilano.easyswipe.database;

/**
 * tool box item data
 */
public class ToolBoxItem {
	public int id;
	public String title;
	public boolean isEnabled;
	/**
	 * Position in the toolbox order; ToolBoxItemDao sorts rows by it in ascending order.
	 */
	public int showIndex;
	public String lastUpdateTime;
	
	@Override
	public String toString() {
	    StringBuilder builder = new StringBuilder();
	    builder.append("toolbox:").append("[ \r\n");
	    builder.append("id:").append(id).append("\r\n");
	    builder.append("title:").append(title).append("\r\n");
	    builder.append("isEnabled:").append(isEnabled).append("\r\n");
	    builder.append("showIndex:").append(showIndex).append("\r\n");
	    builder.append("lastUpdateTime:").append(lastUpdateTime).append("\r\n");
	    builder.append("]");
	    return builder.toString();
	}
	
	public ToolBoxItemType getType() {
		return ToolBoxItemType.fromId(id);
	}
}
