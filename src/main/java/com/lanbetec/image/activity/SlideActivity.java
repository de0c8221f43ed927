/*
 * Pages through a folder's images one at a time and lets the user move, share or edit the one on
 * screen. The folder name comes from the "list_key" extra and the starting page from
 * "list_keyposition", a numeric string. searchImageFromSpecificDirectory queries MediaStore for
 * that folder newest first, keeps existing files, and sets a new ViewPagerAdapter. It also
 * attaches the three button listeners, each acting on listimage at viewPager.getCurrentItem().
 * Moving the shown image into ADDHIDE rescans its old path and runs the query again.
 */
package com.lanbetec.image.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanbetec.image.Constant;
import com.lanbetec.image.R;
import com.lanbetec.image.adapter.ViewPagerAdapter;
import com.lanbetec.image.imageeditor.EditImageActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.snatik.storage.Storage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SlideActivity extends AppCompatActivity {


    ViewPagerAdapter adapter;
    ViewPager viewPager;
    /**
     * Item holds the folder name matched in the query, not an image.
     */
    String Item,Foldername;
    /**
     * Kept as a String and parsed to the start page on every query.
     */
    String itempos;
    ImageView iv_del,iv_share,iv_edit;
    private Storage mStorage;
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager);

            viewPager = findViewById(R.id.viewPager);
            iv_del = findViewById(R.id.vdel);
        iv_edit =findViewById(R.id.vedit);
            iv_share = findViewById(R.id.vshare);



        mStorage = new Storage(getApplicationContext());

        // getExtras() is dereferenced directly, so the activity must be started with extras
        // present.
        Item = getIntent().getExtras().getString("list_key");
        itempos= getIntent().getExtras().getString("list_keyposition");


        AdView adView = new AdView(getApplicationContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout adLinLay = findViewById(R.id.adView);
        adLinLay.addView(adView);
        AdRequest.Builder adReq = new AdRequest.Builder();
        AdRequest adRequest = adReq.build();
        adView.loadAd(adRequest);

            searchImageFromSpecificDirectory();


    }
    /**
     * Rebuilds the pager from MediaStore and re-attaches the listeners, each closing over the new
     * listimage, so a second call replaces both adapter and listeners. Any exception, from the
     * query or from parsing itempos, lands in the catch at the end, which only prints it;
     * listeners not yet attached at that point stay as they were.
     */
    public void searchImageFromSpecificDirectory() {

        ArrayList<String> listimage = new ArrayList<String>();

        Uri u=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Folder name is bound as an argument to the LIKE pattern
        String selection = MediaStore.MediaColumns.DATA + " like ?";
        // For Item "Screenshots" the pattern is "%/Screenshots/%", so any image path containing
        // that whole directory segment matches.
        String[] selectionArgs = { "%/" + Item + "/%" };

        String[] projection = { MediaStore.MediaColumns.DATA,MediaStore.Images.ImageColumns.DATE_TAKEN,MediaStore.Images.ImageColumns.SIZE };

        listimage.clear();
        try {

            // managedQuery hands the cursor to the activity to manage, so it is not closed here.
            Cursor cursor = managedQuery(u, projection,
                    selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");

            if (cursor != null) {

                boolean isDataPresent = cursor.moveToFirst();

                if (isDataPresent) {

                    listimage.clear();

                    do {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        System.out.println("...path..."+path);
                        File file = new File(path);

                        // Only existing files are added, so page indexes follow this filtered
                        // list, not the cursor rows.
                        if (file.isFile()) {
                            listimage.add(path);

                        }

                    } while (cursor.moveToNext());

                }

                /*Set Adapter To View Pager.*/

                adapter = new ViewPagerAdapter(SlideActivity.this,listimage);
                viewPager.setAdapter(adapter);
                // Parsed from itempos on every run, so after a move the pager returns to the page
                // it opened on, not the one that was showing; parseInt throws on null or
                // non-numeric text.
                viewPager.setCurrentItem(Integer.parseInt(itempos));


                iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With an empty folder all three buttons do nothing, which also keeps
                        // getCurrentItem from indexing an empty list.
                        if (listimage.isEmpty()) {
                            return;
                        }
                        final File myDir = new File(Environment.getExternalStorageDirectory()+"/ADDHIDE");
                        if (!myDir.exists()) {
                            myDir.mkdir();
                        }

                        Calendar c= Calendar.getInstance();
                        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
                        String formattedtime=df.format(c.getTime());

                        // The target name is "s", the value of Constant.nDigitRandomNo(10),
                        // today's date as yyyy-MM-dd, then ".jpg".
                        final File file3 = new File(myDir+"/s" + Constant.nDigitRandomNo(10) +formattedtime+ ".jpg");

                        Log.d("heelllostring",listimage.get(viewPager.getCurrentItem()));

                        final File file=new File(listimage.get(viewPager.getCurrentItem()));

                        final String toPath = file.getAbsolutePath();
                        // On a failed move only the toast is shown; the list and pager stay as
                        // they were.
                        if (!mStorage.move(toPath, file3.getAbsolutePath())) {
                            Toast.makeText(getApplicationContext(), "Not moved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // deleteFile is still called on the source path after a successful move.
                        mStorage.deleteFile(toPath);

                        Toast.makeText(getApplicationContext(), "Moved", Toast.LENGTH_SHORT).show();
                        // The old path is rescanned so the media store can update its record; the
                        // re-query also skips it through the isFile check.
                        scanGallery(getApplicationContext(), toPath);
                        searchImageFromSpecificDirectory();
                    }
                });

                iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listimage.isEmpty()) {
                            return;
                        }
                        Log.d("heellloshare",listimage.get(viewPager.getCurrentItem()));
                        final Intent photoPickerIntent = new Intent(Intent.ACTION_SEND);
                        photoPickerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        photoPickerIntent.setType("image/*");
                        photoPickerIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse( "file://" +listimage.get(viewPager.getCurrentItem())));

                        startActivity(Intent.createChooser(photoPickerIntent, "Share Image"));

                    }
                });

                    iv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listimage.isEmpty()) {
                                return;
                            }
                            Log.d("heellloedit",listimage.get(viewPager.getCurrentItem()));
                            Intent e = new Intent(getApplicationContext(), EditImageActivity.class);
                            // Uses the same "imagepath" extra key as the folder screen when
                            // opening the editor.
                            e.putExtra("imagepath",listimage.get(viewPager.getCurrentItem()));
                            startActivity(e);
                        }
                    });




            }

        } catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Scans a single path; the client callbacks only log the connection, then the scanned path and
     * its URI.
     */
    private void scanGallery(Context cntx, String path) {
            MediaScannerConnection.scanFile(cntx, new String[] { path }, null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        public void onMediaScannerConnected() {
                            Log.d("connecting","setting....");

                        }

                        public void onScanCompleted(String path, Uri uri) {
                            Log.d("settingsdfgrfgg",path);
                            Log.d("settingsdfdfdfdf", String.valueOf(uri));

                        }
                    });

    }

}
