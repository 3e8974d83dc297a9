/*
 * Defines the schema of a SQLCipher-encrypted cache for fare media, themes, fares, barcode
 * validation data and stored values, and creates or migrates it. The nested table holders supply
 * the CREATE statements and the column projections that other code reads with. onCreate runs all
 * five CREATE statements on a new database, while onUpgrade applies additive changes one version
 * step at a time based on the old version. The helper is annotated as a singleton and opens the
 * file under the application context.
 */
package co.tallato.data.fare_medium.local;

import android.app.Application;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * To change table definition, bump version int to be larger
 */
@Singleton
class FareMediumDbHelper extends SQLiteOpenHelper {

  /**
   * File name the open helper opens; changing it opens a different, empty database rather than
   * renaming the existing one.
   */
  public static final String DATABASE_NAME = ".i";

  /**
   * Type and constraint fragments begin with a space so they can be appended directly after a
   * column name.
   */
  private static final String TEXT_TYPE = " TEXT";

  private static final String COMMA_SEP = ",";

  private static final String NOT_NULL = " NOT NULL";

  private static final String INTEGER=" INTEGER";

  /**
   * SQLiteOpenHelper compares this with the version stored in the file, and a larger value here
   * triggers onUpgrade, whose steps cover old versions below 318.
   */
  private static final int DATABASE_VERSION = 318;

  @Inject
  FareMediumDbHelper(Application context) {
    // Passes the process-wide application context instead of the given one; the null cursor
    // factory selects the default cursor.
    super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);

  }


  static class FareMediumTable {
    /**
     * Keyed on fare_medium_uuid, so there is at most one row per fare medium; download_time and
     * state fall back to 0 when an insert leaves them out.
     */
    static final String CREATE_CACHED_FARE_MEDIUM_TABLE =
            "CREATE TABLE IF NOT EXISTS " +
                    "CachedFareMedium" +
                    " (fare_medium_uuid" + TEXT_TYPE + " PRIMARY KEY" + NOT_NULL + COMMA_SEP +
                    "name" + TEXT_TYPE + COMMA_SEP +
                    "nickname" + TEXT_TYPE + COMMA_SEP +
                    "category" + TEXT_TYPE + COMMA_SEP +
                    "type" + INTEGER + COMMA_SEP +
                    "fare_medium_id" + TEXT_TYPE + COMMA_SEP +
                    "printed_card_number" + TEXT_TYPE + COMMA_SEP +
                    "barcode_payload" + TEXT_TYPE + COMMA_SEP +
                    "is_active_faremedium" + INTEGER + COMMA_SEP +
                    "download_time" + INTEGER+ " DEFAULT 0" + COMMA_SEP +
                    "state" + INTEGER + " DEFAULT 0 " +COMMA_SEP +
                    "institution_account_id" + TEXT_TYPE +COMMA_SEP +
                    "image_path" + TEXT_TYPE + COMMA_SEP+
                     "fare_medium_stored_value" + INTEGER +
                    ");";

    /**
     * Has no primary key or unique constraint, so each insert adds a row even when the
     * fare_medium_uuid repeats. It runs both in onCreate and in the step to 316, and IF NOT EXISTS
     * makes the second run harmless.
     */
    static final String CREATE_CACHED_THEME_TABLE  =
        "create table if not exists " +
            "CachedThemeTable" +
            " (fare_medium_uuid"+ TEXT_TYPE + COMMA_SEP +
            "theme_uuid" + TEXT_TYPE + COMMA_SEP +
            "background_color" + TEXT_TYPE + COMMA_SEP +
            "accent_color" + TEXT_TYPE + COMMA_SEP +
            "primary_text_color" + TEXT_TYPE + COMMA_SEP +
            "secondary_text_color" + TEXT_TYPE +
            " );";

    /**
     * When passed as a query projection, this order fixes the cursor indexes: 0 is
     * fare_medium_uuid, 10 is state and 13 is fare_medium_stored_value. A new column must be added
     * here, in the CREATE statement and in onUpgrade.
     */
    static final String[] FARE_MEDIUM_ALL_ROW_PROJECTION = new String[]{"fare_medium_uuid",
        "name",
        "nickname",
        "category",
        "type",
        "fare_medium_id",
        "printed_card_number",
        "barcode_payload",
        "is_active_faremedium",
        "download_time",
        "state",
        "institution_account_id",
        "image_path",
        "fare_medium_stored_value"
    };
  }

  static class FareTable {
    /**
     * Keyed on uuid. fare_medium_uuid links each fare to its medium without a foreign-key
     * constraint, and expiration is stored as text.
     */
    private static final String CREATE_CACHED_FARES_TABLE =
           "CREATE TABLE IF NOT EXISTS " +
                "CachedFares" +
                " (uuid" + TEXT_TYPE + " PRIMARY KEY" + NOT_NULL + COMMA_SEP +
                "fare_medium_uuid" + TEXT_TYPE + COMMA_SEP +
                "name" + TEXT_TYPE + COMMA_SEP +
                "short_description" + TEXT_TYPE + COMMA_SEP +
                "org_id" + TEXT_TYPE + COMMA_SEP +
                "is_active" + INTEGER + COMMA_SEP +
                "expiration" + TEXT_TYPE +
                ");";

    static final String[] FARE_ALL_ROW_PROJECTION = new String[]{"uuid", "fare_medium_uuid", "name", "short_description", "org_id", "is_active", "expiration"};

  }

  static class BarcodeValidationV2Table {
    /**
     * One row per fare_uuid. Existing databases get this table from the step to version 318.
     */
    private static final String CREATE_CACHED_BARCODE_VALIDATION_V2_TABLE =
        "CREATE TABLE IF NOT EXISTS " +
            "CachedBarcodeValidationV2" +
            " (fare_uuid" + TEXT_TYPE + " PRIMARY KEY" + NOT_NULL + COMMA_SEP +
            "barcode_type" + TEXT_TYPE + COMMA_SEP +
            "payload_type" + TEXT_TYPE + COMMA_SEP +
            "refresh_rate" + INTEGER + COMMA_SEP +
            "payload_data" + TEXT_TYPE + COMMA_SEP +
            "media_scheme" + TEXT_TYPE + COMMA_SEP +
            "media_type" + TEXT_TYPE +
            ");";
  }

  static class StoredValueTable {
    /**
     * Holds one text stored_value per fare medium, separate from the integer
     * fare_medium_stored_value column of CachedFareMedium.
     */
    private static final String CREATE_CACHED_STORED_VALUE_TABLE =
        "CREATE TABLE IF NOT EXISTS " +
            "CachedStoredValue" +
            " (fare_medium_uuid" + TEXT_TYPE + " PRIMARY KEY" + NOT_NULL + COMMA_SEP +
            "stored_value" + TEXT_TYPE +
            ");";

    static final String[] STORED_VALUE_PROJECTION = new String[] {"fare_medium_uuid", "stored_value"};
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    // Runs only when the file has no schema yet. Every statement uses IF NOT EXISTS, so a table
    // that already exists is left untouched.
    sqLiteDatabase.execSQL(FareMediumTable.CREATE_CACHED_FARE_MEDIUM_TABLE);
    sqLiteDatabase.execSQL(FareMediumTable.CREATE_CACHED_THEME_TABLE);
    sqLiteDatabase.execSQL(FareTable.CREATE_CACHED_FARES_TABLE);
    sqLiteDatabase.execSQL(BarcodeValidationV2Table.CREATE_CACHED_BARCODE_VALIDATION_V2_TABLE);
    sqLiteDatabase.execSQL(StoredValueTable.CREATE_CACHED_STORED_VALUE_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    // The checks are separate ifs, not else-ifs, so an older database runs every later step in
    // order. From 315, for example, it adds image_path, creates the theme table, adds
    // fare_medium_stored_value and then creates the barcode table.
    if(newVersion> oldVersion){
      if(oldVersion<314){
        // SQLite rejects ADD COLUMN for a column that already exists, so each ALTER must run at
        // most once, and the version thresholds ensure that.
        sqLiteDatabase.execSQL("ALTER TABLE CachedFareMedium ADD COLUMN state INTEGER");
      }
      if(oldVersion<315){
        sqLiteDatabase.execSQL("ALTER TABLE CachedFareMedium ADD COLUMN institution_account_id TEXT");
      }
      if(oldVersion<316){
        sqLiteDatabase.execSQL("ALTER TABLE CachedFareMedium ADD COLUMN image_path TEXT");
        // The theme table belongs to the same version as image_path, so databases older than 316
        // get it here.
        sqLiteDatabase.execSQL(FareMediumTable.CREATE_CACHED_THEME_TABLE);
      }
      if(oldVersion<317){
        sqLiteDatabase.execSQL("ALTER TABLE CachedFareMedium ADD COLUMN fare_medium_stored_value INTEGER");
      }
      if(oldVersion<318) {
        sqLiteDatabase.execSQL(BarcodeValidationV2Table.CREATE_CACHED_BARCODE_VALIDATION_V2_TABLE);
      }
    }
  }
}
