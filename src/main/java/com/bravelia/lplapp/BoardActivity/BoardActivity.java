/*
 * Shows a vertical list of board entries fetched over Retrofit. onCreate sets up the RecyclerView,
 * starts the fetch in getOutstanding, then attaches an endless-scroll listener whose onLoadMore
 * calls addDataToList. The fetch callback replaces myList with the parsed items and creates
 * reAdapter, which addDataToList later notifies. The progress dialog opened before the call is
 * dismissed on success and on failure alike.
 */
package com.bravelia.lplapp.BoardActivity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class BoardActivity extends AppCompatActivity {
    /**
     * Created once in onCreate from the shared Retrofit client; getOutstanding needs it set first.
     */
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    RecyclerView recyclerView;
    /**
     * Replaced by the response's list rather than filled in place.
     */
    ArrayList<ModelBoard.Ledger_Value> myList;

    private int mLoadedItems = 0;
    BoardAdapter reAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        // The request is queued before the scroll listener is attached; Retrofit on Android runs
        // its callbacks on the main thread, so the views can be touched there directly.
        getOutstanding();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });

    }

    private void getOutstanding() {
        // A new dialog is made per call; setCancelable(true) lets the user close it with back
        // while the request keeps running.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Call<ModelBoard> call = aPiInterface.getBoard("1");
        call.enqueue(new Callback<ModelBoard>() {
            @Override
            public void onResponse(Call<ModelBoard> call, Response<ModelBoard> response) {
                ModelBoard model = response.body();
                // An HTTP error status has no body; it is reported as a failure.
                if (model == null) {
                    onFailure(call, null);
                    return;
                }
                pdialog.dismiss();
                // If the reply lacks "boardlist", item keeps ModelBoard's empty default and the
                // list shows no rows.
                myList = model.item;
                reAdapter = new BoardAdapter(myList, BoardActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(Call<ModelBoard> call, Throwable t) {
                // Retrofit sends network or conversion errors here; onResponse sends HTTP errors.
                Toast.makeText(BoardActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    private void addDataToList() {
        // The Handler is tied to the looper of the thread that creates it, and the runnable runs
        // there 1500 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // i runs from 0 through 20 inclusive, so each call adds 21 to mLoadedItems before
                // the adapter is told to redraw.
                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

}
