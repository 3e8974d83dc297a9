package co.tallato.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import co.tallato.sdk.data.identifiers.IdentifiersRepository;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The keys the server hands out for signing barcode payloads (GET private_keys), kept encrypted
 * with the app installation id so tickets can be drawn offline.
 */
public final class PrivateKeyDatabaseManager extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = ".k";

	private static final String PRIVATE_KEY_TABLE = "PRIVATE_KEY";

	private static PrivateKeyDatabaseManager instance;

	private final IdentifiersRepository repository;

	private PrivateKeyDatabaseManager(Context context, IdentifiersRepository repository) {
		super(context, DATABASE_NAME, null, TallatoSDK.getDbVersion());
		this.repository = repository;
	}

	/**
	 * Needs an initialized SDK: the database key comes from its identifiers.
	 */
	public static synchronized PrivateKeyDatabaseManager getInstance(Context context) {
		if (instance == null) {
			SQLiteDatabase.loadLibs(context);
			instance = new PrivateKeyDatabaseManager(context.getApplicationContext(), TallatoSDK.identifiers());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + PRIVATE_KEY_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The stored keys, in the order the server listed them. */
	public List<PrivateKey> getPrivateKeys() {
		List<PrivateKey> keys = new ArrayList<>();
		Cursor cursor = getReadableDatabase(repository.getAttribute("aii")).query(PRIVATE_KEY_TABLE,
				new String[] { "json" }, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				keys.add(TallatoSDK.getGson().fromJson(cursor.getString(0), PrivateKey.class));
			}
		} finally {
			cursor.close();
		}
		return keys;
	}

	/** Replaces the stored keys with keys (each a key object of the server's reply). */
	void save(List<String> keyJsons) {
		SQLiteDatabase db = getWritableDatabase(repository.getAttribute("aii"));
		db.delete(PRIVATE_KEY_TABLE, null, null);
		for (String json : keyJsons) {
			ContentValues cv = new ContentValues();
			cv.put("json", json);
			db.insert(PRIVATE_KEY_TABLE, null, cv);
		}
	}

	/** Forgets the stored keys. */
	void clear() {
		getWritableDatabase(repository.getAttribute("aii")).delete(PRIVATE_KEY_TABLE, null, null);
	}
}
