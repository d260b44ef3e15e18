/*
 * Builds the home screen: three buttons each open another screen, and two requests run at start.
 * Get_Ad asks the server through Retrofit for the ad, then saves its image link and website into
 * the private MyPref preferences, where other screens read them. MatchesApi posts to the
 * current-matches service with Volley, keeps the returned JSON array in matchlist and lists one
 * "team1 vs team2" row per match. Tapping a row reads that same array at the row's position and
 * passes the match's id, teams and current innings to tab_file.
 */
package com.bravelia.lplapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.lplapp.BoardActivity.BoardActivity;
import com.bravelia.lplapp.FantasyActivity.FantasyHome;
import com.bravelia.lplapp.MatchDetails.tab_file;
import com.bravelia.lplapp.Retrofit_Classes.APIClient;
import com.bravelia.lplapp.Retrofit_Classes.APiInterface;
import com.bravelia.lplapp.Retrofit_Classes.Getter_Login;
import com.bravelia.lplapp.TeamsActivity.TeamsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The start: stores the ad in MyPref, lists the current matches and opens the app's parts.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * It is opened in onCreate before either request, because Get_Ad reads adid and mobile from it
     * and stores its reply in it.
     */
    SharedPreferences prefs;
    /**
     * This is kept as a field so the click listener, which is set up later, can read the match at
     * the tapped row's position.
     */
    JSONArray matchlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        open(R.id.btn_board, BoardActivity.class);
        open(R.id.btn_teams, TeamsActivity.class);
        open(R.id.btn_fantasy, FantasyHome.class);
        Get_Ad();
        MatchesApi();
    }

    /**
     * Wires a button to start the given activity; the class parameter is final so the anonymous
     * listener can capture it.
     */
    private void open(int button, final Class<?> activity) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, activity));
            }
        });
    }

    // Stores the ad banner and its link, which tab_file shows.
    private void Get_Ad() {
        APiInterface aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Both values come from MyPref and are null when nothing has stored them yet.
        Call<Getter_Login> call = aPiInterface.Get_Ad(prefs.getString("adid", null), prefs.getString("mobile", null));
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, retrofit2.Response<Getter_Login> response) {
                Getter_Login ad = response.body();
                // Retrofit gives a null body for a non-2xx status, so nothing is stored in that
                // case and any earlier values stay.
                if (ad != null) {
                    prefs.edit().putString("ad_url", ad.getAd_url()).putString("website", ad.getWebsite()).apply();
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
            }
        });
    }

    // Lists the current matches; a tap opens the match's innings tabs.
    private void MatchesApi() {
        // There is no getParams override, so this POST carries no form fields.
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.CURRENT_MATCHES_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            matchlist = new JSONObject(response).getJSONArray("matchlist");
                            ArrayList<String> rows = new ArrayList<>();
                            // Rows are added in array order, so row i of the list is matchlist
                            // entry i, which the click handler relies on.
                            for (int i = 0; i < matchlist.length(); i++) {
                                JSONObject match = matchlist.getJSONObject(i);
                                // getString throws on a missing team1 or team2; that ends the
                                // whole parse in the catch before the list gets an adapter.
                                rows.add(match.getString("team1") + " vs " + match.getString("team2"));
                            }
                            ListView list = (ListView) findViewById(R.id.list_matches);
                            list.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, rows));
                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // optString returns an empty string for a missing key instead
                                    // of throwing, so the tab screen still opens.
                                    JSONObject match = matchlist.optJSONObject(position);
                                    startActivity(new Intent(MainActivity.this, tab_file.class)
                                            .putExtra("id", match.optString("id"))
                                            .putExtra("team1", match.optString("team1"))
                                            .putExtra("team2", match.optString("team2"))
                                            .putExtra("cur_inning", match.optString("cur_inning")));
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MainActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                });
        // Volley delivers the reply on the main thread, so the listener can touch views directly.
        Volley.newRequestQueue(this).add(postRequest);
    }
}
