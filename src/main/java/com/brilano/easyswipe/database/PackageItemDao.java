/*
 * Reads and writes package_item rows as PackageItem objects through the shared DatabaseHelper.
 * saveAll inserts each item or raises its use count inside one transaction. queryItems runs any
 * SELECT over the table, or the default most-used-first ordering when given null, and copies each
 * row's columns back into fields. Every public method reopens the database first if it was closed
 * after the constructor opened it.
 */
package com.brilano.easyswipe.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * package data access object
 */
public class PackageItemDao {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	public PackageItemDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Each insert that hits an existing primary key throws SQLException, which is logged and
	 * skipped. The update after it adds one to useCount either way: a new item inserted with
	 * useCount 1 ends at 2, and an existing row goes up by one.
	 */
	public void saveAll(List<PackageItem> items) {
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		database.beginTransaction();
		try {
			for (PackageItem item : items) {
				try {
					String insertSql = "INSERT INTO package_item VALUES(?, ?, ?, ?, ?, ?)";
					database.execSQL(insertSql, new Object[]{item.packageName, item.appName, item.isEnabled, item.appIndex, item.useCount, item.lastUpdateTime});
			    } catch (SQLException e) {
			    	e.printStackTrace();
				}
				
				String updateSql = "UPDATE package_item SET useCount=useCount+1 WHERE packageName=?";
				database.execSQL(updateSql, new Object[]{item.packageName});
			}
			// Reached only if the whole loop finishes; if an update throws, this is skipped and
			// endTransaction rolls back every insert and update.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	} 
	
	public List<PackageItem> getEnabledItems() {
		// Most used first, as in queryAll, since ArcLayout shows only the first nine.
		String sql = "SELECT * FROM package_item WHERE isEnabled = 1 ORDER BY useCount DESC";
		return queryItems(sql, null);
	}

	/**
	 * sql may be any query whose result carries the package_item column names, and null falls back
	 * to queryAll. Rows keep the cursor's order, and isEnabled is true only for a stored 1.
	 */
	public List<PackageItem> queryItems(String sql, String[] selectionArgs) {
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		
		List<PackageItem> itemList = new ArrayList<PackageItem>();
		Cursor cursor = null;
		if (sql == null) {
			cursor = queryAll();
		} else {
			cursor = database.rawQuery(sql, selectionArgs);
		}
		
		while (cursor.moveToNext()) {
			PackageItem item = new PackageItem();
			item.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
			item.appName = cursor.getString(cursor.getColumnIndex("appName"));
			item.isEnabled = cursor.getInt(cursor.getColumnIndex("isEnabled")) == 1;
			item.appIndex = cursor.getInt(cursor.getColumnIndex("appIndex"));
			item.useCount = cursor.getInt(cursor.getColumnIndex("useCount"));
			item.lastUpdateTime = cursor.getString(cursor.getColumnIndex("lastUpdateTime"));
			itemList.add(item);
		}
		cursor.close();

		return itemList;  
	}
	
	/**
	 * Returns every row, most used first, and the caller must close the cursor.
	 */
	private Cursor queryAll() {
		if (!database.isOpen()) {
			database = dbHelper.getWritableDatabase();
		}
		String sql = "SELECT * FROM package_item ORDER BY useCount DESC";
		return database.rawQuery(sql, null);
	}
}
