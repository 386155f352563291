/*
 * Reads toolbox_item rows as ToolBoxItem objects through the shared DatabaseHelper, using queries
 * only, so it returns the rows seeded in DatabaseHelper.onCreate unless other code changes the
 * table. Both the enabled-only query and the default query return rows in ascending showIndex
 * order.
 */
package com.brilano.easyswipe.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * tool box data access object
 */
public class ToolBoxItemDao {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	public ToolBoxItemDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}
	
	public List<ToolBoxItem> getEnabledItems() {
		String sql = "SELECT * FROM toolbox_item WHERE isEnabled = 1 ORDER BY showIndex";
		return queryItems(sql, null);
	}
	
	/**
	 * sql must select the toolbox_item columns by name, and null falls back to queryAll. The
	 * database is reopened first if it was closed after construction. isEnabled is true only for a
	 * stored 1, and the cursor is closed once every row has been copied.
	 */
	public List<ToolBoxItem> queryItems(String sql, String[] selectionArgs) {
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		List<ToolBoxItem> itemList = new ArrayList<ToolBoxItem>();
		Cursor cursor = null;
		if (sql == null) {
			cursor = queryAll();
		} else {
			cursor = database.rawQuery(sql, selectionArgs);
		}

		while (cursor.moveToNext()) {
			ToolBoxItem item = new ToolBoxItem();
			item.id = cursor.getInt(cursor.getColumnIndex("id"));
			item.title = cursor.getString(cursor.getColumnIndex("title"));
			item.isEnabled = cursor.getInt(cursor.getColumnIndex("isEnabled")) == 1;
			item.showIndex = cursor.getInt(cursor.getColumnIndex("showIndex"));
			item.lastUpdateTime = cursor.getString(cursor.getColumnIndex("lastUpdateTime"));

			itemList.add(item);
		}
		cursor.close();

		return itemList;
	}
	
	private Cursor queryAll() {
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		String sql = "SELECT * FROM toolbox_item ORDER BY showIndex";
		return database.rawQuery(sql, null);
	}
}
