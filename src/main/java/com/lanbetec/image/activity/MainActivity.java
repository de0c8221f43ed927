/*
 * Sets up the launch screen: it inflates activity_main and fills its view pager from
 * SimpleFragmentPagerAdapter. The adapter gets this activity and the support fragment manager, so
 * its pages are support fragments.
 */
package com.lanbetec.image.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.lanbetec.image.R;
import com.lanbetec.image.adapter.SimpleFragmentPagerAdapter;

/**
 * Launcher: the four tabs of SimpleFragmentPagerAdapter in a pager with a tab strip.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The pager comes from activity_main, so the layout must hold a view with this id.
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(this, getSupportFragmentManager()));
    }
}
