/*
 * Opens the app's SQLite database and, when the database file is first created, builds the
 * package_item and toolbox_item tables and seeds toolbox_item with nine rows. Callers share one
 * helper through getInstance, which both DAO classes call before asking for a writable database.
 */
package com.brilano.easyswipe.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

	private static final String DATABASE_FILENAME = "easySwipe.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file to decide whether
	 * onUpgrade runs.
	 */
	private static final int VERSION = 1;
	private static DatabaseHelper instance = null;
	
	public DatabaseHelper(Context context) {
		super(context, DATABASE_FILENAME, null, VERSION);
	}
	
	/**
	 * synchronized so that two threads calling at the same moment cannot each create a helper.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The application context outlives any Activity passed in, so the shared helper never
			// holds on to a finished screen.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// packageName is the primary key, so inserting the same package twice fails;
		// PackageItemDao.saveAll relies on that failure to turn a repeat into a useCount
		// increment.
		String packageDBTable = "CREATE TABLE IF NOT EXISTS package_item (packageName TEXT PRIMARY KEY, appName TEXT, isEnabled INTEGER, appIndex INTEGER, useCount INTEGER, lastUpdateTime TIMESTAMP)"; 
		db.execSQL(packageDBTable);
		
		String toolboxDBTable = "CREATE TABLE IF NOT EXISTS toolbox_item (id INTEGER PRIMARY KEY, title TEXT, isEnabled INTEGER, showIndex INTEGER, lastUpdateTime TIMESTAMP)";
		db.execSQL(toolboxDBTable);
		
		// Seed ids 0 to 8 match the cases in ToolBoxItemType.fromId, and showIndex equals id, so
		// the first display order follows the ids.
		String sql = "INSERT INTO toolbox_item VALUES(0, 'Wifi', 1, 0, time())";
		db.execSQL(sql);
		sql = "INSERT INTO toolbox_item VALUES(1, 'Data', 1, 1, time())";
		db.execSQL(sql);
		sql = "INSERT INTO toolbox_item VALUES(2, 'Bluetooth', 1, 2, time())";
		db.execSQL(sql);
		sql = "INSERT INTO toolbox_item VALUES(3, 'Flashlight', 1, 3, time())";
		db.execSQL(sql);
		sql = "INSERT INTO toolbox_item VALUES(4, 'Booster', 1, 4, time())";
		db.execSQL(sql);
		sql = "INSERT INTO toolbox_item VALUES(5, 'Brightness', 1, 5, time())";
		db.execSQL(sql);
		sql = "INSERT INTO toolbox_item VALUES(6, 'Sound', 1, 6, time())";
		db.execSQL(sql);
		sql= "INSERT INTO toolbox_item VALUES(7, 'Camera', 1, 7, time())";
		db.execSQL(sql);
		sql = "INSERT INTO toolbox_item VALUES(8, 'Setting', 1, 8, time())";
		db.execSQL(sql);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
