/*
 * Shows one folder's images in a grid and moves the checked ones into ADDHIDE. The folder is the
 * entry of ImagesFragment.al_imagesModel_images at the index given by the "value" extra, default
 * 0. That index is kept in the static int_position so the static selection helpers can reach the
 * same entry. addSelection and removeSelection keep isChecked, position to checkbox value, in step
 * with al_images, the selected paths; the delete action walks isChecked to rename files and drop
 * them from the folder's path list.
 */
package com.lanbetec.image.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.lanbetec.image.Constant;
import com.lanbetec.image.R;
import com.lanbetec.image.adapter.RecyclerAdapter;
import com.lanbetec.image.fragment.ImagesFragment;
import com.lanbetec.image.helper.AppConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotosActivity extends AppCompatActivity {

    /**
     * Static so the static helpers index the same folder entry; each onCreate overwrites it for
     * all of them.
     */
    static int int_position;
    public static ArrayList<String> al_images = new ArrayList<>();
    /**
     * Keyed by grid position and static, so it survives the activity; it is cleared after a delete
     * and on back.
     */
    public static HashMap<Integer,Boolean> isChecked=new HashMap<Integer, Boolean>();

    RecyclerView view;
    RecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        view=findViewById(R.id.recyclergv_folder);
        int_position = getIntent().getIntExtra("value", 0);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), AppConstant.NUM_OF_COLUMNS);
        view.setLayoutManager(layoutManager);

        adapter = new RecyclerAdapter(this,ImagesFragment.al_imagesModel_images,int_position);
            view.setAdapter(adapter);

    }
    /**
     * Presence of the key, not its value, counts as selected, so a position stored with false
     * still reports true.
     */
    public static boolean isSelected(int position) {
        System.out.println("#### Position: " + position + " Value: " + isChecked.containsKey(position));
        return isChecked.containsKey(position);
    }

    public static void addSelection(int position,boolean chechboxview) {
        System.out.println("#### Puttin Position: " + position);
        PhotosActivity.isChecked.put(position,chechboxview);
        // The path is looked up by position in the current folder, so positions must match that
        // folder's path list at the time of the call.
        al_images.add(ImagesFragment.al_imagesModel_images.get(int_position).getAl_imagepath().get(position));
    }

    public static void removeSelection(int position,boolean chechboxview) {
        System.out.println("#### Removing Position: " + position);
        isChecked.remove(position);
        // The path is passed as an object, so remove drops the first equal path rather than an
        // index.
        al_images.remove(ImagesFragment.al_imagesModel_images.get(int_position).getAl_imagepath().get(position));
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menubtn, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.del) {
            File myDir = new File(Environment.getExternalStorageDirectory()+ "/ADDHIDE");
            if (!myDir.exists()) {
                myDir.mkdir();
            }
                Log.e("totalposting",String.valueOf(isChecked.size()));
                // Starts true and is ANDed with each rename result, so one failed rename changes
                // the toast to "Not moved"; with nothing checked it stays true.
                boolean moved = true;
                // Walk backwards so removing an entry keeps the checked positions valid
                for (int i=ImagesFragment.al_imagesModel_images.get(int_position).getAl_imagepath().size()-1;i>=0;i--){
                    // String.valueOf turns a missing key into "null" and a false value into
                    // "false", so only positions stored as true are moved.
                    if (String.valueOf(isChecked.get(i)).equals("true")) {
                        Log.d("totalpositions->", String.valueOf(ImagesFragment.al_imagesModel_images.get(int_position).getAl_imagepath().get(i)));
                        File file = new File(ImagesFragment.al_imagesModel_images.get(int_position).getAl_imagepath().get(i));
                        // The name is "xyz", the position, then the value of
                        // Constant.nDigitRandomNo(10), so a later hide at the same position does not
                        // replace an earlier one: position 4 becomes ADDHIDE/xyz4<10 digits>.xyz.
                        File file1 = new File(myDir + "/xyz" + i + Constant.nDigitRandomNo(10) + ".xyz");
                        boolean success = file.renameTo(file1);

                        // The path leaves the list only when renameTo succeeded.
                        if (success) {
                            ImagesFragment.al_imagesModel_images.get(int_position).getAl_imagepath().remove(i);
                            Log.d("filerename", "// File has been renamed");
                        }
                        moved &= success;
                        // Runs once per checked file, each time scanning from the external storage
                        // root.
                        refreshGallery();
                    }
                }
            adapter.notifyDataSetChanged();
                isChecked.clear();
                Toast.makeText(getApplicationContext(), moved ? "Deleted" : "Not moved", Toast.LENGTH_SHORT).show();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // isChecked is static, so clearing it here keeps the next opening of this screen from
        // starting with old positions checked.
        isChecked.clear();
super.onBackPressed();
    }

    /**
     * On API 14 and up MediaScannerConnection.scanFile is given the external storage root path and
     * the callback only logs; below that, an ACTION_MEDIA_MOUNTED broadcast for the same root is
     * sent.
     */
    public void refreshGallery()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Log.e("-->", " >= 14");
            MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory().toString()}, null, new
                    MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.e("ExternalStorage", "Scanned " + path + ":");
                            Log.e("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } else {
            Log.e("-->", " < 14");
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));

        }
    }





}
