package co.tallato.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import co.tallato.sdk.Api.JsonResponse;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.model.common.VisualPassTemplate;
import co.tallato.sdk.passcache.PassCacheManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's passes as the server last sent them, kept on the device (encrypted with the app
 * installation id) so tickets can be shown and activated offline, with what the ticket screens
 * draw them with: V3 templates by event, visual (HTML) pass templates and animation images.
 *
 * A pass reply's "data" fills it: "passes" (the passes), and when present "v3_templates"
 * ([{"uuid", "event_uuid"}]), "visual_pass_templates" ([{"uuid", "version", "preactivation_required",
 * "html_source", "js_libraries"}]) and "animation_images" ([{"uuid", "data" (base64)}]).
 */
public final class PassCacheDatabaseManager extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = ".c";

	private static final String PASS_TABLE = "PASS";
	private static final String V3_TEMPLATE_TABLE = "V3_TEMPLATE";
	private static final String VISUAL_PASS_TEMPLATE_TABLE = "VISUAL_PASS_TEMPLATE";
	private static final String ANIMATION_IMAGE_TABLE = "ANIMATION_IMAGE";

	private static PassCacheDatabaseManager instance;

	private final IdentifiersRepository repository;

	private PassCacheDatabaseManager(Context context, IdentifiersRepository repository) {
		super(context, DATABASE_NAME, null, TallatoSDK.getDbVersion());
		this.repository = repository;
	}

	/**
	 * Needs an initialized SDK: the database key comes from its identifiers.
	 */
	public static synchronized PassCacheDatabaseManager getInstance(Context context) {
		if (instance == null) {
			SQLiteDatabase.loadLibs(context);
			instance = new PassCacheDatabaseManager(context.getApplicationContext(), TallatoSDK.identifiers());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + PASS_TABLE + " (uuid TEXT PRIMARY KEY NOT NULL, json TEXT NOT NULL);");
		db.execSQL("create table if not exists " + V3_TEMPLATE_TABLE
				+ " (uuid TEXT NOT NULL, event_uuid TEXT NOT NULL, UNIQUE (uuid, event_uuid) ON CONFLICT REPLACE);");
		db.execSQL("create table if not exists " + VISUAL_PASS_TEMPLATE_TABLE + " (uuid TEXT PRIMARY KEY NOT NULL, json TEXT NOT NULL);");
		db.execSQL("create table if not exists " + ANIMATION_IMAGE_TABLE + " (uuid TEXT PRIMARY KEY NOT NULL, data TEXT NOT NULL);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private SQLiteDatabase writable() {
		return getWritableDatabase(repository.getAttribute("aii"));
	}

	private SQLiteDatabase readable() {
		return getReadableDatabase(repository.getAttribute("aii"));
	}

	// ---------------------------------------------------------------- passes

	/** Stores the pass, replacing the one with its uuid. */
	public void save(Pass pass) {
		ContentValues cv = new ContentValues();
		cv.put("uuid", pass.getUuid());
		cv.put("json", TallatoSDK.getGson().toJson(pass));
		writable().insertWithOnConflict(PASS_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		PassCacheManager.get().putPass(pass);
	}

	public void save(Passes passes) {
		for (Pass pass : passes.getPasses()) {
			save(pass);
		}
	}

	/** The stored pass with uuid, or null. */
	public Pass getPass(String uuid) {
		Pass pass = PassCacheManager.get().getPass(uuid);
		if (pass != null) {
			return pass;
		}
		Cursor cursor = readable().query(PASS_TABLE, new String[] { "json" }, "uuid=?", new String[] { uuid },
				null, null, null);
		try {
			if (cursor.moveToFirst()) {
				pass = TallatoSDK.getGson().fromJson(cursor.getString(0), Pass.class);
				PassCacheManager.get().putPass(pass);
			}
		} finally {
			cursor.close();
		}
		return pass;
	}

	/** Every stored pass. */
	public List<Pass> getPasses() {
		List<Pass> passes = new ArrayList<>();
		Cursor cursor = readable().query(PASS_TABLE, new String[] { "uuid" }, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				passes.add(getPass(cursor.getString(0)));
			}
		} finally {
			cursor.close();
		}
		return passes;
	}

	/**
	 * The stored state of the given passes, in their order; a pass no longer stored is left out.
	 */
	public List<Pass> updatePassesFromCache(List<Pass> passes) {
		List<Pass> updated = new ArrayList<>();
		for (Pass pass : passes) {
			Pass stored = getPass(pass.getUuid());
			if (stored != null) {
				updated.add(stored);
			}
		}
		return updated;
	}

	/**
	 * The stored state of the given passes (see {@link #updatePassesFromCache(List)}), with the
	 * other stored passes as the ones that may enable them.
	 */
	public Passes updatePassesFromCache(Passes passes) {
		ArrayList<Pass> updated = new ArrayList<>(updatePassesFromCache((List<Pass>) passes.getPasses()));
		ArrayList<Pass> others = new ArrayList<>(getPasses());
		others.removeAll(updated);
		return new Passes(updated, others);
	}

	/**
	 * Reads the passes of a pass reply (see the class comment) and stores them in place of all
	 * stored passes, with the reply's templates and images.
	 */
	public Passes parseJsonResponseAndSaveWithDBClear(JsonResponse response) throws JSONException, IOException {
		JSONObject data = response == null ? null : response.getData();
		if (data == null) {
			throw new IOException("The reply carries no data");
		}
		JSONArray array = data.getJSONArray("passes");
		ArrayList<Pass> passes = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			passes.add(TallatoSDK.getGson().fromJson(array.getJSONObject(i).toString(), Pass.class));
		}
		clear();
		Passes result = new Passes(passes, null);
		save(result);
		saveTemplates(data);
		return result;
	}

	/** Forgets every stored pass (the templates and images stay). */
	public void clear() {
		writable().delete(PASS_TABLE, null, null);
		PassCacheManager.get().evictAll();
	}

	// ---------------------------------------------------------------- templates and images

	/** Stores the templates and images a pass reply's data carries. */
	void saveTemplates(JSONObject data) throws JSONException {
		SQLiteDatabase db = writable();
		JSONArray v3Templates = data.optJSONArray("v3_templates");
		for (int i = 0; v3Templates != null && i < v3Templates.length(); i++) {
			JSONObject template = v3Templates.getJSONObject(i);
			ContentValues cv = new ContentValues();
			cv.put("uuid", template.getString("uuid"));
			cv.put("event_uuid", template.getString("event_uuid"));
			db.insert(V3_TEMPLATE_TABLE, null, cv);
		}
		JSONArray visualTemplates = data.optJSONArray("visual_pass_templates");
		for (int i = 0; visualTemplates != null && i < visualTemplates.length(); i++) {
			JSONObject template = visualTemplates.getJSONObject(i);
			ContentValues cv = new ContentValues();
			cv.put("uuid", template.getString("uuid"));
			cv.put("json", template.toString());
			db.insertWithOnConflict(VISUAL_PASS_TEMPLATE_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		}
		JSONArray images = data.optJSONArray("animation_images");
		for (int i = 0; images != null && i < images.length(); i++) {
			JSONObject image = images.getJSONObject(i);
			ContentValues cv = new ContentValues();
			cv.put("uuid", image.getString("uuid"));
			cv.put("data", image.getString("data"));
			db.insertWithOnConflict(ANIMATION_IMAGE_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/** The V3 templates of an event. */
	public ArrayList<V3Template> getV3template(String eventUuid) {
		ArrayList<V3Template> templates = new ArrayList<>();
		Cursor cursor = readable().query(V3_TEMPLATE_TABLE, new String[] { "uuid" }, "event_uuid=?",
				new String[] { eventUuid }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				templates.add(new V3Template(cursor.getString(0), eventUuid));
			}
		} finally {
			cursor.close();
		}
		return templates;
	}

	/** The visual pass templates stored under uuid (none or one). */
	public ArrayList<VisualPassTemplate> getVisualPassTemplate(String uuid) throws JSONException {
		ArrayList<VisualPassTemplate> templates = new ArrayList<>();
		Cursor cursor = readable().query(VISUAL_PASS_TEMPLATE_TABLE, new String[] { "json" }, "uuid=?",
				new String[] { uuid }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				templates.add(TallatoSDK.getGson().fromJson(cursor.getString(0), VisualPassTemplate.class));
			}
		} finally {
			cursor.close();
		}
		return templates;
	}

	/** The base64 image of frame index of the V3's animation, or null when it is not stored. */
	public String getBase64AnimationImage(V3 v3, int index) {
		List<String> uuids = v3.getAnimationImageUuids();
		if (uuids == null || index < 0 || index >= uuids.size()) {
			return null;
		}
		Cursor cursor = readable().query(ANIMATION_IMAGE_TABLE, new String[] { "data" }, "uuid=?",
				new String[] { uuids.get(index) }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
