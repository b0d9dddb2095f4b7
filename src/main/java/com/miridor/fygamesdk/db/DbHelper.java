/*
 * Opens the SDK's SQLite file at schema version 1 and creates its single session table, whose rows
 * hold a user name, password, last login time and an auto-login flag that defaults to 0.
 */
package com.miridor.fygamesdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DbHelper extends SQLiteOpenHelper {

	final SessionStore store;

	DbHelper(SessionStore store, Context context) {
		super(context, "miridor_sdk.db", null, 1);
		this.store = store;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE session (user_name TEXT, password TEXT, last_login_time INTEGER, auto_login INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// version 1 is the only schema
	}
}
