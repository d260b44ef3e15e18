/*
 * Lets the current device create a fantasy team and add players to it, using the Android ID as the
 * key for its team requests. On creation Get_teamApi asks the server whether this device already
 * has a team and switches between the team-name form and the player list. It also builds the
 * Retrofit interface that getOutstanding needs, so it must run first. A new name is saved by
 * SaveTeamApi. Adding a player opens a dialog whose suggestions come from Get_PlayerApi over
 * Volley; Save_PlayerAPI posts the pick and reloads the list through getOutstanding on success.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.lplapp.MyDividerItemDecoration;
import com.bravelia.lplapp.R;
import com.bravelia.lplapp.Retrofit_Classes.APIClient;
import com.bravelia.lplapp.Retrofit_Classes.APiInterface;
import com.bravelia.lplapp.Retrofit_Classes.Getter_Login;
import com.bravelia.lplapp.TeamsActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.lplapp.TeamsActivity.ModelMember;
import com.bravelia.lplapp.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCreateTeam extends Fragment {
    View view;
    ViewPagerAdapter viewPagerAdapter;
    ListView list;
    AutoCompleteTextView autoComplete_area;
    /**
     * pdialog is shared by Get_teamApi, SaveTeamApi and Get_PlayerApi, and each call replaces it,
     * so a callback dismisses whichever dialog the field holds when it runs. pdialog_pl belongs to
     * getOutstanding and pdialog_save to Save_PlayerAPI.
     */
    ProgressDialog pdialog,pdialog_pl,pdialog_save;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Suggestions for the add-player dialog, refilled by Get_PlayerApi. The item-click handler
     * later points it at the adapter's filtered list, so a clicked position can index it directly.
     */
    private List<ModelMyteam> playerlist = new ArrayList<>();
    MyteamAdapter adapter_player;
    /**
     * Raised by 21 on each end-of-scroll event in addDataToList.
     */
    private int mLoadedItems = 0;
    AdapterMyTeam reAdapter;
    RecyclerView recyclerView;
    ArrayList<ModelMember.Ledger_Value> myList ;
    Button btn_addplayer,btnsave;
    EditText txt_teamname;
    /**
     * plid holds the id of the player tapped in the suggestions; while it is empty the Apply
     * button refuses to save. deviceid is the Android ID that identifies this device's team to the
     * server.
     */
    String plid,deviceid;
    RelativeLayout rl_teamname,rl_list;
    TextView txt_team;
    private APiInterface aPiInterface;
    /**
     * Created on the first Volley request and then reused by Get_PlayerApi and Save_PlayerAPI.
     */
    RequestQueue queue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_createteam, container, false);
        txt_teamname=(EditText)view.findViewById(R.id.txt_teamname);
        btnsave=(Button)view.findViewById(R.id.btnsave);
        rl_teamname=(RelativeLayout)view.findViewById(R.id.rl_teamname);
        rl_list=(RelativeLayout)view.findViewById(R.id.rl_list);
        txt_team=(TextView)view.findViewById(R.id.txt_team);
        // The Android ID serves as the account key: team lookup, team creation, player insert and
        // the team list are all keyed on it.
        deviceid = Settings.Secure.getString(getContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        Log.d("deviceid ::::::::::::", "onCreateView: " +deviceid );
        plid="";

        // Must come before getOutstanding below, because getOutstanding calls through aPiInterface
        // at once. This call also decides whether the name form or the list is visible.
        Get_teamApi();
        btn_addplayer=(Button)view.findViewById(R.id.btn_addplayer);
        btn_addplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView();
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name only marks the field with an error and sends nothing; a name of
                // only spaces passes this check.
                if(txt_teamname.getText().toString().length()==0){
                    txt_teamname.setError("Please Create Team");
                }else{
                    SaveTeamApi();
                }
            }
        });
        myList = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        recyclerView .setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 16));// 16px. In practice, you'll want to use getDimensionPixelSize
        // Initial load of this device's players into the RecyclerView.
        getOutstanding();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Runs when the scroll listener reports the end of the list.
                addDataToList();
            }
        });
        ImageButton imgbtn_refresh=(ImageButton)view.findViewById(R.id.imgbtn_refresh);
        imgbtn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh reruns the whole load, which builds a fresh adapter.
                getOutstanding();
            }
        });
        return view;
    }
    /**
     * After 1.5 s on the main thread, raises mLoadedItems by 21 (the loop runs for i = 0..20) and
     * asks the adapter to redraw. The rows themselves come only from getOutstanding.
     */
    private void addDataToList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 20; i++) {
                    ++mLoadedItems;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);

    }
    // Load this device's team players
    private void getOutstanding() {
        pdialog_pl = new ProgressDialog(getActivity());
        pdialog_pl.setCancelable(true);
        pdialog_pl.setMessage("Loading...");
        pdialog_pl.setIndeterminate(false);
        pdialog_pl.show();
        Call<ModelMember> call = aPiInterface.getMyteam(deviceid);
        call.enqueue(new Callback<ModelMember>() {
            @Override
            public void onResponse(Call<ModelMember> call, Response<ModelMember> response) {
                ModelMember resource = response.body();
                // Sending these cases to onFailure keeps the dialog dismissal in one place and
                // keeps a null activity away from the adapter.
                if (resource == null || getActivity() == null) {
                    onFailure(call, null);
                    return;
                }
                pdialog_pl.dismiss();
                // The server list replaces myList wholesale and a new adapter is built each time,
                // so a reload after Save_PlayerAPI or refresh shows the server's current list
                // rather than appending to it.
                myList = resource.item;
                reAdapter = new AdapterMyTeam(myList, getActivity());
                // set the adapter object to the Recyclerview
                recyclerView.setAdapter(reAdapter);
                reAdapter .notifyDataSetChanged();
            }
            @Override
            public void onFailure(Call<ModelMember> call, Throwable t) {
                // Also for an HTTP error and for a reply after the screen has gone.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Network Issues",Toast.LENGTH_SHORT).show();
                }
                pdialog_pl.dismiss();
            }
        });
    }


    //Custom alert view to add a player
    private void AlertView() {

        // Inflates popup_addplayer into a dialog. builder.show() both creates and displays it, and
        // the returned dialog is the one Apply and Cancel dismiss.
        AlertDialog.Builder buider = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.popup_addplayer, null);
        buider.setView(dialogLayout);
        final AlertDialog dialog = buider.show();
        Button btn_apply = dialogLayout.findViewById(R.id.btn_apply);
        autoComplete_area=(AutoCompleteTextView)dialogLayout.findViewById(R.id.autoComplete_area);
        // Player suggestions are fetched again every time this dialog opens, with no pick yet.
        plid="";
        Get_PlayerApi();
        dialog.show();
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // plid is set only by tapping a suggestion, so typed text alone cannot save.
                // Save_PlayerAPI then posts the field's current text as pname, not plid.
                if(plid.length()==0){
                    Toast.makeText(getActivity(), "Please Select Area", Toast.LENGTH_SHORT).show();
                }else{
                    dialog.dismiss();
                    Save_PlayerAPI();
                }
            }
        });
        Button btncancel = dialogLayout.findViewById(R.id.btncancel);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

// Player suggestions Api
    private void Get_PlayerApi() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Cleared before the request so a reopened dialog does not show the suggestions twice.
        playerlist.clear();
             StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.GET_PLAYER,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject jsonObject_ = new JSONObject(response);
                            // Expects a top-level object holding a teamlist array of objects with
                            // plid and pname. A missing key or a non-JSON reply throws
                            // JSONException, which the catch handles; entries parsed before the
                            // failing one stay in playerlist.
                            jsonArray = jsonObject_.getJSONArray("teamlist");
                            for (int i = 0; i <jsonArray.length(); i++) {
                                ModelMyteam resData=new ModelMyteam();
                                jsonObject = jsonArray.getJSONObject(i);
                                resData.setPlid(jsonObject.getString("plid"));
                                resData.setPname(jsonObject.getString("pname"));
                                playerlist.add(resData);
                                // The adapter and click listener are rebuilt after every added
                                // entry, so after the loop the field holds one adapter over the
                                // full playerlist.
                                adapter_player=new MyteamAdapter(getActivity(), android.R.layout.select_dialog_item, playerlist);
                                autoComplete_area.setThreshold(1); //will start working from first character
                                autoComplete_area.setAdapter(adapter_player);//setting the adapter data into the AutoCompleteTextView
                                autoComplete_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The clicked position indexes the adapter's filtered
                                        // list, not the full one, so the list is swapped to
                                        // getModifyList before lookup. With "ab" typed, position 0
                                        // is the first match, not the first player.
                                        playerlist = adapter_player.getModifyList();
                                        ModelMyteam s = playerlist.get(position);
                                        // Storing plid is what lets the Apply button proceed.
                                        plid=s.getPlid();
                                        String pname  = s.getPname();
                                        // Shows the chosen name; this text is what Save_PlayerAPI
                                        // posts as pname.
                                        autoComplete_area.setText(pname);
                                    }
                                });

                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        Toast.makeText(getActivity(),error.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The POST form carries a single state_id field.
                params.put("state_id", "");
                return params;
            }

        };
        // Built lazily and kept in the field so both Volley calls share one queue.
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Posts the typed team name with the device ID through createTeam. A success value of 1 hides
     * the name form, shows the player list and titles it with the typed name; any other value
     * appears as a bare number in a toast. A null body or a non-numeric success value throws
     * inside the try and goes to onFailure, which dismisses the dialog and reports a network
     * issue.
     */
    public void SaveTeamApi() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String tname = txt_teamname.getText().toString();
        // Rebuilds the Retrofit interface into the shared field that getOutstanding also uses.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
            Call<Getter_Login> call = aPiInterface.createTeam(tname,deviceid);
            call.enqueue(new Callback<Getter_Login>() {
                @Override
                public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                   try {
                        Log.d("sswid admin", ": " + response.body().getSuccess());

                       int Checked = Integer.parseInt(response.body().getSuccess());
                       if(Checked==1){
                            pdialog.dismiss();
                            rl_teamname.setVisibility(View.GONE);
                            rl_list.setVisibility(View.VISIBLE);
                            txt_team.setText(txt_teamname.getText().toString());
                       }else{
                           pdialog.dismiss();
                           Toast.makeText(getActivity(), String.valueOf(Checked), Toast.LENGTH_SHORT).show();
                       }
                   }catch (Exception ex){
                       onFailure(call, ex);
                   }
                }
                @Override
                public void onFailure(Call<Getter_Login> call, Throwable t) {
                    pdialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Network Issues", Toast.LENGTH_SHORT).show();
                    }
                }
            });

    }

    //get team name api
    public void Get_teamApi() {
        // Startup check for an existing team. Success 1 shows the list section under the server's
        // tname; any other number shows the name form. A missing body or a non-numeric success
        // value falls through to onFailure, which leaves visibility unchanged.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // First assignment of the interface; getOutstanding, called next in onCreateView, depends
        // on it.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.getTeamname(deviceid);
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                try {
                    int Checked = Integer.parseInt(response.body().getSuccess());
                    if(Checked==1){
                        pdialog.dismiss();
                        rl_teamname.setVisibility(View.GONE);
                        rl_list.setVisibility(View.VISIBLE);
                        String tname= response.body().getTname();
                        Log.d("tname", "onResponse: "+tname);
                        txt_team.setText(tname);

                    }else{
                        rl_teamname.setVisibility(View.VISIBLE);
                        rl_list.setVisibility(View.GONE);
                        pdialog.dismiss();
                    }
                }catch (Exception ex){
                    onFailure(call, ex);
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                pdialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Network Issues", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /* Save player data Api     */
    public void Save_PlayerAPI() {
        // Posts the dialog's text as pname plus deviceid to INSERT_PLAYER. A success of "1"
        // reloads the team list through getOutstanding; any other value shows the server's message
        // both in an alert and in a toast.
        pdialog_save = new ProgressDialog(getActivity());
        pdialog_save.setCancelable(true);
        pdialog_save.setMessage("Loading...");
        pdialog_save.setIndeterminate(false);
        pdialog_save.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebServices.INSERT_PLAYER,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("response ::", "onResponse: " +response );

                            // Parsed before the dismissal, so a non-JSON reply lands in the catch,
                            // which dismisses the dialog itself.
                            JSONObject jsonObject=new JSONObject(response);
                            pdialog_save.dismiss();
                            String strStatus=jsonObject.getString("success");
                            if (strStatus.equals("1"))
                            {
                               getOutstanding();
                            }
                            else{
                                // A missing message key throws here and is reported by the catch's
                                // toast.
                                String str_message=jsonObject.getString("message");
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(null)
                                        .setMessage(str_message)
                                        .setNegativeButton(android.R.string.ok, null)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            pdialog_save.dismiss();
                            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(error.getMessage()).setCancelable(
                                true);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Error!!!");
                        alert.show();
                        pdialog_save.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Read when Volley sends the request, not when it is queued, so it reflects the
                // field's text at that moment.
                params.put("pname", autoComplete_area.getText().toString());
                params.put("deviceid", deviceid);
                return params;
            }

        };
        // Normally already created by Get_PlayerApi, since the dialog loads suggestions before
        // Apply can be pressed.
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        // Same retry policy as Get_PlayerApi: 10 s first attempt, then one 20 s retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }
}
