/*
 * Shows the standings list of all fantasy teams, fetched with Retrofit using the device's Android
 * ID as the only request field. onCreateView sets up the list and starts the first fetch, and the
 * refresh button repeats it. Each fetch shows a loading dialog that its callback dismisses. A
 * successful reply replaces myList and installs a new AdapterAllTeam. Scrolling near the end calls
 * addDataToList, which redraws the current adapter after a delay.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StandingFragment extends Fragment {
    View view;
    ArrayList<ModelAllTeam.Ledger_Value> myList;
    RecyclerView recyclerView;
    ProgressDialog pdialog_pl,pdialog,pdialog_save;
    private APiInterface aPiInterface;
    AdapterAllTeam reAdapter;
    String deviceid;
    private int mLoadedItems = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_standing, container, false);
        // The Android ID identifies this install to the server; getAllTeam sends it as the
        // deviceid form field.
        deviceid= Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView=view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 16));
        // The list has no adapter until the first reply arrives, because the adapter is only set
        // inside the callback.
        getOutstanding();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
        ImageButton imageButton=view.findViewById(R.id.imgbtn_refresh);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOutstanding();
            }
        });
        return view;
    }
    /**
     * Handler() binds to the calling thread's looper, here the main thread, so the delayed redraw
     * runs on the UI thread 1500 ms after the scroll event.
     */
    private void addDataToList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i <=20; i++) {
                    mLoadedItems++;

                }
                reAdapter.notifyDataSetChanged();


            }
        }, 1500);
    }
    /**
     * Each call creates and shows a new cancelable dialog and stores it in pdialog_pl, then queues
     * the request asynchronously. On Android, Retrofit delivers the callback on the main thread,
     * so the view work inside it runs on the UI thread.
     */
    private void getOutstanding() {
        pdialog_pl = new ProgressDialog(getActivity());
        pdialog_pl.setCancelable(true);
        pdialog_pl.setMessage("Loading...");
        pdialog_pl.setIndeterminate(false);
        pdialog_pl.show();
        Call<ModelAllTeam> caller = aPiInterface.getAllTeam(deviceid);
        caller.enqueue(new Callback<ModelAllTeam>() {
            @Override
            public void onResponse(Call<ModelAllTeam> call, Response<ModelAllTeam> response) {
                ModelAllTeam model = response.body();
                // A null body or a detached fragment is sent through onFailure with a null
                // Throwable, so one path shows the message and closes the dialog. getActivity()
                // returns null once the fragment has left its activity.
                if (model == null || getActivity() == null) {
                    onFailure(call, null);
                    return;
                }
                pdialog_pl.dismiss();
                myList = model.item;
                // A new adapter is built for every successful reply rather than updating the old
                // one, so setAdapter swaps in the whole new list.
                reAdapter = new AdapterAllTeam(myList, getActivity());
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelAllTeam> call, Throwable t) {
                // Network or parse errors, HTTP errors and replies after the screen has gone.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Network Issues", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed even when no toast can be shown, so it does not stay up
                // after a failed or late reply.
                pdialog_pl.dismiss();
            }
        });
    }
}
