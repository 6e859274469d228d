package com.app.radioapp.utils;

import com.app.radioapp.models.Radio;

import java.util.ArrayList;

public class Constant {

    // Base URL of the station's content API; each request appends its endpoint. Runs and tests
    // point it at the stand-in.
    public static String API_URL = "https://api.station-host.example/api/aplicativo/APP_ID/";

    // Filled by the splash from get_info; the main screen shows the first entry.
    public static ArrayList<Radio> item_radio = new ArrayList<>();
}
