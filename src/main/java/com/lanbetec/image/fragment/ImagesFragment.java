/*
 * Builds the albums tab. byFolder scans a MediaStore table into one Model_images per folder name,
 * and an anonymous Adapter_VideoFolder shows the result in a grid with only a tap handler added.
 * The tap handler reads the static field at click time, not the list the adapter was given.
 * byFolder is public and static and takes any content URI, so any media table with DATA and
 * DATE_TAKEN columns can be grouped the same way.
 */
package com.lanbetec.image.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetec.image.R;
import com.lanbetec.image.activity.Myfolderclass;
import com.lanbetec.image.adapter.Adapter_VideoFolder;
import com.lanbetec.image.helper.AppConstant;
import com.lanbetec.image.model.Model_images;

import java.io.File;
import java.util.ArrayList;

/**
 * Albums tab: one tile per image folder (first image, name, count); a tap opens Myfolderclass on
 * that folder.
 */
public class ImagesFragment extends Fragment {
    public static ArrayList<Model_images> al_imagesModel_images = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.setting, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclergv_folder);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), AppConstant.NUM_OF_COLUMNS));
        al_imagesModel_images = byFolder(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        recyclerView.setAdapter(new Adapter_VideoFolder(getActivity(), al_imagesModel_images) {
            @Override
            public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
                // super binds the tile first, so this listener is the last one set on itemView.
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), Myfolderclass.class);
                        // Only the folder's name goes to Myfolderclass. byFolder merges folders
                        // with the same name in different places into one tile, so they also share
                        // this value.
                        intent.putExtra("value", al_imagesModel_images.get(position).getStr_folder());
                        startActivity(intent);
                    }
                });
            }
        });
        return rootView;
    }

    /**
     * The existing files of a media table, newest first, grouped by the name of their folder in
     * the order the folders are first seen.
     */
    public static ArrayList<Model_images> byFolder(Context context, Uri uri) {
        ArrayList<Model_images> folders = new ArrayList<>();
        Cursor cursor;
        try {
            // Only DATA is read from each row. DATE_TAKEN serves only to order the rows.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, MediaStore.MediaColumns.DATE_TAKEN + " DESC");
        } catch (SecurityException e) {
            // Refused until the storage permission is granted: no folders.
            return folders;
        }
        // A null cursor gives an empty list, as a refused query does.
        if (cursor == null) {
            return folders;
        }
        while (cursor.moveToNext()) {
            File file = new File(cursor.getString(0));
            if (!file.isFile()) {
                continue;
            }
            // For "/sdcard/DCIM/Camera/a.jpg" the grouping key is "Camera", and a file in another
            // "Camera" directory joins the same group.
            String folder = file.getParentFile().getName();
            Model_images obj_model = null;
            // A linear search over the folders seen so far, so the cost grows with folders times
            // rows. A name is added only when no match exists, so at most one entry matches, even
            // though the loop does not break.
            for (Model_images model : folders) {
                if (model.getStr_folder().equals(folder)) {
                    obj_model = model;
                }
            }
            if (obj_model == null) {
                obj_model = new Model_images();
                obj_model.setStr_folder(folder);
                obj_model.setAl_imagepath(new ArrayList<String>());
                folders.add(obj_model);
            }
            // Paths keep the cursor's newest-first order within each folder, so index 0 holds the
            // folder's newest file.
            obj_model.getAl_imagepath().add(file.getAbsolutePath());
        }
        cursor.close();
        return folders;
    }
}
