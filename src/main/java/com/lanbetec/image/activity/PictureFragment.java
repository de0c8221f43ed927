/*
 * Builds the picture tab's day-sectioned list from the MediaStore image table and runs the tab's
 * menu actions on the current selection. onCreateView prepares the list and calls fn_imagespath,
 * which queries, groups and installs a fresh DatesRecyclerview in the static field. Grid cells
 * record the selection through addSelection and removeSelection into al_check (ordered paths) and
 * isChecked (path to flag). The menu reads al_check to move the chosen files into ADDHIDE or to
 * start a collage, and cancel clears both. Because these fields are static, the selection outlives
 * the fragment and is shared by every grid.
 */
package com.lanbetec.image.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanbetec.image.Constant;
import com.lanbetec.image.R;
import com.lanbetec.image.adapter.DatesRecyclerview;
import com.lanbetec.image.model.Datesvise;
import com.lanbetec.image.mycollage.CollageClass;
import com.snatik.storage.Storage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Picture tab: every image, newest first, in one section per day of DATE_TAKEN. The statics are
 * the selection state that every image grid shares.
 */
public class PictureFragment extends Fragment {
    /**
     * Selected paths in the order they were picked, with no duplicates. Both the move and the
     * collage walk this list.
     */
    public static ArrayList<String> al_check = new ArrayList<>();
    /**
     * Maps each selected path to its flag. addSelection and removeSelection keep it in step with
     * al_check.
     */
    public static HashMap<String, Boolean> isChecked = new HashMap<String, Boolean>();
    public static boolean selectionMode;
    /**
     * Assigned in onCreateOptionsMenu, and the cancel action hides both.
     */
    public static MenuItem itemCancel, itemDelete;
    public static DatesRecyclerview datesRecyclerview;
    ArrayList<Datesvise> al_images = new ArrayList<>();
    RecyclerView listView;

    /**
     * Adding a path that is already selected keeps one entry, as rebinding a checked cell adds it
     * again.
     */
    public static void addSelection(String path, boolean b) {
        isChecked.put(path, b);
        if (!al_check.contains(path)) {
            al_check.add(path);
        }
    }

    public static void removeSelection(String path, boolean b) {
        isChecked.remove(path);
        al_check.remove(path);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the options menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.folderactivity, container, false);
        // listView must be assigned before fn_imagespath runs, because that method sets the
        // adapter on it.
        listView = rootView.findViewById(R.id.folderview);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fn_imagespath();
        return rootView;
    }

    /**
     * Groups the existing image files, newest DATE_TAKEN first, by their day as "dd MMM yyyy".
     */
    private void fn_imagespath() {
        // Cleared first, so a reload after a move does not append to the old sections.
        al_images.clear();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};
        Cursor cursor;
        try {
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        } catch (SecurityException e) {
            // Refused until the storage permission is granted: the tab stays empty.
            cursor = null;
        }
        if (cursor != null) {
            SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy");
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is no longer on disk are skipped, so no section is opened for a
                // day with no file present.
                if (!new File(path).isFile()) {
                    continue;
                }
                String label = day.format(new Date(cursor.getLong(1)));
                // Rows arrive sorted by DATE_TAKEN descending, so images from one day are adjacent
                // and checking only the last section is enough. Two photos from the same day share
                // the section opened by the first one, and any new label starts a new section.
                if (al_images.isEmpty() || !al_images.get(al_images.size() - 1).getStr_folder().equals(label)) {
                    Datesvise obj_model = new Datesvise();
                    obj_model.setStr_folder(label);
                    obj_model.setAl_imagepath(new ArrayList<String>());
                    al_images.add(obj_model);
                }
                al_images.get(al_images.size() - 1).getAl_imagepath().add(path);
            }
            cursor.close();
        }
        // A new adapter is built on every load. The static field lets the menu handler notify
        // whichever adapter is current.
        datesRecyclerview = new DatesRecyclerview(getActivity(), al_images);
        listView.setAdapter(datesRecyclerview);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.picture_menu, menu);
        itemCancel = menu.findItem(R.id.cencel);
        itemDelete = menu.findItem(R.id.del);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.cencel) {
            isChecked.clear();
            selectionMode = false;
            al_check.clear();
            itemCancel.setVisible(false);
            itemDelete.setVisible(false);
            // Rebinding makes every cell read the cleared selection state again.
            datesRecyclerview.notifyDataSetChanged();
        } else if (id == R.id.del) {
            // Moves each selected image into ADDHIDE, named as Myfolderclass names them.
            File myDir = new File(Environment.getExternalStorageDirectory() + "/ADDHIDE");
            if (!myDir.exists()) {
                myDir.mkdir();
            }
            String formattedtime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Storage mStorage = new Storage(getActivity());
            boolean moved = true;
            for (int i = 0; i < al_check.size(); i++) {
                // Each name joins "s", the loop index, ten random digits and today's yyyy-MM-dd
                // date. Index 2 gives "s2", then the digits, then the date, then ".jpg". The &=
                // operator does not short-circuit, so every file is tried, and a single failure is
                // enough to show "Not moved".
                moved &= mStorage.move(al_check.get(i), myDir + "/s" + i + Constant.nDigitRandomNo(10) + formattedtime + ".jpg");
            }
            Toast.makeText(getActivity(), moved ? "Moved" : "Not moved", Toast.LENGTH_SHORT).show();
            isChecked.clear();
            al_check.clear();
            // Reloads the list so the moved images drop out of it.
            fn_imagespath();
        } else if (id == R.id.collage) {
            // With fewer than three paths selected, for example two, only the toast is shown.
            if (al_check.size() >= 3) {
                Intent intent = new Intent(getActivity(), CollageClass.class);
                // A copy of the selection goes in as a Serializable extra. The selection itself
                // stays as it is.
                intent.putExtra("arraysimageclg", new ArrayList<>(al_check));
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "Select at least 3 images for a collage", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
