/*
 * Reads one row from the recipe table, matched on its category-id column against the int "id"
 * extra, and shows its name as both the title and the label, its image resource, and its
 * favourites flag in mFavorite. Each button click flips that flag, writes it back as 1 or 0 and
 * relabels the button through showFavorite. The read and the write share mSelectionArgs, so both
 * touch the same rows.
 */
package com.privatia.pizza;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one recipe, found by the "id" extra (its id_category, as RecipeModel.getId returns), and
 * lets the user mark or unmark it as a favourite. MainActivity's favorites query reads that mark.
 */
public class InfoRecipeActivity extends AppCompatActivity {
    private RecipeDbHelper mDbHelper;
    private String[] mSelectionArgs;
    private boolean mFavorite;
    private Button mFavoriteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_recipe);
        mFavoriteButton = findViewById(R.id.info_favorite);
        mDbHelper = new RecipeDbHelper(this);
        // A missing extra gives 0, so the query then matches only rows whose id column is 0.
        mSelectionArgs = new String[]{String.valueOf(getIntent().getIntExtra("id", 0))};

        //чтение рецепта из базы
        String[] projection = {
                RecipeContract.RecipeEntry.COLUMN_NAME,
                RecipeContract.RecipeEntry.COLUMN_IMAGE,
                RecipeContract.RecipeEntry.COLUMN_FAVORITES
        };
        Cursor cursor = mDbHelper.getReadableDatabase().query(
                RecipeContract.RecipeEntry.TABLE_NAME,
                projection,
                RecipeContract.RecipeEntry.COLUMN_ID_CAT + "= ?",
                mSelectionArgs,
                null, null, null
        );
        // Only the first matching row is read; with no row the views keep their layout content and
        // mFavorite stays false.
        if (cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex(RecipeContract.RecipeEntry.COLUMN_NAME));
            setTitle(name);
            ((TextView) findViewById(R.id.info_name)).setText(name);
            ((ImageView) findViewById(R.id.info_image)).setImageResource(
                    cursor.getInt(cursor.getColumnIndex(RecipeContract.RecipeEntry.COLUMN_IMAGE)));
            // Any stored value other than 1 counts as not a favourite.
            mFavorite = cursor.getInt(cursor.getColumnIndex(RecipeContract.RecipeEntry.COLUMN_FAVORITES)) == 1;
        }
        cursor.close();
        // Runs before the listener exists, so the label matches the loaded flag from the first
        // frame.
        showFavorite();

        //избранное: 1 - отмечен, 0 - нет
        mFavoriteButton.setOnClickListener(view -> {
            // The field flips before the write, so the stored value and the label both follow the
            // new state: a row loaded with 0 is written as 1 and the button then reads
            // favorite_remove.
            mFavorite = !mFavorite;
            ContentValues values = new ContentValues();
            values.put(RecipeContract.RecipeEntry.COLUMN_FAVORITES, mFavorite ? 1 : 0);
            // Every row whose category id equals the extra gets the new value, the same rows the
            // read matched.
            mDbHelper.getWritableDatabase().update(RecipeContract.RecipeEntry.TABLE_NAME, values,
                    RecipeContract.RecipeEntry.COLUMN_ID_CAT + "= ?", mSelectionArgs);
            showFavorite();
        });
    }

    private void showFavorite() {
        mFavoriteButton.setText(mFavorite ? R.string.favorite_remove : R.string.favorite_add);
    }
}
