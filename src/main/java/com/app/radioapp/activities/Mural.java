/*
 * Shows a message wall loaded from the get_mural endpoint. The floating button opens a dialog
 * where the user posts a message with a name. carregarList fetches the whole wall and appends it
 * to muralModelArrayList, so each caller empties that list first: the pull-to-refresh handler and
 * addMural's success callback clear it, and the first load starts from an empty list. Posting goes
 * through addMural, whose success callback reloads the wall. Outcomes are reported with toasts,
 * and any menu item closes the screen.
 */
package com.app.radioapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.app.radioapp.adapters.Mural_rv_adapter;
import com.app.radioapp.models.MuralModel;
import com.app.radioapp.utils.Constant;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mural extends AppCompatActivity {

    Toolbar toolbar;
    private Mural_rv_adapter adapter;
    /**
     * Shared by the adapter and the load callback; it holds entries in server order until
     * carregarList reverses them.
     */
    private ArrayList<MuralModel> muralModelArrayList = new ArrayList<>();
    private RecyclerView my_recycler_view;
    private ProgressBar pg;
    private TextView tv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FloatingActionButton fab;
    /**
     * Holds the most recently created post dialog, so the save button can dismiss it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so it is already in place when the layout's
        // views are inflated.
        setTheme(MyApplication.theme.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mural);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Mural");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // This flag lets the window draw the status bar background, which setStatusBarColor needs
        // in order to take effect.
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
                        // carregarList only appends, so the list is emptied and the adapter
                        // notified before the reload.
                        muralModelArrayList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        carregarList();
                    }
                });


        carregarList();



        fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a fresh dialog layout, so its fields start empty.
                View view = getLayoutInflater().inflate(R.layout.alert_add_mural,null);
                AlertDialog.Builder alert = new AlertDialog.Builder(Mural.this);
                alert.setView(view);

                Button bt_salvar = view.findViewById(R.id.bt_salvar);

                EditText ed_nome = view.findViewById(R.id.ed_nome);
                EditText ed_mensagem = view.findViewById(R.id.ed_mensagem);


                bt_salvar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both fields must be non-empty. The text is not trimmed, so a value made
                        // only of spaces passes.
                        if(ed_nome.getText().toString().length() == 0){
                            toast("Informe seu nome");
                            return;
                        }

                        if(ed_mensagem.getText().toString().length() == 0){
                            toast("Informe a mensagem");
                            return;
                        }

                        addMural(ed_nome.getText().toString(),ed_mensagem.getText().toString());

                        // The dialog closes right after the request is queued. The server's answer,
                        // or the failure to send, arrives later as a toast.
                        dialog.dismiss();


                    }
                });

                // dialog is assigned before the dialog is shown, so the save listener finds this
                // dialog when clicked. A later tap replaces the field with the new dialog.
                dialog = alert.create();
                dialog.show();
            }
        });
    }


    /**
     * Posts one message as form parameters with the set_mural marker, then reloads the wall when
     * the server answers with any JSON object.
     */
    private void addMural(final String nome, final String mensagem){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.API_URL + "set_mural",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("livro",response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // resposta is optional. When present, its text is shown as the outcome
                            // message.
                            if(json.has("resposta")){
                                toast(json.getString("resposta"));
                            }
                            // The reload runs only when the answer parses as a JSON object.
                            // Otherwise the exception is only printed and the wall stays as it
                            // was.
                            muralModelArrayList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            carregarList();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        toast("Mensagem não enviada");
                        // Connection failures carry no network response
                        if (error.networkResponse == null) {
                            return;
                        }
                        try {
                            // The error body is decoded as UTF-8 and logged along with the
                            // response headers.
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
                // nome and mensagem are prefixed with an empty string, which turns a null into the
                // text "null" instead of failing.
                Map params = new HashMap();
                // The marker set_mural is sent as both key and value.
                params.put("set_mural","set_mural");
                params.put("nome", ""+ nome);
                params.put("mensagem",""+mensagem);

                return params;
            }
        };

        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();

        requestQueue.add(stringRequest);
    }

    /**
     * Shows a short toast on this activity; used for validation messages and the server's answer.
     */
    private void toast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Queues a POST to get_mural and appends each returned entry to muralModelArrayList. Callers
     * must clear the list first, or entries repeat.
     */
    private void carregarList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.API_URL + "get_mural",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("livro",response);
                        // An empty body counts as an empty wall rather than an error.
                        if (response.length() > 0) {
                            try {
                                JSONArray jArray = new JSONArray(response);
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json_data = jArray.getJSONObject(i);
                                    MuralModel item = new MuralModel();
                                    // optInt gives 0 for a missing or non-numeric id, and
                                    // optString gives an empty string, so a partial entry never
                                    // throws.
                                    item.setId(json_data.optInt("id"));
                                    item.setMensagem(json_data.optString("mensagem"));
                                    item.setNome(json_data.optString("nome"));

                                    muralModelArrayList.add(item);
                                }
                                pg.setVisibility(View.GONE);
                                if (muralModelArrayList.size() == 0) {
                                    tv.setVisibility(View.VISIBLE);
                                    tv.setText("Mural vazio");
                                } else {
                                    tv.setVisibility(View.INVISIBLE);
                                    // Reversing flips the server order, so entries [a, b, c] show
                                    // as c, b, a.
                                    Collections.reverse(muralModelArrayList);
                                    // A fresh adapter is set each time, over the same list that
                                    // the refresh handler later clears.
                                    adapter = new Mural_rv_adapter(Mural.this, muralModelArrayList);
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
                        pg.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("Erro ao carregar");
                        // Connection failures carry no network response
                        if (error.networkResponse == null) {
                            return;
                        }
                        // Errors with a response are logged too.
                        try {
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
                // Only the get_mural marker is sent; the request carries no other parameters.
                Map<String, String> params = new HashMap<>();
                params.put("get_mural", "get_mural");


                return params;
            }
        };

        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();

        requestQueue.add(stringRequest);
        // The spinner stops as soon as the request is queued, before any answer arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
