/*
 * Turns a list of image file paths into flipper slides: the count is the list size, and each slide
 * inflates the list_item layout, loads the file at that position into its image through Glide, and
 * starts a back-and-forth slide on the image.
 */
package com.lanbetec.image.viewflipperpkg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetec.image.R;

import java.util.ArrayList;

/**
 * Builds one slide per absolute file path in imagePaths.
 */
public class CustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Keeps the caller's list itself rather than a copy, so paths the caller adds later show up in
     * the next getCount.
     */
    public CustomAdapter(Viewflippercls applicationContext, ArrayList<String> fnames) {
        this.context = applicationContext;
        imagePaths = fnames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override

    public int getCount() {

        return imagePaths.size();

    }

    @Override

    public Object getItem(int i) {

        return null;

    }

    @Override

    public long getItemId(int i) {

        return 0;

    }

    @Override

    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new view is inflated on every call; the view passed in is not reused.
        view = inflter.inflate(R.layout.list_item, null);
        ImageView imgview = view.findViewById(R.id.fruitImage);

        Glide.with(context)
                .load("file://" + imagePaths.get(i))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imgview) ;


        // Moves the image 400 px right and back; six 500 ms passes (one plus five repeats)
        // alternate direction, so it ends where it started after 3000 ms.
        TranslateAnimation an = new TranslateAnimation(0.0f, 400.0f, 0.0f, 0.0f);
        an.setDuration(500);
        an.setRepeatCount(5);
        an.setRepeatMode(Animation.REVERSE);
        an.setFillAfter(true);

        imgview.startAnimation(an);

        return view;

    }

}
