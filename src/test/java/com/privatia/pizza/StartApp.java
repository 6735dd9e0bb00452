package com.privatia.pizza;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as Android would launch it, and prints what the first
 * screen shows: its title and the recipes in the list. Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during startup, so the title and list are final before printing.
        shadowOf(getMainLooper()).idle();
        System.out.println(activity.getTitle());
        // One indented line per recipe, in list order.
        for (RecipeModel recipe : activity.mRecipeModelArrayList) {
            System.out.println("  " + recipe.getNameRecipe());
        }
    }
}
