/*
 * Shows ledger entries in a vertical list. On view creation it builds the API client and the
 * RecyclerView, then requests the ledger for "4" in the background while a progress dialog is up.
 * A successful response replaces myList and installs a new Member_Adapter. A failure shows a
 * toast. Scrolling to the end calls addDataToList, which after a delay raises a counter and asks
 * the adapter to redraw.
 */
package com.bravelia.lplapp.TeamsActivity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bravelia.lplapp.MyDividerItemDecoration;
import com.bravelia.lplapp.R;
import com.bravelia.lplapp.Retrofit_Classes.APIClient;
import com.bravelia.lplapp.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThiredFragment extends Fragment {
    private APiInterface aPiInterface;
    View view;
    ArrayList<ModelMember.Ledger_Value> myList;
    Member_Adapter reAdapter;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Raised by addDataToList, by 21 on each call.
     */
    private int mLoadedItems = 0;
    ProgressDialog pdialog;
    RecyclerView recyclerView;
    public ThiredFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_thired, container, false);
        // Must exist before getOutstanding runs, since that request is made through it.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList=new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 16));
        // The request runs asynchronously, so the list stays empty until its callback sets an
        // adapter.
        getOutstanding();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });

        return view;
    }
    private void getOutstanding() {
        pdialog = new ProgressDialog(getActivity());
        // Cancelling only closes the dialog; the enqueued request keeps running.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Call<ModelMember> call = aPiInterface.getLedger("4");
        call.enqueue(new Callback<ModelMember>() {
            @Override
            public void onResponse(Call<ModelMember> call, final Response<ModelMember> response) {
                ModelMember out = response.body();
                // Dismissed before the null check so the dialog also closes when nothing is shown.
                pdialog.dismiss();
               // Error responses carry no body, and a screen that has gone takes no list
               if (out == null || getActivity() == null) {
                   return;
               }
               myList=out.item;
               // A fresh adapter is built for each response, wrapping the list from this body.
               reAdapter = new Member_Adapter(myList,getActivity());
               recyclerView.setAdapter(reAdapter);
               reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelMember> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Network Issues", Toast.LENGTH_SHORT).show();
                }
                // Dismissed whether or not the fragment is still attached.
                pdialog.dismiss();

            }
        });



    }
    private void addDataToList() {
        // The Handler posts to the thread that created it, here the scroll callback's thread, so
        // run executes there after 1.5 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // index runs from 0 to 20 inclusive, so the counter goes from 0 to 21 on the first
                // call and to 42 on the second.
                for (int index = 0; index <= 20; index++) {
                    mLoadedItems++;
                }
                // Redraws with the adapter set by the last successful response.
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }
}
