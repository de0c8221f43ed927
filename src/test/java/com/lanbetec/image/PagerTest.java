/*
 * Checks the full-screen pagers and the editor against pictures written to the emulated storage.
 * The first test opens SlideCamera on the middle of three Trips pictures, moves to the last page
 * and follows share, edit and hide for that page. The second runs SlideCamera by path and
 * SlideActivity by index over a single picture, first with ADDHIDE blocked by a plain file and
 * then free, and presses every button once the pager is empty. The third reaches EditImageActivity
 * from the pager and from a folder selection and checks that rotate and save turn the file a
 * quarter in its own format.
 */
package com.lanbetec.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanbetec.image.activity.Myfolderclass;
import com.lanbetec.image.activity.SlideActivity;
import com.lanbetec.image.activity.SlideCamera;
import com.lanbetec.image.imageeditor.EditImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen pager and the editor it opens. */
public class PagerTest extends GalleryTest {

    @Test
    public void pagerPagesTheFolderAndHidesSharesAndEditsThePageShown() throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Inserting at index 0 puts the newest day first, so paths runs t2, t1, t0, the order
            // the pager is expected to page through.
            paths.add(0, picture("Pictures/Trips/t" + i + ".jpg", day(2026, 5, 10 + i), null));
        }
        // A picture in another folder, which must not count toward the Trips pages.
        picture("DCIM/Camera/elsewhere.jpg", day(2026, 5, 20), null);
        // SlideCamera gets the folder name and the path of the first page to show; paths.get(1) is
        // t1, so the pager opens on page 1 of 3.
        SlideCamera pager = start(SlideCamera.class,
                new Intent().putExtra("list_key", "Trips").putExtra("list_keyposition", paths.get(1)));
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());

        viewPager.setCurrentItem(2);
        pager.findViewById(R.id.vshare).performClick();
        // Share goes out wrapped, the way a chooser carries it, so the ACTION_SEND intent is read
        // from EXTRA_INTENT.
        Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("file://" + paths.get(2)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        pager.findViewById(R.id.vedit).performClick();
        Intent edit = shadowOf(pager).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(paths.get(2), edit.getStringExtra("imagepath"));

        pager.findViewById(R.id.vdel).performClick();
        settle();
        assertFalse(new File(paths.get(2)).exists());
        File[] hidden = new File(Environment.getExternalStorageDirectory(), "ADDHIDE").listFiles();
        assertEquals(1, hidden.length);
        // The new name is s, then ten digits with the first not zero, then ten characters that are
        // digits or dashes, then .jpg.
        assertTrue(hidden[0].getName().matches("s[1-9][0-9]{9}[0-9-]{10}\\.jpg"));
        assertEquals(2, viewPager.getAdapter().getCount());
    }

    /** Both pagers, by path (SlideCamera) and by index (SlideActivity), on a folder's one picture. */
    @Test
    public void pagerKeepsAPictureItCannotHideAndDoesNothingOnceTheFolderIsEmpty() throws Exception {
        // Two rounds over the same path: SlideCamera, which gets the picture's path, and then
        // SlideActivity, which gets the position "0".
        File hidden = new File(Environment.getExternalStorageDirectory(), "ADDHIDE");
        for (int i = 0; i < 2; i++) {
            String path = picture("Pictures/Trips/only.jpg", day(2026, 5, 10), null);
            Intent intent = new Intent().putExtra("list_key", "Trips");
            Activity pager = i == 0 ? start(SlideCamera.class, intent.putExtra("list_keyposition", path))
                    : start(SlideActivity.class, intent.putExtra("list_keyposition", "0"));
            // The file is created after the pager has started. A plain file named ADDHIDE leaves
            // no folder to move into, so hide has to keep the picture and show "Not moved".
            hidden.createNewFile();
            pager.findViewById(R.id.vdel).performClick();
            assertEquals("Not moved", ShadowToast.getTextOfLatestToast());
            assertTrue(new File(path).isFile());

            hidden.delete();
            pager.findViewById(R.id.vdel).performClick();
            settle();
            assertFalse(new File(path).exists());
            // Hiding the only picture leaves zero pages. After that, each of the three buttons has
            // to start nothing and throw nothing.
            assertEquals(0, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
            for (int button : new int[]{R.id.vdel, R.id.vshare, R.id.vedit}) {
                pager.findViewById(button).performClick();
            }
            assertNull(shadowOf(pager).getNextStartedActivity());
            // Empties and removes ADDHIDE so that the next round's createNewFile can block it
            // again.
            for (File file : hidden.listFiles()) {
                file.delete();
            }
            hidden.delete();
        }
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills in the width, height and MIME type without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** Rotates once, saves, and checks the file at path turned a quarter, in its own format. */
    private static void rotateAndSave(EditImageActivity editor, String path, String type) {
        assertEquals(path, editor.getIntent().getStringExtra("imagepath"));
        // picture() writes 40x20, so before rotating the editor shows a width of 40.
        assertEquals(40, shown(editor));
        // Menu.FIRST is the id of the editor's Rotate item.
        shadowOf(editor).clickMenuItem(Menu.FIRST);
        shadowOf(editor).clickMenuItem(R.id.save);
        BitmapFactory.Options saved = bounds(path);
        // One quarter turn swaps the sides: 40x20 becomes 20 wide and 40 high.
        assertEquals(20, saved.outWidth);
        assertEquals(40, saved.outHeight);
        assertEquals(type, saved.outMimeType);
        // The editor finishes only when the write succeeds.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editorFromThePagerOrTheFolderViewRotatesAndSavesInTheExtensionsFormat() throws Exception {
        String jpeg = picture("Pictures/Trips/wide.jpg", day(2026, 5, 10), null);
        SlideCamera pager = start(SlideCamera.class,
                new Intent().putExtra("list_key", "Trips").putExtra("list_keyposition", jpeg));
        pager.findViewById(R.id.vedit).performClick();
        rotateAndSave(follow(pager, EditImageActivity.class), jpeg, "image/jpeg");

        String png = picture("DCIM/Camera/wide.png", day(2026, 5, 10), null);
        Myfolderclass folder = start(Myfolderclass.class, new Intent().putExtra("value", "Camera"));
        View list = folder.findViewById(R.id.folderview);
        // A long press enters selection mode and shows the checkboxes. Ticking the single picture
        // then lets the edit item pass its path to the editor.
        cells(list).get(0).performLongClick();
        settle();
        all(list, CheckBox.class).get(0).performClick();
        shadowOf(folder).clickMenuItem(R.id.editmtnbtn);
        rotateAndSave(follow(folder, EditImageActivity.class), png, "image/png");
    }

    /** The width of the picture the editor shows. */
    private static int shown(EditImageActivity editor) {
        ViewGroup content = editor.findViewById(android.R.id.content);
        // The editor's whole content is its ImageView, so child 0 of android.R.id.content is that
        // view.
        return ((ImageView) content.getChildAt(0)).getDrawable().getIntrinsicWidth();
    }
}
