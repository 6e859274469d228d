/*
 * Shows a news list, fetched from the get_noticias endpoint, in a RecyclerView; pull-to-refresh
 * empties the list and loads it again. carregarList posts the request. Its callbacks append each
 * item to noticiaModelArrayList, reverse the list and set a new Noticias_rv_adapter. For an empty
 * body, an empty array, malformed JSON or a network error, they show a status text in place of the
 * progress bar instead. This screen sets no theme from MyApplication.
 */
package com.app.radioapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.radioapp.R;
import com.app.radioapp.adapters.Noticias_rv_adapter;
import com.app.radioapp.models.NoticiaModel;
import com.app.radioapp.utils.Constant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Noticias extends AppCompatActivity {

    Toolbar toolbar;
    private Noticias_rv_adapter adapter;
    /**
     * carregarList appends to this list and the adapter reads it; the refresh handler clears it.
     */
    private ArrayList<NoticiaModel> noticiaModelArrayList = new ArrayList<>();
    private RecyclerView my_recycler_view;
    private ProgressBar pg;
    private TextView tv;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticias);



        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Noticias");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary1));
        pg = findViewById(R.id.pg);
        tv = findViewById(R.id.tv);


        my_recycler_view = findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        my_recycler_view.setItemAnimator(new DefaultItemAnimator());
        my_recycler_view.setHasFixedSize(true);


        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The list is emptied before reloading because carregarList only appends.
                        noticiaModelArrayList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        carregarList();
                    }
                });

        // The first load runs on an empty list, so no clearing is needed here.
        carregarList();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item ends the screen, which covers the up arrow enabled above.
        finish();
        return super.onOptionsItemSelected(item);
    }







    /**
     * Fetches the news with a POST whose only parameter is the get_noticias marker, and fills the
     * list asynchronously.
     */
    private void carregarList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.API_URL + "get_noticias",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("livro",response);
                        // A zero-length body shows the not-found text without attempting to parse.
                        if (response.length() > 0) {
                            try {
                                JSONArray jArray = new JSONArray(response);
                                for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject json_data = jArray.getJSONObject(i);
                                        NoticiaModel item = new NoticiaModel();
                                        // optString returns an empty string for a missing key, so
                                        // a news item with no image or title is still added.
                                        item.setNoticia_description(json_data.optString("descricao"));
                                        item.setNoticia_titulo(json_data.optString("titulo"));
                                        item.setNoticia_image(json_data.optString("imagem"));
                                        noticiaModelArrayList.add(item);
                                    }
                                pg.setVisibility(View.GONE);
                                if (noticiaModelArrayList.size() == 0) {
                                    tv.setVisibility(View.VISIBLE);
                                    // A well-formed empty array leads to the same text as an empty
                                    // body.
                                    tv.setText("Nenhuma noticias encontrada");
                                } else {
                                    tv.setVisibility(View.INVISIBLE);
                                    // Reversing shows the last array element first: three items
                                    // [a, b, c] display as c, b, a.
                                    Collections.reverse(noticiaModelArrayList);
                                    adapter = new Noticias_rv_adapter(Noticias.this, noticiaModelArrayList);
                                    my_recycler_view.setAdapter(adapter);
                                }


                            } catch (JSONException e) {
                                // On malformed JSON the error text replaces the progress bar.
                                e.printStackTrace();
                                pg.setVisibility(View.GONE);
                                tv.setVisibility(View.VISIBLE);
                                tv.setText("Erro ao carregar");
                            }
                        } else {
                            pg.setVisibility(View.GONE);
                            tv.setVisibility(View.VISIBLE);
                            tv.setText("Nenhuma noticias encontrada");
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors show the same message, whatever the status
                        // code.
                        pg.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("Erro ao carregar");
                        // Connection failures carry no network response
                        if (error.networkResponse == null) {
                            return;
                        }
                        // Errors with a response are logged too.
                        try {
                            // The body bytes are decoded as UTF-8. The
                            // UnsupportedEncodingException is only declared, because every Java
                            // platform supports UTF-8.
                            Log.e("onErrorResponse: ", new String(error.networkResponse.data, "UTF-8"));
                            Log.e("onErrorResponse: ", error.networkResponse.headers.toString());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("get_noticias", "get_noticias");


                return params;
            }
        };

        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();

        requestQueue.add(stringRequest);
        // The refresh spinner stops right after queuing, so it does not wait for the answer.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
