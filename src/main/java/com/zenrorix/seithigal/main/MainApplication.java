/*
 * Stores the application context statically in onCreate, so code without a Context, such as
 * ApiClient, can read resources.
 */
package com.zenrorix.seithigal.main;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {

    static Context globalContext;

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = getApplicationContext();
    }

    public static Context getGlobalContext() {
        return globalContext;
    }
}
