/*
 * Binds one folder's image paths to a grid of thumbnails with checkboxes, where a tap opens
 * SlideActivity at the tapped image. Thumbnails are loaded by Glide from the local file path with
 * both disk and memory caches off, so each bind reads the file again. Checkbox state lives in
 * static members of PhotosActivity: binding reads it by position, and toggling a box writes it
 * back through addSelection or removeSelection.
 */
package com.lanbetec.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetec.image.R;
import com.lanbetec.image.activity.PhotosActivity;
import com.lanbetec.image.activity.SlideActivity;
import com.lanbetec.image.model.Model_images;

import java.util.ArrayList;

/**
 * Shows the images of one folder entry, al_folders.get(int_position). Every item position indexes
 * into that entry's path list, so int_position must stay a valid index into al_folders for the
 * adapter's whole life.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Viewhold> {
    ArrayList<Model_images> al_folders = new ArrayList<>();
    Context context;
    int int_position;
    int post;

    public RecyclerAdapter(PhotosActivity photosActivity, ArrayList<Model_images> al_folders, int int_position) {
        this.al_folders = al_folders;
        this.context = photosActivity;
        this.int_position = int_position;
        post=int_position;
    }

    @Override
    public Viewhold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.res_photosview,parent,false);
        return new Viewhold(itemView);
    }

    @Override
    public void onBindViewHolder(Viewhold holder, final int position) {
            Glide.with(context)
            .load("file://" + al_folders.get(int_position).getAl_imagepath().get(position))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(holder.iv_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty path opens the slide view; the extras carry the folder name and
                // the position as a string, not the path itself.
                if(!al_folders.get(int_position).getAl_imagepath().get(position).equals("")){
                    Intent i=new Intent(context, SlideActivity.class);
                    i.putExtra("list_key",al_folders.get(int_position).getStr_folder());
                    i.putExtra("list_keyposition",String.valueOf(position));
                    context.startActivity(i);
                }

            }
        });
        // setChecked fires the holder's change listener whenever it changes the shown state, so
        // binding can also call addSelection or removeSelection.
        if (PhotosActivity.isSelected(position)){
            holder.checkBox.setChecked(PhotosActivity.isChecked.get(position));
        }
        else {
            holder.checkBox.setChecked(false);
        }

    }



    @Override
    public int getItemCount() {
        // Item count equals the folder's path count; an empty folder shows nothing.
        return al_folders.get(int_position).getAl_imagepath().size() ;
    }
    public class Viewhold extends RecyclerView.ViewHolder {
        ImageView iv_image;
        CheckBox checkBox;

        public Viewhold(View convertView) {
            super(convertView);
            iv_image = convertView.findViewById(R.id.iv_imageres);
            checkBox=convertView.findViewById(R.id.checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // getAdapterPosition is read at toggle time, so the selection is keyed by the
                    // holder's current position rather than the one it was created for.
                    if (b){
                        PhotosActivity.addSelection(getAdapterPosition(),b);
                    }
                    else {
                        PhotosActivity.removeSelection(getAdapterPosition(),b);
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, the path count or 1 when empty, so all items share
        // one pool of holders.
        return al_folders.get(int_position).getAl_imagepath().size() > 0 ? al_folders.get(int_position).getAl_imagepath().size() : 1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
