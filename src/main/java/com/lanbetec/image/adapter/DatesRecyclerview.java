/*
 * Outer list of the date-grouped photo view: each Datesvise row shows its label and holds a nested
 * four-column grid of its paths, bound by PhotoGridAdapter. Grids share selection through
 * PictureFragment's static members. A long press in any nested grid turns on selection mode, shows
 * PictureFragment's menu items and rebinds this whole list, so every grid redraws with checkboxes.
 */
package com.lanbetec.image.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbetec.image.R;
import com.lanbetec.image.SetClickListener;
import com.lanbetec.image.activity.PictureFragment;
import com.lanbetec.image.model.Datesvise;

import java.util.ArrayList;

public class DatesRecyclerview extends RecyclerView.Adapter<DatesRecyclerview.Viewholder> {
    ArrayList<Datesvise> list = new ArrayList<>();
    Context context;
    /**
     * Holds only the most recently bound inner adapter, since each bind overwrites it.
     */
    PhotoGridAdapter adapter;
    SetClickListener clickListener;

    public DatesRecyclerview(Context context, ArrayList<Datesvise> al_images) {
        this.list = al_images;
        this.context = context;
    }

    public void setClickListener(SetClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.pikinolodomagajnimachodeche, parent, false);
        return new Viewholder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {

        holder.tv_imgdate.setText(list.get(position).getStr_folder());
        holder.recyclerView.setHasFixedSize(true);
        // Each bind makes a fresh layout manager and inner adapter, so a recycled row keeps
        // nothing from the grid it showed before.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The row label is handed to the inner adapter as its folder, and PhotoGridAdapter passes
        // it on to SlideCamera as "list_key".
        adapter = new PhotoGridAdapter(context, list.get(position).getAl_imagepath(), list.get(position).getStr_folder());
        holder.recyclerView.setAdapter(adapter);
        adapter.setClickListener(new SetClickListener() {
            @Override
            public void onClick(View v, boolean b) {
                // A long press in any grid switches PictureFragment into selection mode and shows its
                // two menu items. itemCancel and itemDelete must already exist.
                PictureFragment.selectionMode = true;
                PictureFragment.itemCancel.setVisible(true);
                PictureFragment.itemDelete.setVisible(true);
                // Rebinding every outer row recreates each inner adapter, whose bind reads
                // selectionMode and shows its checkboxes.
                PictureFragment.datesRecyclerview.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView tv_imgdate;
        RecyclerView recyclerView;

        public Viewholder(View convertView) {
            super(convertView);
            tv_imgdate = convertView.findViewById(R.id.imagedates);
            recyclerView = convertView.findViewById(R.id.recyclerview);
        }
    }
}
