/*
 * Keeps the application context in a static field for code that has no context of its own, such as
 * AdMediator, and answers whether a network is connected.
 */
package com.media.music.player;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getContext returns null.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Whether a network is connected. */
    public static boolean isEnabled() {
        // With no active network the info is null, which counts as not connected.
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
