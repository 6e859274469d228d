/*
 * Opens the app-private preferences file named radioapp and holds it for the object's lifetime.
 */
package com.app.radioapp.database.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("radioapp", Context.MODE_PRIVATE);
    }
}
