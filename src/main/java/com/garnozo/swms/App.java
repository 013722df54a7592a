/*
 * Stores the application Context in a static field during onCreate, for code that has no Context
 * of its own; getAppContext returns null until then.
 */
package com.garnozo.swms;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
