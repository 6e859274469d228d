package com.app.radioapp.activities;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.radioapp.utils.Theme;
import com.onesignal.OneSignal;

public class MyApplication extends Application {

    // The default theme until the splash reads the active one from get_temas.
    public static Theme theme = new Theme("");

    private String onesignal_app_id;

    private RequestQueue requestQueue;

    /**
     * The one Volley queue that all screens share, started at its first use and kept while the app
     * lives, so that no request starts threads of its own.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public String getOnesignalAppId() {
        return onesignal_app_id;
    }

    public void setOnesignalAppId(String onesignal_app_id) {
        this.onesignal_app_id = onesignal_app_id;
    }

    /**
     * Sets up push notifications with the OneSignal app id that get_info gave.
     */
    public void initNotification() {
        OneSignal.initWithContext(this);
        OneSignal.setAppId(onesignal_app_id);
    }
}
