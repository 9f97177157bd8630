/*
 * Holds shared keys for preferences and intent extras, a process-wide preferences wrapper, lazily
 * built API clients and a connectivity check. getInstance returns one Utils bound to a private
 * SharedPreferences file. Its setters write with commit and its getters fall back to fixed
 * defaults.
 */
package com.zenrorix.seithigal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrorix.seithigal.main.MainApplication;
import com.zenrorix.seithigal.rest.ApiClient;
import com.zenrorix.seithigal.rest.ApiInterface;

public class Utils {

    public static final String PREF_NAME = "zenrorix_news_app.com.zenrorix.seithigal";
    public static final String PREF_FIRST_RUN = "pref_first_run";
    public static final String PREF_IS_FIRST = "pref_is_first";
    /**
     * Read by the messaging service to decide whether to show a push.
     */
    public static final String PREF_IS_NOTIFY = "pref_is_notify";

    public static final String EXTRA_WEBVIEW_URL = "extra_webview_url";
    public static final String EXTRA_WEBVIEW_TITLE = "extra_webview_title";
    public static final String EXTRA_WEBVIEW_IMG = "extra_webview_image";
    public static final String EXTRA_IS_FROM_NOTIFICATION = "extra_is_from_notification";
    public static final String EXTRA_IS_FROM_SPLASH = "extra_is_splash";
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";

    public static final String EXTRA_IS_NIGHT_MODE = "extra_is_night_mode";
    public static final String BROAD_CAST_RECEIVER_THEME = "broad_cast_receiver_theme";

    /**
     * Each is built once on first request and shared afterward; the two come from separate
     * ApiClient factories.
     */
    public static ApiInterface apiService;
    public static ApiInterface apiService2;

    /**
     * One editor is created per instance and reused by every setter.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    Context context;

    public Utils(Context context) {
        this.context = context;

        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        edit = pref.edit();
    }

    /**
     * Once set, the instance keeps the Context from its first call; contexts passed in later are
     * ignored.
     */
    static Utils utils = null;

    /**
     * Synchronized so two threads racing on first use cannot build two instances.
     */
    public synchronized static Utils getInstance(Context context) {
        if (utils == null) {
            utils = new Utils(context);
        }
        return utils;
    }

    public synchronized static ApiInterface getAPIInstance() {

        if (apiService == null)
            apiService = ApiClient.getClient().create(ApiInterface.class);

        return apiService;
    }
    public synchronized static ApiInterface getAPIInstance2() {

        if (apiService2 == null)
            apiService2 = ApiClient.getClient2().create(ApiInterface.class);

        return apiService2;
    }
    public static boolean isOnline() {
        // Uses the application-wide context, so callers need none; no active network, or one not
        // connected, counts as offline.
        ConnectivityManager conMgr = (ConnectivityManager) MainApplication.getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            return false;
        }
        return true;
    }

    public void setString(String KEY, String value) {
        edit.putString(KEY, value);
        // commit writes synchronously, blocking the calling thread until the file is written.
        edit.commit();
    }

    public String getString(String KEY) {
        // Missing keys read as "", 0 and false in these getters, so absence and a stored default
        // look alike.
        return pref.getString(KEY, "");
    }

    public void setInt(String KEY, int value) {
        edit.putInt(KEY, value);
        edit.commit();
    }

    public int getInt(String KEY) {
        return pref.getInt(KEY, 0);
    }

    public void setBoolean(String KEY, boolean value) {
        edit.putBoolean(KEY, value);
        edit.commit();
    }

    public boolean getBoolean(String KEY) {
        return pref.getBoolean(KEY, false);
    }
}
