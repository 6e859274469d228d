package com.app.radioapp.activities;

import android.app.Application;

import com.app.radioapp.utils.Theme;
import com.onesignal.OneSignal;

public class MyApplication extends Application {

    // The default theme until the splash reads the active one from get_temas.
    public static Theme theme = new Theme("");

    private String onesignal_app_id;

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
