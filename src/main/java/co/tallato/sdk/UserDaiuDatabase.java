/*
 * A SQLCipher-encrypted key/value store kept in one table and reached through a lazily created
 * singleton. getInstance must be called first, because every other method uses the static instance
 * and password it sets. A unique key that replaces on conflict makes each insert an upsert; the
 * token gets four random characters appended on write, and they are stripped on read. getData runs
 * any SQL string and reports its rows and status as cursors.
 */
package co.tallato.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import co.tallato.sdk.Api.ApiUtility;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import net.sqlcipher.MatrixCursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

final class UserDaiuDatabase extends SQLiteOpenHelper {

	private static final String TAG = UserDaiuDatabase.class.getSimpleName();

	private static final String DATABASE_NAME = ".z";
	private static final String USER_DAIU_TABLE = "USER_DAIU";
	private static final String USER_DAIU_KEY = "key";
	private static final String USER_DAIU_VALUE = "value";

	/**
	 * Inserting an existing key deletes the old row and inserts the new one, so each key has at
	 * most one row.
	 */
	private static final String CREATE_USER_DAIU_TABLE = "create table " + "if not exists " + USER_DAIU_TABLE
			+ " (" + "id INTEGER PRIMARY KEY," + USER_DAIU_KEY
			+ " TEXT NOT NULL," + USER_DAIU_VALUE + " TEXT NOT NULL," + "UNIQUE ("
			+ USER_DAIU_KEY + ") ON CONFLICT REPLACE);";

	// If you change the database schema, you must increment the database
	// version.
	private static final int DATABASE_VERSION = TallatoSDK.getDbVersion();
	private static UserDaiuDatabase instance;
	private static String databasePassword;

	private UserDaiuDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The first call loads the native libraries, builds the helper and reads the password; later
	 * calls ignore both arguments and return the same instance.
	 */
	public static UserDaiuDatabase getInstance(Context context, IdentifiersRepository identifiersRepository) {
		if (instance == null) {

			SQLiteDatabase.loadLibs(context);
			instance = new UserDaiuDatabase(context);
			databasePassword = identifiersRepository.getAttribute("aii");

		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate UserDAIUDatabase");
		db.execSQL(CREATE_USER_DAIU_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Appends four characters, each with a code from 32 to 127 because nextInt(96) yields 0 to 95;
	 * for example, "abc" is stored as a seven-character value.
	 */
	protected boolean insertOrUpdateDAIUToken(String token) {
		SQLiteDatabase db = instance.getWritableDatabase(databasePassword);

		Random random = new Random();
		String salt = "";
		int randLength = 4;

		for (int i = 0; i < randLength; i++) {
			salt += (char) (random.nextInt(96) + 32);
		}

		token += salt;

		ContentValues cv = new ContentValues();
		cv.put(USER_DAIU_KEY, "daiu_token");
		cv.put(USER_DAIU_VALUE, token);

		return db.insert(USER_DAIU_TABLE, null, cv) != -1;
	}

	public String getDAIUToken() {
		SQLiteDatabase db = instance.getReadableDatabase(databasePassword);
		Cursor cursor = db.query(USER_DAIU_TABLE, new String[] { USER_DAIU_VALUE },
				USER_DAIU_KEY + "=?", new String[] { "daiu_token" }, null,
				null, null);
		// Returns null when no token row exists.
		String token = null;
		if (cursor.moveToFirst()) {
			token = cursor
					.getString(cursor.getColumnIndex(USER_DAIU_VALUE));
			// Removes the last four characters, matching randLength in insertOrUpdateDAIUToken;
			// the two lengths must stay equal.
			token = token.substring(0, token.length() - 4);
		}

		cursor.close();

		return token;
	}

	protected void deleteAuthToken() {
		SQLiteDatabase db = instance.getWritableDatabase(databasePassword);
		db.delete(USER_DAIU_TABLE, USER_DAIU_KEY + "=?", new String[] { "daiu_token" });
	}

	protected boolean insertOrUpdateLastAccessTime(Calendar lastAccessTime) {
		SQLiteDatabase db = instance.getWritableDatabase(databasePassword);
		ContentValues cv = new ContentValues();
		cv.put(USER_DAIU_KEY, "last_access_time");
		// Stored as text by getSFromCalendar and read back by getCalendarFromS; getLastAccessTime
		// returns null when no row exists.
		cv.put(USER_DAIU_VALUE, ApiUtility.getSFromCalendar(lastAccessTime));
		return db.insert(USER_DAIU_TABLE, null, cv) != -1;
	}

	protected Calendar getLastAccessTime() {
		SQLiteDatabase db = instance.getReadableDatabase(databasePassword);
		Cursor cursor = db.query(USER_DAIU_TABLE, new String[] { USER_DAIU_VALUE },
				USER_DAIU_KEY + "=?", new String[] { "last_access_time" }, null,
				null, null);
		Calendar lastAccessTime = null;
		if (cursor.moveToFirst()) {
			lastAccessTime = ApiUtility
					.getCalendarFromS(cursor.getString(cursor
							.getColumnIndex(USER_DAIU_VALUE)));
		}
		cursor.close();
		return lastAccessTime;
	}

	/**
	 * Returns two entries. Entry 0 holds the result cursor, moved to its first row and left open,
	 * only when the query returns rows; otherwise it is null. Entry 1 holds a one-column cursor
	 * containing "Success" or the exception message.
	 */
	public  ArrayList<Cursor> getData(String Query){
		//get writable database
		SQLiteDatabase sqlDB = this.getWritableDatabase(databasePassword);
		String[] columns = new String[] { "mesage" };
		//an array list of cursor to save two cursors one has results from the query
		//other cursor stores error message if any errors are triggered
		ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
		MatrixCursor Cursor2= new MatrixCursor(columns);
		alc.add(null);
		alc.add(null);


		try{
			String maxQuery = Query ;
			//execute the query results will be save in Cursor c
			Cursor c = sqlDB.rawQuery(maxQuery, null);


			//add value to cursor2
			Cursor2.addRow(new Object[] { "Success" });

			alc.set(1,Cursor2);
			if (null != c && c.getCount() > 0) {


				alc.set(0,c);
				c.moveToFirst();


				return alc ;
			}
			if (c != null) {
				c.close();
			}
			return alc;
		} catch(SQLException sqlEx){
			Log.d("printing exception", sqlEx.getMessage());
			//if any exceptions are triggered save the error message to cursor an return the arraylist
			Cursor2.addRow(new Object[] { ""+sqlEx.getMessage() });
			alc.set(1,Cursor2);
			return alc;
		} catch(Exception ex){

			Log.d("printing exception", ex.getMessage());

			//if any exceptions are triggered save the error message to cursor an return the arraylist
			Cursor2.addRow(new Object[] { ""+ex.getMessage() });
			alc.set(1,Cursor2);
			return alc;
		}


	}
}
