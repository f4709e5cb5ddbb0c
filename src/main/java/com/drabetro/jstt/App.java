/*
 * Holds the running Application in a static field, set in onCreate, plus a Handler on the main
 * looper for posting work to the UI thread.
 */
package com.drabetro.jstt;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class App extends Application {

    private static App inst;

    //主线程handler
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;
        handler = new Handler(Looper.getMainLooper());
    }

    public static App getInst() {
        return inst;
    }

    public Handler getHandler() {
        return handler;
    }

}
