/*
 * Feeds a ViewPager one ImageView per path. Each view is built in instantiateItem, loaded by Glide
 * with both caches off, and removed again in destroyItem. The page view itself serves as the key
 * object, which is why isViewFromObject compares by identity.
 */
package com.lanbetec.image.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * One page per image path, showing the whole image.
 */
public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> al_images;

    public ViewPagerAdapter(Context context, ArrayList<String> al_images) {
        this.context = context;
        this.al_images = al_images;
    }

    @Override
    public int getCount() {
        return al_images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context)
                .load("file://" + al_images.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
        // The view must be added to the container here, because the pager does not add the
        // returned object itself.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
