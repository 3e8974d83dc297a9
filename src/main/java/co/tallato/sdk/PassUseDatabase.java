package co.tallato.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import co.tallato.sdk.data.identifiers.IdentifiersRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Pass uses recorded on the device (a pass activated offline) until {@link SendBatchPassUsesRequest}
 * has sent them. Encrypted with the app installation id.
 */
public final class PassUseDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = ".p";

	private static final String PASS_USE_TABLE = "PASS_USE";

	private static final String CREATE_PASS_USE_TABLE = "create table if not exists " + PASS_USE_TABLE
			+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, pass_uuid TEXT NOT NULL, event_uuid TEXT,"
			+ " time TEXT NOT NULL, lat TEXT, lon TEXT, uses_count INTEGER);";

	private static PassUseDatabase instance;

	@Inject
	IdentifiersRepository repository;

	private PassUseDatabase(Context context) {
		super(context, DATABASE_NAME, null, TallatoSDK.getDbVersion());
	}

	/**
	 * Needs an initialized SDK: the database key comes from the SDK graph.
	 */
	public static synchronized PassUseDatabase getInstance(Context context) {
		if (instance == null) {
			SQLiteDatabase.loadLibs(context);
			PassUseDatabase database = new PassUseDatabase(context.getApplicationContext());
			TallatoSDK.SDKUtility.getSdkComponent().inject(database);
			instance = database;
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_PASS_USE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String password() {
		return repository.getAttribute("aii");
	}

	/**
	 * Records one use of a pass: when (an API time stamp), where and the pass's use count after it.
	 */
	public boolean insert(String passUuid, String eventUuid, String time, String lat, String lon, int usesCount) {
		ContentValues cv = new ContentValues();
		cv.put("pass_uuid", passUuid);
		cv.put("event_uuid", eventUuid);
		cv.put("time", time);
		cv.put("lat", lat);
		cv.put("lon", lon);
		cv.put("uses_count", usesCount);
		return getWritableDatabase(password()).insert(PASS_USE_TABLE, null, cv) != -1;
	}

	/**
	 * Every recorded use not yet sent, oldest first.
	 */
	List<PassUse> getPassUses() {
		List<PassUse> passUses = new ArrayList<>();
		Cursor cursor = getReadableDatabase(password()).query(PASS_USE_TABLE,
				new String[] { "id", "pass_uuid", "event_uuid", "time", "lat", "lon", "uses_count" },
				null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				passUses.add(new PassUse(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6)));
			}
		} finally {
			cursor.close();
		}
		return passUses;
	}

	/**
	 * Removes the given uses (after the server took them).
	 */
	void delete(List<PassUse> passUses) {
		SQLiteDatabase db = getWritableDatabase(password());
		for (PassUse passUse : passUses) {
			db.delete(PASS_USE_TABLE, "id=?", new String[] { Long.toString(passUse.id) });
		}
	}

	/**
	 * One recorded use.
	 */
	static final class PassUse {
		final long id;
		final String passUuid;
		final String eventUuid;
		final String time;
		final String lat;
		final String lon;
		final int usesCount;

		PassUse(long id, String passUuid, String eventUuid, String time, String lat, String lon, int usesCount) {
			this.id = id;
			this.passUuid = passUuid;
			this.eventUuid = eventUuid;
			this.time = time;
			this.lat = lat;
			this.lon = lon;
			this.usesCount = usesCount;
		}
	}
}
