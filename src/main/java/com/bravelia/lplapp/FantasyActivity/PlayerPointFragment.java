/*
 * Shows a list of player points in a RecyclerView backed by AdapterPlayer. onCreateView builds the
 * Retrofit interface before the first getOutstanding call. getOutstanding fetches the list with
 * getPlayerPoint and replaces the adapter on each successful reply, and the refresh button repeats
 * that fetch. Reaching the end of the list triggers addDataToList, which only raises a counter and
 * redraws the current adapter after a delay.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bravelia.lplapp.MyDividerItemDecoration;
import com.bravelia.lplapp.R;
import com.bravelia.lplapp.Retrofit_Classes.APIClient;
import com.bravelia.lplapp.Retrofit_Classes.APiInterface;
import com.bravelia.lplapp.TeamsActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.lplapp.TeamsActivity.ModelMember;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerPointFragment extends Fragment {
    private APiInterface aPiInterface;

    View view;
    /**
     * getOutstanding replaces pdialog_pl on each call and dismisses that dialog in its callbacks.
     */
    ProgressDialog pdialog,pdialog_pl,pdialog_save;
    private int mLoadedItems = 0;
    /**
     * Rebuilt on every successful load; addDataToList redraws whichever adapter this holds.
     */
    AdapterPlayer reAdapter;
    RecyclerView recyclerView;
    ArrayList<ModelMember.Ledger_Value> myList ;
    String deviceid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_player_point, container, false);
        deviceid = Settings.Secure.getString(getContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        // Must be assigned before getOutstanding below, which calls through it straight away.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        recyclerView .setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 16));// 16px. In practice, you'll want to use getDimensionPixelSize
        // Initial load when the view is created.
        getOutstanding();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
        ImageButton imgbtn_refresh=(ImageButton)view.findViewById(R.id.imgbtn_refresh);
        imgbtn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOutstanding();
            }
        });
        return view;
    }

    /**
     * After 1.5 s on the main thread, adds 21 to mLoadedItems (i runs 0..20) and asks reAdapter to
     * redraw; no new rows are fetched.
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
    // Load player points
    private void getOutstanding() {
        pdialog_pl = new ProgressDialog(getActivity());
        pdialog_pl.setCancelable(true);
        pdialog_pl.setMessage("Loading...");
        pdialog_pl.setIndeterminate(false);
        pdialog_pl.show();
        Call<ModelMember> call = aPiInterface.getPlayerPoint("");
        call.enqueue(new Callback<ModelMember>() {
            @Override
            public void onResponse(Call<ModelMember> call, Response<ModelMember> response) {
                ModelMember resource = response.body();
                // A null body or a detached fragment goes to onFailure, so the dialog is dismissed
                // and no adapter is built on a null context.
                if (resource == null || getActivity() == null) {
                    onFailure(call, null);
                    return;
                }
                pdialog_pl.dismiss();
                // Each reply replaces myList and the adapter entirely, so a refresh shows the
                // server's current list.
                myList = resource.item;
                reAdapter = new AdapterPlayer(myList, getActivity());
                // set the adapter object to the Recyclerview
                recyclerView.setAdapter(reAdapter);
                reAdapter .notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelMember> call, Throwable t) {
                // The toast needs an attached activity, but the dialog is dismissed either way.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Network Issues",Toast.LENGTH_SHORT).show();
                }
                pdialog_pl.dismiss();
            }
        });
    }
  }
