/*
 * Lists team members, fetched as a JSON array from the get_equipe endpoint, in a RecyclerView;
 * pull-to-refresh repeats the load. carregarLista clears the shared list and queues the request.
 * The callbacks then fill the list and either show the empty-state text or build a new
 * EquipeRvAdapter over it. Any menu item, including the up arrow, closes the screen.
 */
package com.app.radioapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.app.radioapp.R;
import com.app.radioapp.adapters.EquipeRvAdapter;
import com.app.radioapp.models.EquipeModel;
import com.app.radioapp.utils.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Equipe extends AppCompatActivity {

    Toolbar toolbar;
    private EquipeRvAdapter adapter;
    /**
     * Backs the adapter. It is cleared at the start of each load and filled by the response
     * callback.
     */
    private ArrayList<EquipeModel> equipeModels = new ArrayList<>();
    private RecyclerView my_recycler_view;
    private ProgressBar pg;
    private TextView tv;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme id comes from MyApplication.theme, which the splash screen's theme request
        // sets.
        setTheme(MyApplication.theme.getThemeId());
        setContentView(R.layout.activity_equipe);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Equipes");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        pg = findViewById(R.id.pg);
        tv = findViewById(R.id.tv);




        my_recycler_view = findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        my_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells the RecyclerView that item changes do not change its own size, so
        // it can skip a full relayout.
        my_recycler_view.setHasFixedSize(true);


        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        carregarLista();
                    }
                }
        );
        // Initial load. The layout's progress bar stays visible until one of the callbacks hides
        // it.
        carregarLista();

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item finishes the activity, not only the home arrow enabled above.
        finish();
        return super.onOptionsItemSelected(item);
    }

    private void carregarLista(){
        RequestQueue queue = ((MyApplication) getApplication()).getRequestQueue();
        // The refresh spinner stops as soon as the load starts, not when the answer arrives.
        mSwipeRefreshLayout.setRefreshing(false);
        // Clearing before the request, and notifying any existing adapter, keeps the RecyclerView
        // from showing entries that are no longer in the list.
        equipeModels.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


        // JsonArrayRequest parses the body itself. A body that is not a JSON array goes to the
        // error listener instead of onResponse.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, Constant.API_URL + "get_equipe", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            for (int i = 0; i < response.length(); i++) {

                                JSONObject object = response.getJSONObject(i);
                                EquipeModel model = new EquipeModel();
                                // getString throws JSONException on a missing key. That ends the
                                // loop and skips the view updates that follow; members added
                                // before it stay in the list.
                                model.setNome(object.getString("nome"));
                                model.setPrograma(object.getString("programa"));
                                model.setFacebook(object.getString("facebook"));
                                model.setInstagram(object.getString("instagram"));
                                model.setWhatsapp(object.getString("whatsapp"));
                                model.setDescricao(object.getString("descricao"));
                                model.setImg_equipe(object.getString("img_equipe"));

                                equipeModels.add(model);
                            }
                            pg.setVisibility(View.GONE);
                            if (equipeModels.size() == 0) {
                                tv.setVisibility(View.VISIBLE);
                                tv.setText("Nenhuma equipe encontrada");
                            } else {
                                tv.setVisibility(View.INVISIBLE);
                                // A new adapter is built on each successful load instead of
                                // reusing the old one.
                                adapter = new EquipeRvAdapter(Equipe.this, equipeModels);
                                my_recycler_view.setAdapter(adapter);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
                pg.setVisibility(View.GONE);
                // The error path runs the same view update as the success path, over whatever the
                // list holds at this point.
                if (equipeModels.size() == 0) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("Nenhuma equipe encontrada");
                } else {
                    tv.setVisibility(View.INVISIBLE);
                    adapter = new EquipeRvAdapter(Equipe.this, equipeModels);
                    my_recycler_view.setAdapter(adapter);
                }
            }
        });

        queue.add(jsonArrayRequest);

    }
}
