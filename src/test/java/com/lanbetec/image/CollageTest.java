/*
 * Drives CollageClass through its tab popups and its save menu over three generated pictures in
 * one Trips folder. open writes the pictures with distinct times and starts the activity with
 * their paths under "arraysimageclg". The tests read frame positions and properties from the
 * static views Fragmenttwo exposes, so each assertion sees the layout the most recent choice
 * produced. popup clicks a tab and takes the newest dialog, and that is how the layout, ratio,
 * border and background options are reached.
 */
package com.lanbetec.image;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lanbetec.image.mycollage.CollageClass;
import com.lanbetec.image.mycollage.Fragmenttwo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collage maker over three pictures. */
public class CollageTest extends GalleryTest {

    private CollageClass collage;

    @Before
    public void open() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths.add(picture("Pictures/Trips/t" + i + ".jpg", day(2026, 5, 10 + i), null));
        }
        collage = start(CollageClass.class, new Intent().putExtra("arraysimageclg", paths));
    }

    /** Taps a collage tab and returns its popup. */
    private Dialog popup(int tab) {
        collage.findViewById(tab).performClick();
        settle();
        // Reading the dialog after settle also catches a dialog shown by work the click posted to
        // the main looper.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Gives the position in the window as [x, y], so frames under different parents can still be
     * compared.
     */
    private static int[] at(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    @Test
    public void layoutFollowsTheOnePreference() {
        // "one": three columns side by side.
        assertEquals(at(Fragmenttwo.firstf)[1], at(Fragmenttwo.threef)[1]);
        assertTrue(at(Fragmenttwo.firstf)[0] < at(Fragmenttwo.secondf)[0]);
        assertTrue(at(Fragmenttwo.secondf)[0] < at(Fragmenttwo.threef)[0]);

        // image3 in the layouts popup is expected to store "three" under the preference key "one",
        // read back here with an empty default.
        popup(R.id.layouts).findViewById(R.id.image3).performClick();
        settle();
        assertEquals("three", common.getPreferenceString(collage, "one", ""));
        // "three": one big frame on the left, two stacked on the right.
        assertTrue(at(Fragmenttwo.firstf)[0] < at(Fragmenttwo.secondf)[0]);
        // Second and three have the same x, and second has the smaller y, so the two stack in one
        // column to the right of first.
        assertEquals(at(Fragmenttwo.secondf)[0], at(Fragmenttwo.threef)[0]);
        assertTrue(at(Fragmenttwo.secondf)[1] < at(Fragmenttwo.threef)[1]);
    }

    @Test
    public void ratioBorderAndBackgroundChangeTheCollage() {
        // imageView6 in the ratio popup is expected to set FIT_XY on all three frames, and
        // imageView2 afterwards to leave the third frame CENTER.
        popup(R.id.rartio).findViewById(R.id.imageView6).performClick();
        for (ImageView image : new ImageView[]{Fragmenttwo.first, Fragmenttwo.second, Fragmenttwo.three}) {
            assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
        }
        popup(R.id.rartio).findViewById(R.id.imageView2).performClick();
        assertEquals(ImageView.ScaleType.CENTER, Fragmenttwo.three.getScaleType());

        ((SeekBar) popup(R.id.borrder).findViewById(R.id.viseseek)).setProgress(12);
        // Progress 12 is expected to become a left and bottom margin of 12 raw pixels on every
        // frame.
        for (ImageView image : new ImageView[]{Fragmenttwo.first, Fragmenttwo.second, Fragmenttwo.three}) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
            assertEquals(12, params.leftMargin);
            assertEquals(12, params.bottomMargin);
        }

        RecyclerView strip = popup(R.id.bsckgrounrrr).findViewById(R.id.list);
        // The swatch at index 3 of the colour strip is expected to paint the framlyot container
        // blue_color_picker. getChildAt counts only attached children, so the strip must have laid
        // out at least four.
        strip.getChildAt(3).findViewById(R.id.btn).performClick();
        assertEquals(collage.getColor(R.color.blue_color_picker),
                ((ColorDrawable) collage.findViewById(R.id.framlyot).getBackground()).getColor());
    }

    private void save() {
        // Saving takes two steps: the menu item, then the positive button of the confirmation
        // dialog, which starts the write.
        shadowOf(collage).clickMenuItem(R.id.save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void saveWritesThePngUnderCollage() throws Exception {
        // A file named Collage leaves no folder to write in.
        File blocked = new File(Environment.getExternalStorageDirectory(), "Collage");
        // A plain file where the Collage folder would go makes the first save fail with "Not
        // saved". Deleting it lets the second save create the folder.
        blocked.createNewFile();
        save();
        assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
        blocked.delete();

        save();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Collage").listFiles();
        // Exactly one file, because the failed attempt could not have written into Collage while
        // it was a file.
        assertEquals(1, saved.length);
        // The name is eight digits, the first not zero, followed by .png.
        assertTrue(saved[0].getName().matches("[1-9][0-9]{7}\\.png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/png", options.outMimeType);
        // Reading only the bounds, the test needs the PNG to be exactly as wide in pixels as the
        // laid-out framlyot container.
        assertEquals(collage.findViewById(R.id.framlyot).getWidth(), options.outWidth);
    }
}
