package com.zenrorix.seithigal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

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
    /**
     * Shared by all tests in the JVM; null means not running.
     */
    static HttpServer server;

    public static void start() throws Exception {
        if (server == null) {
            // Only the port is taken from api_base_url, so the app's requests reach this server.
            server = WordPressSite.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
        }
    }

    /** Stops the site, so that requests to it fail; start() brings it back. */
    public static void stop() {
        // Needs a running server: a second stop without start finds server null. Delay 0 stops at
        // once.
        server.stop(0);
        server = null;
    }

    /** Takes the active network away, as when the device is offline. */
    public static void goOffline() {
        // With null network info, getActiveNetworkInfo returns null, as on a device with no
        // connection.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /** Gives the device a connected Wi-Fi network again. */
    public static void goOnline() {
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The titles of a category's posts in the data file, in the order the site serves them. */
    public static List<String> titles(String category) throws Exception {
        List<String> titles = new ArrayList<>();
        // The path is relative to the working directory. Fields are tab-separated: 0 the record
        // kind, 2 the category id, 3 the title; a post line with fewer than four fields throws.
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
        // Wall-clock limit of 10000 ms. Each round moves the looper clock 20 ms and sleeps 5 ms so
        // replies from other threads can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // Checks once more, so a condition that turns true on the last round passes and a timeout
        // fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
