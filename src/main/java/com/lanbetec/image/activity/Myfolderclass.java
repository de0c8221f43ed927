/*
 * Shows the images of one folder, named by the intent extra "value", as a single grouped list and
 * acts on the paths the user has checked. Once storage access is granted, fn_imagespath queries
 * MediaStore for image paths containing "/<folder>/", newest first. It keeps those that still
 * exist as files, folds them into one Datesvise entry in the static al_images, and hands that list
 * to a fresh FolderViewAdapter. The checked paths live in al_check and isChecked, which point at
 * the objects PictureFragment's static fields held at class initialisation, so selections made
 * there drive the delete, edit and share actions here.
 */
package com.lanbetec.image.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanbetec.image.Constant;
import com.lanbetec.image.R;
import com.lanbetec.image.adapter.FolderViewAdapter;
import com.lanbetec.image.imageeditor.EditImageActivity;
import com.lanbetec.image.model.Datesvise;
import com.lanbetec.image.model.Model_images;
import com.lanbetec.image.model.MyData;
import com.lanbetec.image.viewflipperpkg.Viewflippercls;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.snatik.storage.Storage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Myfolderclass extends AppCompatActivity {
    /**
     * Static, so the grouped result outlives this activity; fn_imagespath clears and refills it,
     * and after a load it holds at most one entry because every path is filed under folsername.
     */
    public static ArrayList<Datesvise> al_images=new ArrayList<>();
    /**
     * Replaced by a new adapter on every fn_imagespath call, so later notifyDataSetChanged calls
     * reach the adapter from the most recent load.
     */
    public static FolderViewAdapter folderViewAdapter;
    /**
     * Scratch flag for the grouping loop in fn_imagespath: true once an entry for folsername is
     * found in al_images.
     */
    boolean boolean_folder;
    RecyclerView listView;
    String  folsername;
    private static MenuItem item;
    /**
     * Both request codes are 100, so onRequestPermissionsResult cannot tell a camera permission
     * result from a storage one; either one reloads the list when read access is held.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Assigned once, at class initialisation, from PictureFragment.al_check, so adding or removing
     * through either name changes the same list.
     */
    public static ArrayList<String> al_check=PictureFragment.al_check;
    public static MenuItem itemCancel,itemDelete;
    public static boolean selectionMode;
    public static HashMap<String,Boolean> isChecked=PictureFragment.isChecked;
    private Storage mStorage;
    Datesvise datesvise;
    /**
     * Request code for the camera capture started from the camcam menu action.
     */
    private final int requestCode=20;
    /**
     * Existing image files of the folder in newest-first order; the slideshow action starts from
     * its first element.
     */
    static List<MyData> modelList =new ArrayList<>();
    public static ArrayList<Model_images> al_imagesModel_images = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folderactivity);
        listView=findViewById(R.id.folderview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        listView.setLayoutManager(layoutManager);
        // Folder name that fn_imagespath matches as a path segment; every reload after a delete
        // reuses it.
        folsername=getIntent().getStringExtra("value");
        mStorage = new Storage(getApplicationContext());
        // Starts with no checked paths, which also empties PictureFragment's list because it is
        // the same object.
        al_check.clear();

        AdView adView = new AdView(getApplicationContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout adLinLay = findViewById(R.id.adView);
        adLinLay.addView(adView);
        AdRequest.Builder adReq = new AdRequest.Builder();
        AdRequest adRequest = adReq.build();
        adView.loadAd(adRequest);

        // modelList is static, so paths left by a previous instance are dropped before any load.
        modelList.clear();
        datesvise = new Datesvise();
        // Images are loaded in the else branch, or by onRequestPermissionsResult once granted.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // A request is made unless the rationale should be shown for both permissions; in that
            // case this method neither requests nor loads.
            if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) || (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            }
        } else {
            Log.e("Else", "Else");
            fn_imagespath(folsername);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only READ_EXTERNAL_STORAGE is checked, so a granted read with a denied write still
        // loads; grantResults itself is not inspected.
        if (requestCode == REQUEST_PERMISSIONS && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            fn_imagespath(folsername);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu creation from stacking duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menubtn, menu);
        // The items are kept in fields so the cancel action can hide itemCancel and itemDelete
        // later.
        item = menu.findItem(R.id.editmtnbtn);
        itemCancel = menu.findItem(R.id.cencel);
        itemDelete = menu.findItem(R.id.del);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rebuilds modelList and al_images from MediaStore for one folder and installs a new adapter
     * on listView. The pattern matches the name as a whole directory segment anywhere in the
     * stored path, so a nested folder with the same name also matches. A null cursor leaves both
     * lists empty and still installs an adapter over the empty al_images.
     */
    private void fn_imagespath(String folsername) {
        modelList.clear();
        al_images.clear();
        int int_position = 0;
        Uri uri;
        Cursor cursor;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Folder name is bound as an argument to the LIKE pattern
        String selection = MediaStore.Images.Media.DATA + " like ?";
        // With folder "Camera" the pattern is "%/Camera/%", which matches
        // /storage/emulated/0/DCIM/Camera/a.jpg but not .../MyCamera/a.jpg.
        String[] selectionArgs = {"%/" + folsername + "/%"};
        String[] projection = {MediaStore.MediaColumns.DATA,MediaStore.Images.ImageColumns.DATE_TAKEN,MediaStore.Images.ImageColumns.SIZE};
        // Sorted by DATE_TAKEN descending, so modelList and the grouped path list come out newest
        // first.
        cursor = getContentResolver().query(
                uri, projection, selection, selectionArgs, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

        if (cursor != null) {
            boolean urlPresent = cursor.moveToFirst();

            if (urlPresent) {
                // The first row's path is read here only for the log; the do-while below reads it
                // again.
                String pathss = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                Log.d("hellobrothere",pathss);

                do {
                    String values = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    File file = new File(values);
                    // Rows whose file no longer exists, or is a directory, are skipped, so the
                    // list can be shorter than the cursor.
                    if (file.isFile()) {
                        modelList.add(new MyData(file.getAbsolutePath()));
                    }

                }while (cursor.moveToNext()) ;
            }
            cursor.close();
            // Every path is filed under the same folsername, so the first pass creates the one
            // entry and each later pass appends to it: for paths a, b, c, pass 0 adds [a], pass 1
            // finds it at index 0 and makes [a, b], and pass 2 makes [a, b, c].
            for (int x = 0; x < modelList.size(); x++) {

                // Group all paths under a single entry for this folder
                boolean_folder = false;
                for (int is = 0, l = al_images.size(); is < l; is++) {
                    if (al_images.get(is).getStr_folder().equals(folsername)) {
                        boolean_folder = true;
                        int_position = is;
                        break;
                    } else {
                        boolean_folder = false;
                    }
                }


                if (boolean_folder) {

                    // A fresh list is built and set rather than appended in place, so each pass
                    // copies the paths gathered so far.
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.addAll(al_images.get(int_position).getAl_imagepath());
                    al_path.add(modelList.get(x).getStringFile());
                    al_images.get(int_position).setAl_imagepath(al_path);

                } else {
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.add(modelList.get(x).getStringFile());
                    Datesvise obj_model = new Datesvise();
                    obj_model.setStr_folder(folsername);
                    obj_model.setAl_imagepath(al_path);

                    al_images.add(obj_model);
                }
            }}

            // Debug logging of every folder and path; it does not change the lists.
            for (int c = 0; c < al_images.size(); c++) {
                Log.e("FOLDER", al_images.get(c).getStr_folder());
                for (int j = 0; j < al_images.get(c).getAl_imagepath().size(); j++) {
                    Log.e("FILE", al_images.get(c).getAl_imagepath().get(j));
                }
            }
        folderViewAdapter = new FolderViewAdapter(this,al_images);
        listView.setAdapter(folderViewAdapter);
    }

    /**
     * RequiresApi M because the camera branch calls Activity.checkSelfPermission and
     * requestPermissions, which exist from API 23. Whether or not a branch matches, the superclass
     * result is what gets returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.del) {
            Log.e("totalposting",String.valueOf(isChecked.size()));
            // Destination for moved images: ADDHIDE under the external storage root.
            File myDir = new File(Environment.getExternalStorageDirectory()+"/ADDHIDE");
            if (!myDir.exists()) {
                myDir.mkdir();
            }

            // One Calendar instance serves the whole batch, so every name in a batch carries the
            // same date.
            Calendar c= Calendar.getInstance();

            for (int i=0;i<al_check.size();i++){
                Log.d("totalpositions->", String.valueOf(al_check.get(i)));
                File file=new File(al_check.get(i));

                SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
                String formattedtime=df.format(c.getTime());


                // The target name is "s", the loop index, the value of
                // Constant.nDigitRandomNo(10), today's date as yyyy-MM-dd, then ".jpg".
                File file3 = new File(myDir+"/s" + i + Constant.nDigitRandomNo(10) +formattedtime+ ".jpg");
                // getFileStreamPath resolves the bare file name inside the app's private files
                // directory; that File is used only for this null check and the log, while the
                // copy works on the original path.
                File myFile = getApplicationContext().getFileStreamPath(file.getName());
                if(myFile != null) {
                    Log.d("hhhhhhhhhh","File found, file description: "+myFile.toString());

                    // copy the file to the hidden folder and delete the original
                    final String toPath = file.getAbsolutePath();
                    // The source is removed only after the copy succeeds. It is deleted
                    // through both Storage and File.
                    if (mStorage.copy(toPath, file3.getAbsolutePath())) {
                        mStorage.deleteFile(toPath);
                        file.delete();

                        Toast.makeText(getApplicationContext(), "Moved", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Not moved", Toast.LENGTH_SHORT).show();
                    }
                    // Reloading inside the loop rebuilds al_images and the adapter after each
                    // move; al_check is untouched, so the loop keeps walking the same checked
                    // paths.
                    fn_imagespath(folsername);
                } else {
                    Log.w("hhhhhhhhhh","File not found!");
                }

                // Notifies whichever adapter the latest fn_imagespath installed.
                folderViewAdapter.notifyDataSetChanged();
            }

            // After the batch the shared selection is emptied, and the list is reloaded once more
            // so it reflects every move.
            isChecked.clear();
            al_check.clear();
            folderViewAdapter.notifyDataSetChanged();
            fn_imagespath(folsername);

        }  else if (id == R.id.camcam) {
            // Without camera permission this only asks for it; the result handler does not start
            // the capture, so the action must be picked again.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.CAMERA};
                requestPermissions(permissions, MY_CAMERA_REQUEST_CODE);
            } else {

                Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture result comes back under requestCode 20, the field declared above.
                startActivityForResult(photoCaptureIntent, requestCode);
            }
        } else if(id==R.id.editmtnbtn){
            Log.d("total size", String.valueOf(isChecked.size()));
            // Editing needs exactly one checked path; the loop then runs once and opens the editor
            // with that path in the "imagepath" extra.
            if (1==al_check.size()) {
                for (int i = 0; i < al_check.size(); i++) {
                    Log.d("totalpositions->", String.valueOf(al_check.get(i)));

                    Intent e = new Intent(getApplicationContext(), EditImageActivity.class);
                    e.putExtra("imagepath", al_check.get(i));
                    startActivity(e);
                }
            }else {
                Toast.makeText(getApplicationContext(),"Select Only Image With Edit",Toast.LENGTH_LONG).show();
            }
        }else if (id==R.id.sharemenubtn){
            ArrayList<Uri> files = new ArrayList<Uri>();

                // Any selection of fewer than 8 paths is shared in one ACTION_SEND_MULTIPLE
                // intent; 8 or more only shows the toast.
                if (al_check.size()<8) {
                for (int i = 0; i < al_check.size(); i++) {
                    Uri uri = Uri.fromFile(new File(al_check.get(i)));

                    files.add(uri);
                }


                Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.setType("image/*");

                sharingIntent.putExtra(Intent.EXTRA_STREAM, files);

                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
            }else {
                Toast.makeText(getApplicationContext(),"Please select 1 to 8 Image ..",Toast.LENGTH_LONG).show();
            }

        } else if(id==R.id.slideshowedt && !modelList.isEmpty()){
            Intent intent = new Intent(getApplicationContext(), Viewflippercls.class);
            // Starts from the newest image. A folder with no images starts no slideshow.
            intent.putExtra("fileget",modelList.get(0).getStringFile());
            startActivity(intent);
        }else if (id == R.id.cencel) {
            isChecked.clear();
            // Resets PictureFragment's selection flag rather than the one declared in this class,
            // then hides the cancel and delete items.
            PictureFragment.selectionMode=false;

            al_check.clear();
            itemCancel.setVisible(false);
            itemDelete.setVisible(false);
            folderViewAdapter.notifyDataSetChanged();
        }
            return super.onOptionsItemSelected(item);


    }
}
