/*
 * Drives MainActivity under Robolectric through user actions: launching, picking drawer entries,
 * tapping list cards, opening the detail screen, marking favourites, pressing back, the rate
 * dialog, the interstitial ad and a flexible update. launch stores the controller, and later steps
 * use it for pause, resume and recreate. card scrolls and settles so a row's view exists, and tap
 * clicks it and returns the intent that was started. AppRate's singleton and the update stub both
 * keep static state, so newProcess clears the first before each test and noUpdate resets the
 * second after it.
 */
package com.privatia.pizza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import hotchemi.android.rate.AppRate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's jobs, each started where a user starts it: MainActivity, launched by Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    /**
     * The rate test also calls this mid-test, so its second launch acts like a new process.
     * set(null, null) works because the field is static.
     */
    @Before
    public void newProcess() throws Exception {
        // AppRate keeps the first activity it is given; a new process starts without it.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @After
    public void noUpdate() {
        // With no arguments offerUpdate sets UPDATE_NOT_AVAILABLE and no allowed types, undoing a
        // test's offerUpdate(0).
        AppUpdateManager.offerUpdate();
    }

    private MainActivity launch() {
        // setup runs create, start, resume and visible; the idle then runs what those posted to
        // the main looper, such as the stub Task's success callbacks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** Runs what the main thread has queued and draws the screen each frame, so animations end. */
    private static void settle(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 steps of 50 ms advance the looper clock one second in total, drawing after each step
        // so running animations get frames and finish.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
    }

    private static void select(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the menu item as if it were picked, so MainActivity's selection handling runs
        // exactly as for a tap in the drawer.
        nav.getMenu().performIdentifierAction(id, 0);
        settle(activity);
    }

    private static List<Integer> ids(MainActivity activity) {
        List<Integer> ids = new ArrayList<>();
        for (RecipeModel recipe : activity.mRecipeModelArrayList) {
            ids.add(recipe.getId());
        }
        return ids;
    }

    private static View card(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_recipe);
        // Scrolling and settling lay out the row, so findViewHolderForAdapterPosition finds a
        // holder even for positions that start off screen.
        list.scrollToPosition(position);
        settle(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent tap(MainActivity activity, int position) {
        card(activity, position).performClick();
        // Robolectric records started intents instead of launching them; this takes the next one,
        // or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View findText(View view, String text) {
        // Depth-first; contentEquals also matches styled text. The first match wins, and null
        // means no match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void startListsCategoryOneWithNamesAndPictures() throws Exception {
        MainActivity activity = launch();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(R.id.act_cat_1, nav.getCheckedItem().getItemId());
        assertNotNull(activity.getSupportActionBar());
        assertEquals(46, activity.mRecipeModelArrayList.size());

        View first = card(activity, 0);
        assertEquals(activity.getString(R.string.name_1),
                ((TextView) first.findViewById(R.id.name_recipe_main)).getText().toString());
        ImageView picture = first.findViewById(R.id.recipe_icon_main);
        // Stops as soon as a drawable is set; otherwise gives up after 50 rounds, with the real
        // sleep letting work outside the main looper finish, and the assertion then fails.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void categoriesListTheirRowsAndSetTheTitle() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so the later check sees the close done by the
        // selection.
        drawer.openDrawer(GravityCompat.START, false);
        select(activity, R.id.act_cat_2);
        // Category two holds these four ids, in this order.
        assertEquals(Arrays.asList(32, 41, 43, 44), ids(activity));
        assertEquals(activity.getString(R.string.Menu_main2), activity.getTitle().toString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        select(activity, R.id.act_cat_1);
        assertEquals(46, activity.mRecipeModelArrayList.size());
        assertEquals(activity.getString(R.string.Menu_main), activity.getTitle().toString());
    }

    @Test
    public void tapOpensTheRecipeDetail() {
        // The fifth card, at position 4, carries id 5, so the detail screen must show name_5.
        Intent intent = tap(launch(), 4);
        assertEquals(InfoRecipeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("id", 0));
        // The detail screen is built from the captured intent, since it was never launched for
        // real.
        InfoRecipeActivity detail = Robolectric.buildActivity(InfoRecipeActivity.class, intent).setup().get();
        assertEquals(detail.getString(R.string.name_5), detail.getTitle().toString());
        assertEquals(detail.getString(R.string.name_5),
                ((TextView) detail.findViewById(R.id.info_name)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.info_image)).getDrawable());
    }

    @Test
    public void favouritesListMarkedRecipesAndSurviveRecreation() {
        MainActivity activity = launch();
        Intent intent = tap(activity, 2);
        ActivityController<InfoRecipeActivity> detail = Robolectric.buildActivity(InfoRecipeActivity.class, intent).setup();
        // Read as a TextView, which is enough because Button extends it.
        TextView mark = detail.get().findViewById(R.id.info_favorite);
        assertEquals(activity.getString(R.string.favorite_add), mark.getText().toString());
        mark.performClick();
        assertEquals(activity.getString(R.string.favorite_remove), mark.getText().toString());

        select(activity, R.id.nav_favorite_page);
        // Only the card at position 2, id 3, is marked.
        assertEquals(Arrays.asList(3), ids(activity));
        assertEquals(activity.getString(R.string.Menu_favorite), activity.getTitle().toString());
        // recreate builds a new instance behind the same controller; the list it shows must come
        // again from the database.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(3), ids(controller.get()));

        // Unmarks through the still-open detail screen, so the empty list after resume shows that
        // resume reloads favourites.
        mark.performClick();
        controller.pause().resume();
        assertTrue(ids(controller.get()).isEmpty());
    }

    @Test
    public void tappedPositionIsSavedAndScrolledBackTo() {
        MainActivity activity = launch();
        tap(activity, 20);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        // The tapped position is stored under "position" in the default preferences.
        assertEquals(20, settings.getInt("position", -1));

        RecyclerView list = activity.findViewById(R.id.recyclerview_recipe);
        // After scrolling to the top, resume has to scroll back to 20. That row ends up as the
        // last visible one because scrolling down to a position brings it in at the bottom.
        list.scrollToPosition(0);
        controller.pause().resume();
        settle(activity);
        assertEquals(20, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void aboutOpensItsScreen() {
        MainActivity activity = launch();
        select(activity, R.id.about);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        assertNotNull(findText(about.getWindow().getDecorView(), about.getString(R.string.about_text)));
    }

    @Test
    public void feedbackOpensTheStorePage() {
        MainActivity activity = launch();
        select(activity, R.id.nav_feedback);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.privatia.pizza", intent.getDataString());
    }

    @Test
    public void backClosesTheDrawerBeforeLeaving() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer; the second finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogShowsOnceTheInstallIsOldAndUsed() throws Exception {
        MainActivity activity = launch();
        // A fresh install gets no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Sets the install date back four days (4 × 24 × 3600 × 1000 = 345,600,000 ms) and the
        // launch count to 7. commit writes synchronously, so the next launch reads these values.
        activity.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L)
                .putInt("android_rate_launch_times", 7)
                .commit();
        newProcess();
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.new_rate_dialog_title),
                shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.new_rate_dialog_never),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Choosing "never" must leave a log entry tagged with MainActivity's class name.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(activity);
        assertFalse(ShadowLog.getLogsForTag(MainActivity.class.getName()).isEmpty());
    }

    @Test
    public void interstitialShowsOnTheFirstTapAndEveryThird() {
        MainActivity activity = launch();
        // In the stub, loadAd sets loaded and show clears it. So isLoaded going false means the ad
        // was shown, and only taps one and three show it.
        assertTrue(activity.mInterstitialAd.isLoaded());
        tap(activity, 0);
        assertFalse(activity.mInterstitialAd.isLoaded());
        // Resuming loads the ad again.
        controller.pause().resume();
        assertTrue(activity.mInterstitialAd.isLoaded());
        tap(activity, 0);
        assertTrue(activity.mInterstitialAd.isLoaded());
        tap(activity, 0);
        assertFalse(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void flexibleUpdateDownloadsAndRestarts() {
        assertNull(findText(launch().getWindow().getDecorView(), "Обновление загружено"));

        // Offers update type 0. The stub's flow then reports DOWNLOADED at once, and the activity
        // shows its "Обновление загружено" message with a RESTART action.
        AppUpdateManager.offerUpdate(0);
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "Обновление загружено"));
        // A cancelled result for request code 100 must log under the tag "TEST ", including its
        // trailing space.
        activity.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowLog.getLogsForTag("TEST ").isEmpty());
        // RESTART calls completeUpdate, which in the stub marks the update INSTALLED and withdraws
        // the offer.
        findText(root, "RESTART").performClick();
        AppUpdateInfo[] info = new AppUpdateInfo[1];
        // A fresh manager sees that state because the stub keeps it in static fields. The array
        // carries the result out of the lambda, and idle runs the callback that the stub Task
        // posted.
        AppUpdateManagerFactory.create(root.getContext()).getAppUpdateInfo().addOnSuccessListener(i -> info[0] = i);
        shadowOf(getMainLooper()).idle();
        assertEquals(InstallStatus.INSTALLED, info[0].installStatus());
        assertEquals(UpdateAvailability.UPDATE_NOT_AVAILABLE, info[0].updateAvailability());
    }
}
