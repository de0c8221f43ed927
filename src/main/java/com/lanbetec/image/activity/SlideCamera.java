/*
 * Shows the images from the tapped image's folder in a swipeable pager, with buttons to hide,
 * share or edit the image on screen. onCreate reads two intent extras, takes the parent folder
 * name from the tapped path and adds a banner ad. searchImageFromSpecificDirectory then queries
 * MediaStore for images whose path contains that folder name, newest first, and keeps only paths
 * that exist as files. It builds the pager, opens it on the tapped image and wires the three
 * buttons to the list it just built. Hiding moves the file, asks the media scanner to rescan the
 * old path and runs the query again.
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

public class SlideCamera extends AppCompatActivity {
    /**
     * Value of the "list_key" extra, which PhotoGridAdapter fills with the group label; here it is
     * only logged.
     */
    String Item;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    ImageView v_del, v_edit, v_share;
    private Storage mStorage;
    /**
     * Full path of the tapped image ("list_keyposition"); it gives both the folder to search and
     * the starting page.
     */
    String itempos;
    String Foldername;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager);
        viewPager = findViewById(R.id.viewPager);
        v_del = findViewById(R.id.vdel);
        v_edit = findViewById(R.id.vedit);
        v_share = findViewById(R.id.vshare);

        mStorage = new Storage(getApplicationContext());
        // getExtras() must be non-null; PhotoGridAdapter's launch intent always sets both extras.
        Item = getIntent().getExtras().getString("list_key");
        itempos = getIntent().getExtras().getString("list_keyposition");
        Log.d("imageposition", Item);
        // The banner is built in code and added to the adView container, so the layout needs only
        // an empty LinearLayout.
        AdView adView = new AdView(getApplicationContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);

        LinearLayout adLinLay = findViewById(R.id.adView);
        adLinLay.addView(adView);

        AdRequest.Builder adReq = new AdRequest.Builder();
        AdRequest adRequest = adReq.build();

        adView.loadAd(adRequest);
        // Only the name of the image's parent folder is kept
        Foldername = new File(itempos).getParentFile().getName();
        Log.d("imageposition", Foldername);
        searchImageFromSpecificDirectory();
    }

    public void searchImageFromSpecificDirectory() {
        ArrayList<String> listimage = new ArrayList<>();
        String column = MediaStore.MediaColumns.DATA;
        String condition = MediaStore.MediaColumns.DATA + " like ?";
        // LIKE matches "/<folder>/" anywhere in the path, e.g. "Camera" matches both
        // ".../DCIM/Camera/a.jpg" and "/x/Camera/sub/b.jpg", and any other folder with the same
        // name.
        String[] conditionArgs = {"%/" + Foldername + "/%"};
        String[] projection = {column,
                MediaStore.MediaColumns.DATE_TAKEN, MediaStore.Files.FileColumns.SIZE};
        listimage.clear();
        try {
            // DATE_TAKEN DESC puts the newest image first, which fixes the page order.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, condition, conditionArgs, MediaStore.MediaColumns.DATE_TAKEN + " DESC");
            if (cursor != null) {
                                    // When the query returns no rows, the list stays empty but the
                                    // adapter and button listeners are still set.
                                    boolean isDataPresent = cursor.moveToFirst();
                    if (isDataPresent) {
                        listimage.clear();
                        do {
                            String path = cursor.getString(cursor.getColumnIndex(column));
                            System.out.println("...path..." + path);
                            File file = new File(path);
                            // Rows whose file is no longer on disk are dropped, so every page is a
                            // real file even when the index lags behind a move.
                            if (file.isFile())
                                listimage.add(path);
                        } while (cursor.moveToNext());
                    }
                // A new adapter is made on every call, so after a hide the pager is rebuilt from
                // the fresh list.
                adapter = new ViewPagerAdapter(SlideCamera.this, listimage);
                viewPager.setAdapter(adapter);
                // indexOf gives -1 if the tapped path was dropped or has been moved away, and
                // ViewPager clamps that to the first page.
                int i = listimage.indexOf(itempos);
                viewPager.setCurrentItem(i);
                Log.d("bhgdhgdhdghgh", Item);
                // Listeners are replaced on each call, and each captures this call's list, so
                // after a refresh they act on the new list.
                v_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With an empty list there is no current page, and get() would throw.
                        if (listimage.isEmpty()) {
                            return;
                        }
                        // Moves the current image into the hidden folder
                        File myDir = new File(Environment.getExternalStorageDirectory() + "/ADDHIDE");
                        if (!myDir.exists()) {
                            myDir.mkdir();
                        }
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedtime = df.format(c.getTime());
                        // Target name is "s", then the random part from Constant.nDigitRandomNo,
                        // then the yyyy-MM-dd date, ending in ".jpg" whatever the source type.
                        File file3 = new File(myDir + "/s" + Constant.nDigitRandomNo(10) + formattedtime + ".jpg");
                        Log.d("heelllostring", listimage.get(viewPager.getCurrentItem()));
                        File file = new File(listimage.get(viewPager.getCurrentItem()));
                        // Despite its name, toPath is the source path being moved away.
                        String toPath = file.getAbsolutePath();
                        // When the move fails nothing is deleted and the pager is left unchanged.
                        if (!mStorage.move(toPath, file3.getAbsolutePath())) {
                            Toast.makeText(getApplicationContext(), "Not moved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The source path is removed only after a successful move.
                        mStorage.deleteFile(toPath);
                        Toast.makeText(getApplicationContext(), "Moved", Toast.LENGTH_SHORT).show();
                        // The scan runs asynchronously, so the requery below may still get the old
                        // row; the isFile filter drops it.
                        scanGallery(getApplicationContext(), toPath);
                        searchImageFromSpecificDirectory();
                    }
                });
                v_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listimage.isEmpty()) {
                            return;
                        }
                        Log.d("heellloshare", listimage.get(viewPager.getCurrentItem()));
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        sharingIntent.setType("image/*");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" +
                                listimage.get(viewPager.getCurrentItem())));
                        startActivity(Intent.createChooser(sharingIntent, "Share Image"));
                    }
                });
                v_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listimage.isEmpty()) {
                            return;
                        }
                        Log.d("heellloedit", listimage.get(viewPager.getCurrentItem()));
                        Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
                        // EditImageActivity receives the raw file path under "imagepath".
                        intent.putExtra("imagepath",listimage.get(viewPager.getCurrentItem()));
                        startActivity(intent);
                    }
                });
                // The cursor is closed only after every row has been read and the pager and
                // buttons are set up.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Any failure in the query or setup is printed, and the pager keeps its previous
            // state.
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to rescan one path with no MIME type; both callbacks only log.
     */
    private void scanGallery(Context applicationContext, String toPath) {
        MediaScannerConnection.scanFile(applicationContext, new String[]{toPath}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                Log.d("connecting", "setting....");
            }

            @Override
            public void onScanCompleted(String s, Uri uri) {
                Log.d("settingsdfgrfgg", s);
                Log.d("settingsdfdfdfdf", String.valueOf(uri));

            }
        });
    }
}
