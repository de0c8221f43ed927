/*
 * Outer list for Myfolderclass's screen, built like DatesRecyclerview: each Datesvise row shows
 * its label over a nested four-column PhotoGridAdapter grid. A long press in any nested grid sets
 * the selection mode shared through PictureFragment, shows Myfolderclass's menu items and rebinds
 * Myfolderclass.folderViewAdapter so every grid redraws. Because selectionMode lives in
 * PictureFragment, selection state on this screen and on the date view is one and the same.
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
import com.lanbetec.image.activity.Myfolderclass;
import com.lanbetec.image.activity.PictureFragment;
import com.lanbetec.image.model.Datesvise;

import java.util.ArrayList;

public class FolderViewAdapter extends RecyclerView.Adapter<FolderViewAdapter.Viewholder> {
    ArrayList<Datesvise> list = new ArrayList<>();
    Context context;
    /**
     * Holds only the inner adapter of the row bound last; each bind overwrites it.
     */
    PhotoGridAdapter adapter;
    SetClickListener clickListener;
    public FolderViewAdapter(Context context, ArrayList<Datesvise> al_images) {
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
        // A new layout manager and inner adapter per bind means a recycled row starts its grid
        // afresh.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The row label goes to the inner adapter as its folder and reaches SlideCamera as
        // "list_key".
        adapter = new PhotoGridAdapter(context, list.get(position).getAl_imagepath(), list.get(position).getStr_folder());
        holder.recyclerView.setAdapter(adapter);
        adapter.setClickListener(new SetClickListener() {
            @Override
            public void onClick(View v, boolean b) {
                // The inner grids take checkbox visibility from PictureFragment.selectionMode. Myfolderclass's
                // itemCancel and itemDelete must already exist.
                PictureFragment.selectionMode = true;
                Myfolderclass.itemCancel.setVisible(true);
                Myfolderclass.itemDelete.setVisible(true);
                // Rebinding the outer list rebuilds every inner grid, so the new selectionMode
                // takes effect in all of them at once.
                Myfolderclass.folderViewAdapter.notifyDataSetChanged();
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
