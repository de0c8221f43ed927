/*
 * Shows the image paths passed in the "dateviseset" extra as a grid of AppConstant.NUM_OF_COLUMNS
 * columns under the title "Story", with a banner ad loaded into the adView container.
 */
package com.lanbetec.image.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetec.image.R;
import com.lanbetec.image.adapter.StoryClickAdapter;
import com.lanbetec.image.helper.AppConstant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class PhotoViewSetting extends AppCompatActivity {

    RecyclerView view;
    ArrayList<String> myList;
    StoryClickAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoviewer);
        view=findViewById(R.id.recyclerviewsetting);
        TextView title=findViewById(R.id.hgyhghjg);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), AppConstant.NUM_OF_COLUMNS);
        view.setLayoutManager(layoutManager);

        AdView adView = new AdView(getApplicationContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout adLinLay = findViewById(R.id.adView);
        adLinLay.addView(adView);
        AdRequest.Builder adReq = new AdRequest.Builder();
        AdRequest adRequest = adReq.build();
        adView.loadAd(adRequest);

        // The extra must be an ArrayList of Strings: a missing extra yields null, which goes
        // straight to the adapter, and any other serialized type makes this cast throw.
        myList = (ArrayList<String>) getIntent().getSerializableExtra("dateviseset");
        title.setText("Story");
        adapter = new StoryClickAdapter(this,myList);
        view.setAdapter(adapter);
    }
}
