/*
 * Keeps saved logins in a local SQLite table named session, held by one instance in a static
 * field. User names and passwords go through AccountUtils.encodeWithKey before they are written or
 * used in a WHERE clause, and through decodeWithKey when rows are read back, so the user_name
 * column holds only the encoded form. Every query sorts by last_login_time descending, which
 * toContentValues stamps on each save, so the most recently saved row wins. saveSession calls
 * checkPassword and deleteSession with values that are already encoded.
 */
package com.miridor.fygamesdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miridor.fygamesdk.model.UserSession;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;

public class SessionStore {

	private static SessionStore instance = null;
	private SQLiteDatabase database = null;

	private SessionStore(Context context) {
		database = new DbHelper(this, context).getWritableDatabase();
	}

	/**
	 * The Context from the first call opens the database through DbHelper; contexts passed on
	 * later calls are ignored.
	 */
	public static SessionStore getInstance(Context context) {
		if (instance == null) {
			instance = new SessionStore(context);

		}
		return instance;
	}

	/**
	 * Only fyId and password are filled from the row; every other UserSession field keeps its
	 * default.
	 */
	private UserSession readSession(Cursor cursor) {
		UserSession userSession = new UserSession();
		userSession.setFyId(AccountUtils.decodeWithKey(cursor.getString(cursor.getColumnIndex("user_name"))));
		userSession.setPassword(AccountUtils.decodeWithKey(cursor.getString(cursor.getColumnIndex("password"))));
		return userSession;
	}

	/**
	 * A null session gives null. last_login_time is set to the current wall-clock millis, which is
	 * what the descending sort in every query relies on.
	 */
	private ContentValues toContentValues(UserSession object) {
		ContentValues values = null;
		if (object != null) {
			values = new ContentValues();
			values.put("user_name", AccountUtils.encodeWithKey(object.getFyId()));
			values.put("password", AccountUtils.encodeWithKey(object.getPassword()));
			values.put("last_login_time", System.currentTimeMillis());
		}
		return values;
	}

	/** 自动登陆的session */
	public UserSession getAutoLoginSession() {
		// toContentValues never writes auto_login; this returns the newest row whose auto_login is
		// 1, or null.
		return querySession("auto_login=?", new String[] { "1" });
	}

	/** 根据用户名获取session */
	public UserSession getSessionByUser(String userName) {
		if (userName == null) {
			return null;
		}
		// userName is compared with the column unchanged, so it must already be in encoded form.
		return querySession("user_name=?", new String[] { userName });
	}

	public UserSession querySession(String selection, String[] selectionArgs) {
		UserSession result = null;
		if (database != null) {
			// Because of the descending sort, the first row is the newest match. Null is returned
			// when nothing matches or the database is absent.
			Cursor cursor = database.query("session", null, selection, selectionArgs, null, null, "last_login_time desc ");
			if (cursor.moveToFirst() && !cursor.isAfterLast()) {
				result = readSession(cursor);
			}
			cursor.close();
			SdkLogger.log("getSessionBySeletion");
		}
		return result;
	}

	public boolean saveSession(UserSession object) {
		boolean result = false;
		if (object != null && database != null) {

			String fyId = AccountUtils.encodeWithKey(object.getFyId());
			String password = AccountUtils.encodeWithKey(object.getPassword());

			// A new password takes the delete-then-insert path: the old row is removed, so the
			// update below matches nothing and insert writes a fresh row. That row holds
			// getPassword(), not newPsw.
			if (object.getNewPsw() != null) {
				SdkLogger.log("modify word");
				this.deleteSession(fyId);
			} else if (checkPassword(fyId, password)) {
				// When checkPassword reports a match, the method returns false and writes nothing,
				// so last_login_time is not refreshed.
				SdkLogger.log(" has account");
				return result;
			} else {
				SdkLogger.log("new account");
			}

			ContentValues values = toContentValues(object);
			String selection = "user_name=?";
			String[] selectionArgs = { fyId };
			// The update runs first and insert only when no row matched. For example, a known user
			// with a different password updates one row and returns true; an unknown user updates
			// 0 rows, and the insert result decides.
			if (database.update("session", values, selection, selectionArgs) <= 0) {
				String nullColumnHack = null;
				if (database.insert("session", nullColumnHack, values) <= 0) {
					result = false;
				} else {
					result = true;
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	/** return true 账号存在且密码匹配; return false　账号不存在或密码不匹配*/
	public boolean checkPassword(String fyId, String password) {
		// Counts the user's rows first, then reads the newest one through getSessionByUser and
		// compares its decoded password with the argument using equals. password must not be null
		// once a row exists.
		boolean result = false;
		if (database != null) {
			SdkLogger.log("string" + fyId);
			String selection = "user_name=?";
			String[] selectionArgs = { fyId };
			Cursor cursor = database.query("session", null, selection, selectionArgs, null, null, "last_login_time desc ");
			SdkLogger.log("query.getCount()" + cursor.getCount());
			if (cursor.getCount() < 1) {
				result = false;
			} else {
				UserSession saveUser = getSessionByUser(fyId);
				result = password.equals(saveUser.getPassword());
			}
			cursor.close();
		}
		return result;
	}

	public boolean deleteSession(String fyId) {
		int count = 0;
		if (database != null) {
			String where = "user_name=?";
			String[] whereArgs = { fyId };
			// Returns true when at least one row was removed. fyId is matched unchanged against
			// the stored column.
			count = database.delete("session", where, whereArgs);
			return count > 0;
		}
		return false;
	}

	public UserSession[] getAllSessions() {
		Cursor cursor = database.query("session", null, null, null, null, null, "last_login_time desc ");
		List<UserSession> result = new ArrayList<UserSession>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				UserSession userSession = readSession(cursor);
				result.add(userSession);
				cursor.moveToNext();
			}
		}
		cursor.close();
		// An empty table yields null rather than an empty array.
		return result.size() > 0 ? result.toArray(new UserSession[result.size()]) : null;
	}
}
