/*
 * Reads a match id and an innings from its starting intent and posts both as form fields to the
 * scorecard service with Volley. It turns the reply's "scorecard" array into one text line per
 * batter. The lines go to a RecyclerViewAdapter set on the layout's list once the whole array has
 * parsed. A network error instead shows a "Network Issues" toast.
 */
package com.bravelia.lplapp.ScoreCardActivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.lplapp.FantasyActivity.RecyclerViewAdapter;
import com.bravelia.lplapp.R;
import com.bravelia.lplapp.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The batting card of one innings of a match (extras "id" and "inning"), one row per batter.
 * tab_file hosts one per innings tab.
 */
public class ScoreActivity extends Activity {
    RecyclerView recyclerView;
    /**
     * Both are set in onCreate before ScoreCardApi runs, because getParams reads them when Volley
     * sends the request.
     */
    String matchid, inning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        matchid = getIntent().getStringExtra("id");
        inning = getIntent().getStringExtra("inning");
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ScoreCardApi();
    }

    private void ScoreCardApi() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.SCORECARD_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray card = new JSONObject(response).getJSONArray("scorecard");
                            String[] rows = new String[card.length()];
                            for (int i = 0; i < card.length(); i++) {
                                // A batter missing any of the three keys makes getString throw, so
                                // no card is shown at all.
                                JSONObject batter = card.getJSONObject(i);
                                // For pname "Dev Patel", runs "45" and balls "30", this gives "Dev
                                // Patel  45 (30)", with two spaces after the name.
                                rows[i] = batter.getString("pname") + "  " + batter.getString("runs")
                                        + " (" + batter.getString("balls") + ")";
                            }
                            recyclerView.setAdapter(new RecyclerViewAdapter(rows));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ScoreActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", matchid);
                params.put("inning", inning);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(postRequest);
    }
}
