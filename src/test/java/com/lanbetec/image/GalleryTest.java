package com.lanbetec.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaStoreStandIn;
import com.lanbetec.image.activity.PictureFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for every test: media store stand-in, granted permissions, pictures on storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public abstract class GalleryTest {

    @Before
    public void host() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The selection is static and this JVM runs every test.
        PictureFragment.al_check.clear();
        PictureFragment.isChecked.clear();
        PictureFragment.selectionMode = false;
    }

    /** Noon on that day, in this machine's time zone. */
    protected static long day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth, 12, 0);
        return c.getTimeInMillis();
    }

    /** A JPEG (or PNG) under external storage, taken at {@code time}, with an EXIF date if given. */
    protected static String picture(String relativePath, long time, String exifDate) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(relativePath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (exifDate != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
            exif.saveAttributes();
        }
        file.setLastModified(time);
        return file.getAbsolutePath();
    }

    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that {@code from} asked for, as the host would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Every view of that type below root, in layout order. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (TextView view : all(root, TextView.class)) {
            if (view.getId() == id) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The grid cells below root: the parents of the R.id.iv_imageres views. */
    protected static List<View> cells(View root) {
        List<View> cells = new ArrayList<>();
        for (View view : all(root, View.class)) {
            if (view.getId() == R.id.iv_imageres) {
                cells.add((View) view.getParent());
            }
        }
        return cells;
    }

    /** The path each cell opens the pager on, in order: what the grids below root list. */
    protected static List<String> paths(Activity activity, View root) {
        List<String> paths = new ArrayList<>();
        for (View cell : cells(root)) {
            cell.performClick();
            paths.add(shadowOf(activity).getNextStartedActivity().getStringExtra("list_keyposition"));
        }
        return paths;
    }
}
