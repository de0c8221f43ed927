/*
 * Shows a grid of video paths received from Adapter_VideoFolder, with a banner ad above. The
 * column count comes from AppConstant.NUM_OF_COLUMNS and VideoClickAdapter binds the cells.
 */
package com.lanbetec.image.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.lanbetec.image.R;
import com.lanbetec.image.adapter.VideoClickAdapter;
import com.lanbetec.image.helper.AppConstant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class VideoViewSetting extends AppCompatActivity {
    RecyclerView view;
    ArrayList<String> myList;
    VideoClickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoviewer);
        view = findViewById(R.id.recyclerviewsetting);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), AppConstant.NUM_OF_COLUMNS);
        view.setLayoutManager(layoutManager);
        // Unchecked cast of the list Adapter_VideoFolder puts under "videodateviseset"; if the
        // activity is started without that extra, this is null.
        myList = (ArrayList<String>) getIntent().getSerializableExtra("videodateviseset");

        AdView adView = new AdView(getApplicationContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);

        LinearLayout adLinLay = findViewById(R.id.adView);
        adLinLay.addView(adView);

        AdRequest.Builder adReq = new AdRequest.Builder();
        AdRequest adRequest = adReq.build();

        adView.loadAd(adRequest);
        adapter = new VideoClickAdapter(this, myList);
        view.setAdapter(adapter);
    }
}
