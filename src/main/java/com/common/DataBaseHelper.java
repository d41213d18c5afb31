package com.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The game's one SQLite database. The tables are created by the screens' own statements.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	public DataBaseHelper(Context context) {
		super(context, "sharkattack.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createInsertUpdateDeleteData(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	public boolean selectToRecordExists(String sql) {
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}

	/**
	 * One list per row; column i is read as types[i]: "integer" gives Integer, "float" Float,
	 * anything else ("string", "text") String. args are bound to the statement's "?" in order.
	 */
	public ArrayList<ArrayList<Object>> selectData(String sql, String[] types, String... args) {
		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			ArrayList<Object> row = new ArrayList<Object>();
			for (int i = 0; i < types.length; i++) {
				if (types[i].equalsIgnoreCase("integer"))
					row.add(cursor.getInt(i));
				else if (types[i].equalsIgnoreCase("float"))
					row.add(cursor.getFloat(i));
				else
					row.add(cursor.getString(i));
			}
			rows.add(row);
		}
		cursor.close();
		return rows;
	}
}
