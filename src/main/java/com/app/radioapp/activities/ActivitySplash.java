/*
 * Shows a progress bar while two Volley requests run on the application's shared queue. One
 * request loads the radio list into Constant.item_radio and may start notifications. The other
 * picks the active theme into MyApplication.theme. Both callbacks raise the shared counter
 * respostas, and whichever raises it to two opens MainActivity and finishes the splash. The radio
 * path always passes through startMainActivity, which delays its increment by two seconds, so the
 * theme callback opens the next screen only when it answers after that delay.
 */
package com.app.radioapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.radioapp.R;
import com.app.radioapp.database.prefs.SharedPref;
import com.app.radioapp.models.Radio;
import com.app.radioapp.utils.Constant;
import com.app.radioapp.utils.Theme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that sends two requests at once: radio configuration and theme. MainActivity opens
 * once, when both have answered, whatever their outcome, and no sooner than two seconds after the
 * radio answer.
 */
public class ActivitySplash extends AppCompatActivity {

    public static final String TAG = ActivitySplash.class.getSimpleName();

    ProgressBar progressBar;

    SharedPref sharedPref;
    String onesignal_app_id = "";
    // Counts the two requests' answers; the second one opens MainActivity.
    int respostas = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedPref = new SharedPref(this);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);



        // Both requests are queued one after the other without waiting, so their answers can
        // arrive in either order; the counter covers both orders.
        initAppConfiguration();
        carregarTema();
    }

    /**
     * Initializes the app configuration for the splash screen activity.
     * This includes requesting radio configuration.
     */
    private void initAppConfiguration() {
        requestRadioConfig();
    }

    private void carregarTema(){
        // The request goes through the single queue held by MyApplication, as in the other
        // screens.
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.API_URL + "get_temas",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Temas",response);
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);

                                // Each entry whose status is "ativo" replaces MyApplication.theme,
                                // so when several are active the last one in the array wins. With
                                // none, the field keeps whatever value it had.
                                if(object.getString("status").equals("ativo")){
                                    MyApplication.theme = new Theme(object.getString("temas"));
                                }

                            }
                            // After parsing succeeds, after a JSONException, and after a network
                            // error, MainActivity opens here if the radio answer came first.
                            if (++respostas < 2) {
                                return;
                            }
                            Intent main = new Intent(ActivitySplash.this.getBaseContext(), MainActivity.class);
                            startActivity(main);
                            finish();
                        }catch (JSONException e){
                            e.printStackTrace();
                            if (++respostas < 2) {
                                return;
                            }
                            Intent main = new Intent(ActivitySplash.this.getBaseContext(), MainActivity.class);
                            startActivity(main);
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (++respostas < 2) {
                    return;
                }
                Intent main = new Intent(ActivitySplash.this.getBaseContext(), MainActivity.class);
                startActivity(main);
                finish();
            }
        });
        queue.add(stringRequest);
    }

    private void requestRadioConfig() {
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();

        String url = Constant.API_URL + "get_info";

        // POST with no body parameters; the anonymous subclass braces at the end override nothing.
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // An empty body skips parsing but still reaches startMainActivity below.
                if (result.length() > 0) {
                    Log.d("JSON_RESULT", result);
                    try {
                        JSONArray jArray = new JSONArray(result);

                        // Each array element becomes one Radio appended to the static
                        // Constant.item_radio list. Nothing here clears that list first.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            Radio item = new Radio();
                            // optString returns an empty string for a missing key, so an absent
                            // field never throws in this loop.
                            item.setRadio_url(json_data.optString("radio_url"));
                            item.setRadio_name(json_data.optString("radio_name"));
                            item.setRadio_genre(json_data.optString("radio_genero"));
                            item.setBackground_image_url(json_data.optString("radio_bg"));
                            item.setRadio_image_url(json_data.optString("radio_image"));


                            String onesignal_app_id = json_data.optString("onesignal_app_id");

                            // Notification setup runs once for each element that carries a
                            // non-empty onesignal_app_id. For a missing key optString gives an
                            // empty string, so the isEmpty check is what skips setup.
                            if(onesignal_app_id != null && !onesignal_app_id.isEmpty()) {
                                MyApplication myApp = (MyApplication) getApplication();
                                myApp.setOnesignalAppId(onesignal_app_id);
                                myApp.initNotification();
                            }

                            Constant.item_radio.add(item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Reached after success, an empty body or a JSONException. The error listener
                // below gets here too.
                startMainActivity();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure still leads to MainActivity, after the toast and the same
                // two-second delay.
                Toast.makeText(getApplicationContext(), "Erro ao carregar", Toast.LENGTH_SHORT).show();
                startMainActivity();
            }
        }) {
        };

        queue.add(MyStringRequest);

    }

    private void startMainActivity() {
        Handler handler = new Handler();
        // The Handler binds to the main thread that delivers Volley responses. MainActivity opens
        // 2000 ms later if the theme answer has come, and finish() removes the splash from the
        // back stack.
        handler.postDelayed(() -> {
            // If the theme callback has already raised the counter to one, this increment reaches
            // two and opens MainActivity. Otherwise the counter stays at one, and the theme
            // callback opens MainActivity when it answers.
            if (++respostas < 2) {
                return;
            }
            Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainActivity);
            finish();
        }, 2000);
    }
}
