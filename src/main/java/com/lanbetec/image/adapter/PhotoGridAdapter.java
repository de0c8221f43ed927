/*
 * Binds each image path into a grid cell with a Glide thumbnail and a checkbox. A tap opens
 * SlideCamera with this grid's folder label and the tapped path. A long press is passed to the
 * listener the parent adapter set. Checkbox state is first taken from PictureFragment.isChecked by
 * position, then overridden by whether PictureFragment.al_check holds the path. Toggling a box
 * calls PictureFragment.addSelection or removeSelection.
 */
package com.lanbetec.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetec.image.R;
import com.lanbetec.image.SetClickListener;
import com.lanbetec.image.activity.PictureFragment;
import com.lanbetec.image.activity.SlideCamera;

import java.util.ArrayList;

/**
 * Grid cell adapter for one group of image paths. Selection mode and selected items live in static
 * members of PictureFragment that every grid shares.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Viewhold> {
    ArrayList<String> al_imagepath = new ArrayList<>();
    Context context;
    String folder;
    private SetClickListener clickListener;

    public PhotoGridAdapter(Context context, ArrayList<String> al_imagepath, String str_folder) {
        this.al_imagepath = al_imagepath;
        this.context = context;
        this.folder = str_folder;
    }

    public void setClickListener(SetClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @NonNull
    @Override
    public Viewhold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.res_photosview, parent, false);
        return new Viewhold(itemView);
    }

    @Override
    public void onBindViewHolder(Viewhold holder, final int position) {

        Glide.with(context)
                .load("file://" + al_imagepath.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.iv_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty path entries open nothing.
                if (!al_imagepath.get(position).equals("")) {
                    Intent i = new Intent(context, SlideCamera.class);
                    i.putExtra("list_key", folder);
                    i.putExtra("list_keyposition", al_imagepath.get(position));
                    context.startActivity(i);
                }
            }
        });

        // A recycled holder still has the previous bind's listener, which would act on that
        // bind's path, so it is dropped before the box is set.
        holder.checkBox.setOnCheckedChangeListener(null);
        // isChecked is keyed by position within a grid, and all grids share it, so position 2 in
        // one grid reads the same entry as position 2 in another.
        if (PictureFragment.isChecked.containsKey(position)) {
            holder.checkBox.setChecked(PictureFragment.isChecked.get(position));
        } else {
            holder.checkBox.setChecked(false);
        }
        // The box's look comes from its background drawable, so the background is set to match its
        // state.
        holder.checkBox.setBackgroundResource(holder.checkBox.isChecked() ? R.drawable.om_checkbox_selected : R.drawable.om_checkbox_normal);

        // The listener is attached after the first setChecked, so restoring state above fires no
        // add or remove call.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    PictureFragment.addSelection(al_imagepath.get(position), b);
                    holder.checkBox.setBackgroundResource(R.drawable.om_checkbox_selected);
                } else {
                    PictureFragment.removeSelection(al_imagepath.get(position), b);
                    holder.checkBox.setBackgroundResource(R.drawable.om_checkbox_normal);
                }
            }
        });

        // When al_check has any entry, the path decides, e.g. a path in al_check is checked even
        // with no isChecked entry. These setChecked calls come after the listener, so any real
        // change also runs add or removeSelection and updates the background.
        if (PictureFragment.al_check.size() != 0) {
            if (PictureFragment.al_check.contains(al_imagepath.get(position))) {
                Log.d("hellobaby", String.valueOf(PictureFragment.isChecked.get(position)));
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        // selectionMode is shared by every grid, and checkboxes show only while it is set.
        if (PictureFragment.selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // clickListener must be set before any long press; both parent adapters set it
                // right after construction. Returning true consumes the press, so the tap handler
                // does not also run on release.
                clickListener.onClick(v, true);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_imagepath.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the path's length, or 1 when empty, e.g. "/a/b.jpg" gives 8. Holders
        // are reused only among paths of equal length, but all inflate the same layout.
        return al_imagepath.get(position).length() > 0 ? al_imagepath.get(position).length() : 1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class Viewhold extends RecyclerView.ViewHolder {
        ImageView iv_image;
        CheckBox checkBox;

        /**
         * Holds the thumbnail and checkbox that each bind fills.
         */
        public Viewhold(View convertView) {
            super(convertView);
            iv_image = convertView.findViewById(R.id.iv_imageres);
            checkBox = convertView.findViewById(R.id.checkBox);
        }
    }

}
