/*
 * Builds a list of camera photos grouped by the day in their EXIF date and shows it in a
 * RecyclerView through StoryAdapter, under a banner ad. onCreateView sets up the ad and list, asks
 * for storage read permission, empties the shared path list and calls
 * searchImageFromSpecificDirectory. That method queries MediaStore for images under a Camera
 * folder, keeps paths of files that still exist, then reads each file's EXIF date. Each path is
 * appended to the Datesvise group whose label matches that date, or a new group is made.
 */
package com.lanbetec.image.fragment;

import android.Manifest;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanbetec.image.R;
import com.lanbetec.image.adapter.StoryAdapter;
import com.lanbetec.image.model.Datesvise;
import com.lanbetec.image.model.MyData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StoryFragment extends Fragment {
    StoryAdapter adapter;
    RecyclerView storyrecycler;
    /**
     * Static, so one list is shared by every instance of this fragment; it must be cleared before
     * each search or earlier paths would be grouped twice.
     */
    static List<MyData> modelList = new ArrayList<>();
    Datesvise datesvise;
    /**
     * Reused for each image as the "group already exists" flag; it is reset before every search of
     * the groups.
     */
    boolean boolean_folder;

    /**
     * One entry per distinct date label, in the order the first image with that label was met;
     * this is the list handed to StoryAdapter.
     */
    public ArrayList<Datesvise> al_imagesDatesvise = new ArrayList<>();

    public StoryFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.story_fragment, container, false);

        // The ad view is built in code and added into the LinearLayout with id adView, then loaded
        // with a default request.
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdView.setAdSize(AdSize.SMART_BANNER);
        final LinearLayout adLinLay = rootView.findViewById(R.id.adView);
        adLinLay.addView(mAdView);
        AdRequest.Builder adReq = new AdRequest.Builder();
        final AdRequest adRequest = adReq.build();
        mAdView.loadAd(adRequest);

        storyrecycler = rootView.findViewById(R.id.recyclerstory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        storyrecycler.setLayoutManager(layoutManager);
        // The dialog is shown and the call returns at once, so the search below runs before the
        // user has answered.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        modelList.clear();
        datesvise=new Datesvise();
        searchImageFromSpecificDirectory();

        return rootView;
    }


    public void searchImageFromSpecificDirectory()
    {
        // int_position keeps the index of the matching group from the search loop below, so it is
        // valid only while boolean_folder is true.
        al_imagesDatesvise.clear();
        int int_position = 0;
        Uri uri;
        Cursor cursor;

        // A SQL LIKE on the file path: a path such as /storage/emulated/0/DCIM/Camera/IMG_1.jpg
        // matches, while one that has no /Camera/ segment does not.
        String condition = MediaStore.Images.Media.DATA + " like'%/Camera/%'";
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.SIZE};

        try {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Rows come newest first by DATE_TAKEN, so modelList and the groups built from it
            // follow that order.
            cursor = getActivity().managedQuery(uri, projection, condition,null,MediaStore.Images.Media.DATE_TAKEN +" DESC");
            if (cursor!=null) {
                // False on an empty result; then no paths are added and the adapter is set with
                // whatever groups the list gives, possibly none.
                boolean isDataPresent = cursor.moveToFirst();
                if (isDataPresent) {
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    Log.d("hellobrothere", name);
                }

                if (isDataPresent)  {
                    // data processing
                    do {
                        String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        File file = new File(data);
                        // Rows whose file is gone from disk, or is not a regular file, are dropped
                        // here.
                        if(file.isFile()){
                            modelList.add(new MyData(file.getAbsolutePath()));
                        }
                    } while (cursor.moveToNext());
                }
                for (int x=0;x<modelList.size();x++){
                    // An image whose EXIF can't be read is left out, like one with no date.
                    ExifInterface exifInterface;
                    try {
                        exifInterface = new ExifInterface(modelList.get(x).getStringFile());
                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    }
                    // getAttribute gives null when the tag is absent, so such images are left out
                    // of every group.
                    String datetaken=getTagString(ExifInterface.TAG_DATETIME,exifInterface);
                    if (datetaken!=null) {
                        // EXIF stores the date as year:month:day hour:minute:second with colons
                        // throughout, which this pattern parses.
                        final SimpleDateFormat input = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
                        Date date = null;
                        try {
                            date = input.parse(datetaken);
                            Log.d("nitin123", date.toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date == null) {
                            continue;
                        }
                        // Only day, month and year are kept, so all photos taken on one day share
                        // one label whatever their time.
                        final SimpleDateFormat outputString = new SimpleDateFormat("dd MMM yyyy");
                        String newString = outputString.format(date);
                        // Check if folder with current folder name exists in already created Model or not
                        boolean_folder = false;
                        // A linear scan over the groups by label; it stops at the first match.
                        for (int i = 0; i < al_imagesDatesvise.size(); i++) {
                            if (al_imagesDatesvise.get(i).getStr_folder().equals(newString)) {
                                boolean_folder = true;
                                int_position = i;
                                break;
                            } else {
                                boolean_folder = false;
                            }
                        }
                        // If folder with current folder name already exists
                        if (boolean_folder) {
                            // The group's path list is copied into a new list, extended and set
                            // back, so the image is added at the end of that group.
                            ArrayList<String> al_path = new ArrayList<>();
                            al_path.addAll(al_imagesDatesvise.get(int_position).getAl_imagepath());
                            al_path.add(modelList.get(x).getStringFile());
                            al_imagesDatesvise.get(int_position).setAl_imagepath(al_path);
                        }
                        // If folder with current folder name is new folder
                        else {
                            // A new group starts with this one path, and it goes at the end of the
                            // group list.
                            ArrayList<String> al_path = new ArrayList<>();
                            al_path.add(modelList.get(x).getStringFile());
                            Datesvise obj_model = new Datesvise();
                            obj_model.setStr_folder(newString);
                            obj_model.setAl_imagepath(al_path);
                            al_imagesDatesvise.add(obj_model);
                        }
                    }
                }
                // Logs each group label and its paths, for debugging only.
                for (int c=0;c<al_imagesDatesvise.size();c++){
                    Log.e("FOLDER", al_imagesDatesvise.get(c).getStr_folder());
                    for (int j=0;j<al_imagesDatesvise.get(c).getAl_imagepath().size();j++){
                        Log.e("FILE", al_imagesDatesvise.get(c).getAl_imagepath().get(j));
                    }
                }

                // A new adapter is made on each search and replaces any earlier one on the list.
                adapter = new StoryAdapter(getActivity(), al_imagesDatesvise);
                storyrecycler.setAdapter(adapter);
            }
        } catch (SecurityException e) {
            // The query is refused until the user grants the permission asked for above; the
            // list stays empty until the tab's view is made again.
            e.printStackTrace();
        }
    }


    private void ShowExif(ExifInterface exif) {
        String myAttribute="Exif information ---\n";
        // String concatenation turns a missing tag into the text "null".
        myAttribute += getTagString(ExifInterface.TAG_DATETIME, exif);
        Log.d("hellolotitude",myAttribute);
    }

    /**
     * Returns the raw tag text, or null when the image has no such tag.
     */
    private String getTagString(String tag, ExifInterface exif) {
        return exif.getAttribute(tag);
    }
}
