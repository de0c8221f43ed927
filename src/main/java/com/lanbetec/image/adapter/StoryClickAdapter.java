/*
 * Binds a flat list of image paths into grid cells that reuse the photo grid layout with its
 * checkbox hidden. Each bind loads the file through Glide and sets a tap handler. The tap starts
 * SlideCamera with the image's parent folder name and its full path. VideoClickAdapter extends
 * this class and replaces only the tap handler.
 */
package com.lanbetec.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetec.image.R;
import com.lanbetec.image.activity.SlideCamera;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells for a list of image paths; a tap opens SlideCamera on that image.
 */
public class StoryClickAdapter extends RecyclerView.Adapter<StoryClickAdapter.Viewhold> {
    /**
     * Package-visible so that VideoClickAdapter, in the same package, can read the paths in its
     * own tap handler.
     */
    ArrayList<String> al_imagepath = new ArrayList<>();
    Context context;

    public StoryClickAdapter(Context context, ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
        this.context = context;
    }

    @NonNull
    @Override
    public Viewhold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.res_photosview, parent, false);
        return new Viewhold(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhold holder, final int position) {
        // Both caches are off, so every bind reads the file again, and a changed file at the same
        // path shows its new content.
        Glide.with(context)
                .load("file://" + al_imagepath.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.iv_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SlideCamera.class);
                // For "/sdcard/DCIM/Camera/a.jpg" the key is "Camera". That is a folder name,
                // whereas PhotoGridAdapter sends a date label under the same key.
                i.putExtra("list_key", new File(al_imagepath.get(position)).getParentFile().getName());
                i.putExtra("list_keyposition", al_imagepath.get(position));
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_imagepath.size();
    }

    public class Viewhold extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public Viewhold(View convertView) {
            super(convertView);
            iv_image = convertView.findViewById(R.id.iv_imageres);
            // These grids select nothing.
            convertView.findViewById(R.id.checkBox).setVisibility(View.GONE);
        }
    }
}
