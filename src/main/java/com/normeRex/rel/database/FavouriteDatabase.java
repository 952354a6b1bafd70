/*
 * Wraps an SQLite file to read audio rows and to add, list and delete favourites. Each data method
 * opens the shared handle, runs one statement or query, then closes it before returning, so no
 * connection stays open between calls. onCreate and onUpgrade do nothing, so the tables named in
 * the queries must already exist in the file at the path given by getDatabasePath. Adding and
 * deleting show a short toast only when the change succeeds.
 */
package com.normeRex.rel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.normeRex.rel.model.AudioItem;
import com.normeRex.rel.model.FavouriteItem;

import java.util.ArrayList;
import java.util.List;

public class FavouriteDatabase extends SQLiteOpenHelper {
	private Context context;
	/**
	 * One handle is shared by all methods: openDatabase creates it, and closeDatabase closes it
	 * but keeps the reference.
	 */
	private SQLiteDatabase database;

	public FavouriteDatabase(Context context) {
		super(context, "to7fa.sqlite", null, 1);
		this.context = context;
	}

	/**
	 * اضافة للمفضلة
	 *
	 * @param title
	 * @param description
	 * @return row ID of the new entry, or -1 on error
	 */
	public long addFavourite(String title, String description) {
		ContentValues values = new ContentValues();
		values.put("Title", title);
		values.put("Description", description);
		openDatabase();
		// insert returns the new row id, or -1 on failure, and the toast below depends on that
		// value.
		long status = database.insert("favourite", null, values);
		closeDatabase();
		if (status != -1) {
			Toast.makeText(context, "تمت الاضافة لقائمة المحفوظات", Toast.LENGTH_SHORT).show();
		}
		return status;
	}

	public void onCreate(SQLiteDatabase db) {
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDatabase() {
		String dbPath = context.getDatabasePath("to7fa.sqlite").getPath();
		// The database is reopened only when there is no handle or the last one was closed, so two
		// calls in a row still leave one connection.
		if (database == null || !database.isOpen()) {
			database = SQLiteDatabase.openDatabase(dbPath, null,	SQLiteDatabase.OPEN_READWRITE);
		}
	}

	/**
	 * حذف من المفضلة
	 *
	 * @param id
	 * @return أذا تم الحذف
	 */
	public boolean deleteFavourite(int id) {
		openDatabase();
		// delete returns the number of rows removed; any nonzero count, for example 1 for an
		// existing ID, becomes true, while 0 for an unknown ID gives false and no toast.
		boolean status = database.delete("favourite", "ID =?",
				new String[] { String.valueOf(id) }) != 0;
		closeDatabase();
		if (status) {
			Toast.makeText(context, "تم الحذف بنجاح", Toast.LENGTH_SHORT).show();
		}
		return status;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

	public List<AudioItem> getAudioItems() {
		List<AudioItem> items = new ArrayList<AudioItem>();
		openDatabase();
		String sql = "SELECT * FROM to7fet_al3roseen";
		Cursor cursor = database.rawQuery(sql, null);
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop never
		// runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Columns are looked up by name here, so the table's column order does not matter.
			AudioItem item = new AudioItem(cursor.getInt(cursor.getColumnIndex("ID")),
					cursor.getString(cursor.getColumnIndex("Title")),
					cursor.getString(cursor.getColumnIndex("Description")),
					cursor.getString(cursor.getColumnIndex("Audio")));
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		closeDatabase();
		return items;
	}

	public List<FavouriteItem> getFavourites() {
		List<FavouriteItem> items = new ArrayList<FavouriteItem>();
		openDatabase();
		String sql = "SELECT * FROM favourite";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Columns are read by position, so the favourite table's first three columns must be
			// ID, Title and Description, in that order.
			FavouriteItem faItem = new FavouriteItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
			items.add(faItem);
			cursor.moveToNext();
		}
		cursor.close();
		closeDatabase();
		return items;
	}
}
