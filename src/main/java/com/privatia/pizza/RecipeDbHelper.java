/*
 * Creates and seeds the local SQLite recipe database through Android's SQLiteOpenHelper. On first
 * open it builds the single pizza table and inserts 50 recipes, each with a string-resource name,
 * a drawable resource id, a favorites value of 0, a numeric category id and a category name. When
 * the stored schema version is older than DATABASE_VERSION, onUpgrade drops the table and builds
 * it again, so any favorites values written since seeding are reset. All column mapping for the
 * seed rows goes through insertRecipe.
 */
package com.privatia.pizza;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecipeDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "PizzaList.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which reseeds
     * the table from scratch.
     */
    public static final int DATABASE_VERSION = 7;
    /**
     * Kept so that onCreate can read recipe names from string resources.
     */
    public Context mContext;
    
    public RecipeDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this when the database has no schema yet, inside its own
        // transaction. id_category has TEXT affinity, so an inserted integer such as 12 is stored
        // as the text '12'.
        final String SQL_CRETE_TABLE = "CREATE TABLE " + RecipeContract.RecipeEntry.TABLE_NAME + " ( "
                + RecipeContract.RecipeEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + RecipeContract.RecipeEntry.COLUMN_NAME + " TEXT NOT NULL,"
                + RecipeContract.RecipeEntry.COLUMN_IMAGE + " INTEGER,"
                + RecipeContract.RecipeEntry.COLUMN_FAVORITES + " INTEGER,"
                + RecipeContract.RecipeEntry.COLUMN_ID_CAT + " TEXT NOT NULL,"
                + RecipeContract.RecipeEntry.COLUMN_CAT + " TEXT NOT NULL);";
        db.execSQL(SQL_CRETE_TABLE);

        // Every seed row starts with favorites 0, so the favorites query in MainActivity returns
        // nothing until some row's value becomes 1.
        insertRecipe(db, mContext.getString(R.string.name_1), R.drawable.pizza1, 0, 1, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_2), R.drawable.pizza2, 0, 2, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_3), R.drawable.pizza3, 0, 3, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_4), R.drawable.pizza4, 0, 4, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_5), R.drawable.mpizza5, 0, 5, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_6), R.drawable.mpizza6, 0, 6, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_7), R.drawable.mpizza7, 0, 7, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_8), R.drawable.mpizza8, 0, 8, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_9), R.drawable.mpizza9, 0, 9, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_10), R.drawable.mpizza10, 0, 10, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_11), R.drawable.mpizza11, 0, 11, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_12), R.drawable.mpizza12, 0, 12, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_13), R.drawable.mpizza13, 0, 13, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_14), R.drawable.mpizza14, 0, 14, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_15), R.drawable.mpizza15, 0, 15, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_16), R.drawable.mpizza16, 0, 16, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_17), R.drawable.mpizza17, 0, 17, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_18), R.drawable.mpizza18, 0, 18, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_19), R.drawable.mpizza19, 0, 19, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_20), R.drawable.mpizza20, 0, 20, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_21), R.drawable.mpizza21, 0, 21, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_22), R.drawable.mpizza22, 0, 22, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_23), R.drawable.mpizza23, 0, 23, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_24), R.drawable.mpizza24, 0, 24, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_25), R.drawable.mpizza25, 0, 25, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_26), R.drawable.mpizza26, 0, 26, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_27), R.drawable.mpizza27, 0, 27, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_28), R.drawable.mpizza28, 0, 28, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_29), R.drawable.mpizza29, 0, 29, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_30), R.drawable.mpizza30, 0, 30, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_31), R.drawable.mpizza31, 0, 31, "Category1");
        // Rows 32, 41, 43 and 44 are the four Category2 entries; the other 46 rows belong to
        // Category1.
        insertRecipe(db, mContext.getString(R.string.name_32), R.drawable.pizza32_6, 0, 32, "Category2");
        insertRecipe(db, mContext.getString(R.string.name_33), R.drawable.mpizza33, 0, 33, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_34), R.drawable.mpizza34, 0, 34, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_35), R.drawable.mpizza35, 0, 35, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_36), R.drawable.mpizza36, 0, 36, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_37), R.drawable.mpizza37, 0, 37, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_38), R.drawable.mpizza38, 0, 38, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_39), R.drawable.mpizza39, 0, 39, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_40), R.drawable.mpizza40, 0, 40, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_41), R.drawable.mpizza41, 0, 41, "Category2");
        insertRecipe(db, mContext.getString(R.string.name_42), R.drawable.mpizza42, 0, 42, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_43), R.drawable.mpizza43, 0, 43, "Category2");
        insertRecipe(db, mContext.getString(R.string.name_44), R.drawable.mpizza44, 0, 44, "Category2");
        insertRecipe(db, mContext.getString(R.string.name_45), R.drawable.mpizza45, 0, 45, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_46), R.drawable.mpizza46, 0, 46, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_47), R.drawable.mpizza47, 0, 47, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_48), R.drawable.mpizza48, 0, 48, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_49), R.drawable.mpizza49, 0, 49, "Category1");
        insertRecipe(db, mContext.getString(R.string.name_50), R.drawable.mpizza50, 0, 50, "Category1");

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped without copying its rows, so user data does not survive a version
        // change; onCreate then recreates and reseeds it.
        db.execSQL("drop table if exists " + RecipeContract.RecipeEntry.TABLE_NAME);
        onCreate(db);
    }

    /**
     * Static because it only uses the database passed in; id_cat is put as an int into the TEXT
     * column.
     */
    private static void insertRecipe(SQLiteDatabase db, String name, int imageResourceId, int favorite, int id_cat, String cat) {
        ContentValues values = new ContentValues();
        values.put(RecipeContract.RecipeEntry.COLUMN_NAME, name);
        values.put(RecipeContract.RecipeEntry.COLUMN_IMAGE, imageResourceId);
        values.put(RecipeContract.RecipeEntry.COLUMN_FAVORITES, favorite);
        values.put(RecipeContract.RecipeEntry.COLUMN_ID_CAT, id_cat);
        values.put(RecipeContract.RecipeEntry.COLUMN_CAT, cat);
        // nullColumnHack is null because every call supplies all five columns, so a row is never
        // empty.
        db.insert(RecipeContract.RecipeEntry.TABLE_NAME, null, values);

    }
}
