package com.zenrorix.seithigal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import wordpress.WordPressSite;

/**
 * Starts the WordPress stand-in once, on the port of the app's settings, and waits for the app.
 */
public class Site {
    static boolean started;

    public static void start() throws Exception {
        if (!started) {
            WordPressSite.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
            started = true;
        }
    }

    /** Takes the active network away, as when the device is offline. */
    public static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** The titles of a category's posts in the data file, in the order the site serves them. */
    public static List<String> titles(String category) throws Exception {
        List<String> titles = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/wordpress/site.tsv"))) {
            String[] fields = line.split("\t");
            if (fields[0].equals("post") && fields[2].equals(category)) {
                titles.add(fields[3]);
            }
        }
        return titles;
    }

    /** Runs the main looper, its clock included, until the condition holds or ten seconds pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }
}
