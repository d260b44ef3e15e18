/*
 * Shows a match's two innings as tabs, each hosting a ScoreActivity for one team, under a web-view
 * advert. The advert URL and its click-through link come from the MyPref shared preferences. The
 * match id, team names and current inning come from the launching Intent. The current inning
 * decides which tab opens and whether the second tab is usable. A tab-change listener recolours
 * the tab bar so the selected tab is green and the others gray.
 */
package com.bravelia.lplapp.MatchDetails;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bravelia.lplapp.R;
import com.bravelia.lplapp.ScoreCardActivity.ScoreActivity;

public class tab_file extends TabActivity {
    TabHost tabHost;
    String team1,team2;
    int CUR_INNING;
    String matchid;

    SharedPreferences sp;
    SharedPreferences.Editor editor;
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_file);
        // The ad URL and link are read from preferences written elsewhere in the app; website may
        // be null, which the touch listener checks before opening anything.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        String imgurl = prefs.getString("ad_url", null);
        final String website = prefs.getString("website", null);
        final WebView ad=findViewById(R.id.GifImageView);
        ad.loadUrl(imgurl);
        ad.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode together with a wide viewport scales the ad page to fit the view's width.
        ad.getSettings().setLoadWithOverviewMode(true);
        ad.getSettings().setUseWideViewPort(true);
        ad.getSettings().setJavaScriptEnabled(true);
        // A tap on the ad (its touch's up event) opens the website link, when there is one, in
        // another app. Returning false lets the WebView still handle the event.
        ad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP || website == null) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                startActivity(intent);

                return false;
            }
        });
        tabHost=getTabHost(); Intent intent=getIntent(); matchid =intent.getStringExtra("id");
        team1=intent.getStringExtra("team1");
        team2=intent.getStringExtra("team2");
        // cur_inning arrives as a string. If it is missing or not a number, the exception is
        // swallowed and CUR_INNING keeps its default of 0.
        try{CUR_INNING=Integer.parseInt(intent.getStringExtra("cur_inning"));}catch (Exception e){}
        Log.d("Tab", "onCreate: ***********************");
        Log.d("Current Ining***", "onCreate: "+CUR_INNING);
        TabHost.TabSpec spec1=tabHost.newTabSpec("TAB1");
        spec1.setIndicator(getTabIndicator(tabHost.getContext(),team1,android.R.drawable.star_on));
        // Each tab's content is a ScoreActivity started with the match id, its inning as a string
        // ("1" or "2") and that team's name.
        spec1.setContent(new Intent(this,ScoreActivity.class).putExtra("id", matchid).putExtra("inning","1").putExtra("tname",team1));
        tabHost.addTab(spec1);
        TabHost.TabSpec spec2=tabHost.newTabSpec("TAB2");
        spec2.setIndicator(getTabIndicator(tabHost.getContext(),team2,android.R.drawable.star_on));
        spec2.setContent(new Intent(this,ScoreActivity.class).putExtra("id", matchid).putExtra("inning","2").putExtra("tname",team2));
        tabHost.addTab(spec2);
        // In the first inning the second tab is disabled so it cannot be chosen; for any other
        // value, including 0 after a parse failure, the first tab is enabled.
        if(CUR_INNING==1){tabHost.getTabWidget().getChildAt(1).setEnabled(false);}else {tabHost.getTabWidget().getChildAt(0).setEnabled(true);}
        // For 0 or any value above 2 neither branch runs, and the tab host keeps the tab it
        // already shows.
        if(CUR_INNING==1)
        {
            tabHost.setCurrentTab(0);
        }
        else if(CUR_INNING==2)
        {
            tabHost.setCurrentTab(1);
        }
        // This colours the selected tab green once at start-up, because the change listener is
        // attached only afterwards and does not fire for the initial selection.
        for (int i = 0; i < getTabWidget().getChildCount(); i++) {
            if (getTabWidget().getChildAt(i).isSelected()) {
                getTabWidget().getChildAt(i).setBackgroundColor(Color.GREEN);}
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                setTabColor(tabHost);
            }
        });
    }

    /**
     * Runs on every tab change. Painting all indicators gray first removes the green from the
     * previously selected tab before the current one is painted.
     */
    public void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            tabhost.getTabWidget().getChildAt(i).setBackgroundColor(Color.GRAY); // unselected
        }
        if(tabhost.getCurrentTab()==0){
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.GREEN); }// 1st tab selected
        else{
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.GREEN); // selected
        }
    }
    /**
     * Builds a custom tab indicator from tab_layout with the given icon and title. It is inflated
     * without a parent and handed to the TabSpec as a standalone view.
     */
    private View getTabIndicator(final Context context, String title, int icon) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView img=view.findViewById(R.id.imageView);
        img.setImageResource(icon);
        TextView tv = view.findViewById(R.id.textView);
        tv.setText(title);
        return view;
    }
}
