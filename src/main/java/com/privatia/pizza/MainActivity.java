/*
 * Shows a list of recipes from the local SQLite table and switches between a category list and a
 * favorites list from the navigation drawer. readFromDb refills the ArrayList that RecipeAdapter
 * shares with this activity. The mode field number and the category field choose the query; they
 * survive recreation through onSaveInstanceState and are applied again in onResume. Taps come back
 * through recyclerViewListClicked, which saves the scroll position to default preferences and
 * raises the counter that decides when the interstitial ad is shown. The activity also sets up a
 * rating dialog and a Play in-app update check, which offers a restart once the download finishes.
 */
package com.privatia.pizza;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;
import hotchemi.android.rate.StoreType;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements InstallStateUpdatedListener, NavigationView.OnNavigationItemSelectedListener, RecipeAdapter.RecyclerViewClickListener  {
    /**
     * Editor for the default preferences, kept for the activity's lifetime; the tapped position is
     * written through it in recyclerViewListClicked.
     */
    SharedPreferences.Editor editor;
    SharedPreferences mSettings;
    Class fragmentClass;
    private RecipeDbHelper mDbHelper;
    private SQLiteDatabase db;
    /**
     * List mode: "1" shows rows of the current category, and any other value shows favorites;
     * onResume maps it to readFromDb(1) or readFromDb(2).
     */
    String number = "1";
    RecyclerView mRecyclerView;
    /**
     * The adapter renders this same list instance, and readFromDb changes it in place before
     * notifying the adapter; assigning a new list here would leave the adapter showing the old
     * one.
     */
    ArrayList<RecipeModel> mRecipeModelArrayList = new ArrayList<>();
    RecipeAdapter mRecipeAdapter;
    private AdView mAdView;
    TextView textViewInfoProgram;
    public InterstitialAd mInterstitialAd;
    /**
     * Matched against the category column in mode 1; the seeded rows use either Category1 or
     * Category2.
     */
    String category = "Category1";
    /**
     * Passed to startUpdateFlowForResult and checked again in onActivityResult.
     */
    private static final int MY_REQUEST_CODE = 100;
    /**
     * Click counter read by showInterstitial. It is raised once a tap, in recyclerViewListClicked.
     */
    int count;
    /**
     * Created in onCreate; onResume checks it for null before use.
     */
    private AppUpdateManager appUpdateManager;

    /**
     * Unregisters the install listener registered in onCreate, so update callbacks stop reaching a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        appUpdateManager.unregisterListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //настройки
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        editor = mSettings.edit();

        // RecyclerView items
        mRecyclerView = findViewById(R.id.recyclerview_recipe);
        // The adapter gets this list by reference and this activity as both its context and its
        // click listener; it casts the context to MainActivity to call showInterstitial.
        mRecipeAdapter = new RecipeAdapter(MainActivity.this, mRecipeModelArrayList, this);
        mRecipeAdapter.setOnClickListener(this);
        mRecyclerView.setAdapter(mRecipeAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // This only builds the helper; the database is opened, and on first use created and
        // seeded, at the first getReadableDatabase call in readFromDb.
        mDbHelper = new RecipeDbHelper(this);

        //Диалог оценка приложения
        AppRate.with(this)
                .setStoreType(StoreType.GOOGLEPLAY)
                .setInstallDays(3)
                .setLaunchTimes(7)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setCancelable(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        // Only logs which button was pressed; the choice is not handled any
                        // further here.
                        Log.d(MainActivity.class.getName(), Integer.toString(which));
                    }
                })
                .setTitle(R.string.new_rate_dialog_title)
                .setTextLater(R.string.new_rate_dialog_later)
                .setTextNever(R.string.new_rate_dialog_never)
                .setTextRateNow(R.string.new_rate_dialog_ok)
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // An ad is requested here and again on each onResume, so returning to the screen asks for
        // a fresh one; showInterstitial shows it only once loading has finished.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        textViewInfoProgram = findViewById(R.id.info_program);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);

        // The list is not loaded here; onResume, which always follows onCreate, reads the database
        // using the restored mode.
        if (savedInstanceState != null) {
            // Restores the list mode and the category after recreation.
            number = savedInstanceState.getString("number");
            category = savedInstanceState.getString("category");
        }

        // The listener is registered in the same pass as the info request, so a download started
        // by the flow reports through onStateUpdate.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateManager.registerListener(this);

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Starts the update flow only when an update exists and update type 0 (flexible) is
            // allowed. The flow is started as type 0 with request code 100, which onActivityResult
            // checks.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(0)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            0,
                            this,
                            MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    // If the flow can't be launched, the failure is only printed and the screen
                    // carries on without an update.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result for the update request, such as the user declining, is only logged.
        if (requestCode == MY_REQUEST_CODE && resultCode != RESULT_OK) {
            Log.i("TEST ", "error update");
        }
    }

    protected void onResume() {
        super.onResume();

        if (appUpdateManager != null) {
            // The install status is checked again on every resume, so an update that finished
            // downloading while the app was in the background still gets the restart snackbar.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        notifyUser();
                    }
                }
            });
        }

        // Example: after the favorites page is opened, number is "2", so coming back from a recipe
        // reloads favorites rather than the category list.
        if (number.equals("1")) {
            readFromDb(1);
        } else {
            readFromDb(2);
        }

        //сохранение позиции скрола
        if (mSettings.contains("position")) {
            // Restores the position saved by the last tap; the default of 1 is never used because
            // contains() was checked first.
            mRecyclerView.scrollToPosition(mSettings.getInt("position", 1));
        }

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under the same keys that onCreate reads back.
        bundle.putString("number", number);
        bundle.putString("category", category);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed for every selection before the item id is dispatched.
        drawer.closeDrawer(GravityCompat.START);

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Both category entries reset the mode to "1" before reading, so onResume later reloads
        // the same category; the list is shown and the info text is hidden.
        if (id == R.id.act_cat_1) {
            number = "1";
            category = "Category1";
            readFromDb(1);
            mRecyclerView.setVisibility(View.VISIBLE);
            textViewInfoProgram.setVisibility(View.GONE);
            setTitle(R.string.Menu_main);
            return true;
        }
        else if (id == R.id.act_cat_2) {
            number = "1";
            category = "Category2";
            readFromDb(1);
            mRecyclerView.setVisibility(View.VISIBLE);
            textViewInfoProgram.setVisibility(View.GONE);
            setTitle(R.string.Menu_main2);
            return true;
        }
        else if (id == R.id.about) {
            editor.clear();
            Intent intent = new Intent(this, About.class);
            startActivity(intent);
            return true;
        }
        else if (id == R.id.nav_feedback) {
            editor.clear();
            // Opens the store page with a generic VIEW intent, which any app that handles the link
            // can receive.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.privatia.pizza"));
            startActivity(i);
            return true;
        }
        else if (id == R.id.nav_favorite_page) {
            mRecyclerView.setVisibility(View.VISIBLE);
            textViewInfoProgram.setVisibility(View.GONE);
            // Here the read runs before number changes; the order does not matter because
            // readFromDb takes the mode as its argument.
            readFromDb(2);
            number="2";
            setTitle(R.string.Menu_favorite);
            return true;
        }
        else if (id == R.id.shahslik) {
            editor.clear();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.privatia.shashlik"));
            startActivity(i);
            return true;
        }
        else if (id == R.id.freeze) {
            editor.clear();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.privatia.freeze"));
            startActivity(i);
            return true;
        }
        // Ids that match no branch are also reported as handled.
        return true;
    }

    //чтение из базы
    public void readFromDb(int number) {
        // Rebuilds the shared list for the mode given as argument, which shadows the number field:
        // 1 selects rows whose category column equals the category field, and any other value
        // selects rows whose favorites column is 1. The adapter is notified once the list is
        // emptied and again after it is refilled.
        mRecipeModelArrayList.clear();
        mRecipeAdapter.notifyDataSetChanged();
        mRecipeModelArrayList.clear();
        Cursor cursor;
        if (number == 1) {
            db = mDbHelper.getReadableDatabase();
            String[] projection = {
                    RecipeContract.RecipeEntry.COLUMN_NAME,
                    RecipeContract.RecipeEntry.COLUMN_IMAGE,
                    RecipeContract.RecipeEntry.COLUMN_ID_CAT,
                    RecipeContract.RecipeEntry.COLUMN_CAT,
            };
            // The category is bound to the '?' placeholder instead of being joined into the SQL
            // text.
            String[] selectionArgs = {category};
            cursor = db.query(
                    RecipeContract.RecipeEntry.TABLE_NAME,
                    projection,
                    RecipeContract.RecipeEntry.COLUMN_CAT + "= ?",
                    selectionArgs,
                    null, null, null
            );
        } else {
            db = mDbHelper.getReadableDatabase();
            String[] projection = {
                    RecipeContract.RecipeEntry.COLUMN_NAME,
                    RecipeContract.RecipeEntry.COLUMN_IMAGE,
                    RecipeContract.RecipeEntry.COLUMN_FAVORITES,
                    RecipeContract.RecipeEntry.COLUMN_ID_CAT
            };
            // The favorites column has INTEGER affinity, so SQLite converts the bound "1" to the
            // number 1 before comparing, and rows with favorites 1 match.
            String[] selectionArgs = {"1"};
            cursor = db.query(
                    RecipeContract.RecipeEntry.TABLE_NAME,
                    projection,
                    RecipeContract.RecipeEntry.COLUMN_FAVORITES + "= ?",
                    selectionArgs,
                    null, null, null
            );
        }
        // Indexes are looked up by name so they fit either projection; all three columns appear in
        // both.
        int categoryColumnIndex = cursor.getColumnIndex(RecipeContract.RecipeEntry.COLUMN_ID_CAT);
        int NameColumnIndex = cursor.getColumnIndex(RecipeContract.RecipeEntry.COLUMN_NAME);
        int ImageColumnIndex = cursor.getColumnIndex(RecipeContract.RecipeEntry.COLUMN_IMAGE);
        // With zero rows the loop is skipped, and the adapter is told about an empty list.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // The image column holds a drawable resource id, and getInt turns the text stored
                // in id_category back into a number.
                mRecipeModelArrayList.add(new RecipeModel(cursor.getString(NameColumnIndex),
                        cursor.getInt(ImageColumnIndex),
                        cursor.getInt(categoryColumnIndex)
                ));
            }
        }
        mRecipeAdapter.notifyDataSetChanged();
        // Closing the cursor releases its rows; the database handle in db stays open for later
        // reads.
        cursor.close();
    }

    //нажатие на item
    public void recyclerViewListClicked(int position) {
        // The adapter calls this before showInterstitial, so the first tap makes count 1. Because
        // clear() takes effect before the put when apply runs, the default preferences afterwards
        // hold only the position key.
        editor.clear();
        editor.putInt("position", position);
        editor.apply();
        count = count + 1;
        Log.e("Yes ", "No");
    }

    public void showInterstitial() {
        // Example: counts 1, 3, 6 and 9 show an ad, while 2, 4, 5 and 7 do not; a tap made before
        // any ad has loaded shows nothing and is not retried.
        if (mInterstitialAd.isLoaded()) {
            if (count == 1 || count %3 ==0) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // Runs on every install status change; only the DOWNLOADED state prompts the user.
        if (state.installStatus() == InstallStatus.DOWNLOADED){
            notifyUser();
        }
    }

    //DOWNLOADED - update notification
    private void notifyUser() {
        // The indefinite snackbar stays until its action calls completeUpdate, which installs the
        // downloaded update and restarts the app.
        Snackbar snackbar =
                Snackbar.make(findViewById(R.id.nav_view),
                        "Обновление загружено", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }
}
