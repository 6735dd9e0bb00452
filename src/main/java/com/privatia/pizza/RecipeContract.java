/*
 * Names the table and columns of the recipe database that RecipeDbHelper creates and MainActivity
 * queries.
 */
package com.privatia.pizza;

import android.provider.BaseColumns;

public class RecipeContract {
    public RecipeContract() {
    }

    public static final class RecipeEntry implements BaseColumns {
        public final static String TABLE_NAME = "pizza";
        /**
         * Resolves to the BaseColumns name used as the autoincrement key.
         */
        public final static String _ID = BaseColumns._ID;
        public final static String COLUMN_NAME = "name";
        public final static String COLUMN_IMAGE = "image_id";
        public final static String COLUMN_DESCRIPTION = "description";
        public final static String COLUMN_FAVORITES = "favorites";
        /**
         * Declared TEXT in the schema, although it is seeded with numbers.
         */
        public final static String COLUMN_ID_CAT = "id_category";
        public final static String COLUMN_CAT = "category";
    }
}
