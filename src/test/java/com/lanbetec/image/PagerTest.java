package com.lanbetec.image;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanbetec.image.activity.SlideCamera;
import com.lanbetec.image.imageeditor.EditImageActivity;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen pager and the editor it opens. */
public class PagerTest extends GalleryTest {

    @Test
    public void pagerPagesTheFolderAndHidesSharesAndEditsThePageShown() throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths.add(0, picture("Pictures/Trips/t" + i + ".jpg", day(2026, 5, 10 + i), null));
        }
        picture("DCIM/Camera/elsewhere.jpg", day(2026, 5, 20), null);
        SlideCamera pager = start(SlideCamera.class,
                new Intent().putExtra("list_key", "Trips").putExtra("list_keyposition", paths.get(1)));
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());

        viewPager.setCurrentItem(2);
        pager.findViewById(R.id.vshare).performClick();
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
        assertTrue(hidden[0].getName().matches("s[1-9][0-9]{9}[0-9-]{10}\\.jpg"));
        assertEquals(2, viewPager.getAdapter().getCount());
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    @Test
    public void editorRotatesAQuarterTurnAndSavesInTheFormatOfTheExtension() throws Exception {
        for (String name : new String[]{"wide.jpg", "wide.png"}) {
            String path = picture("Pictures/Trips/" + name, day(2026, 5, 10), null);
            EditImageActivity editor = start(EditImageActivity.class, new Intent().putExtra("imagepath", path));
            assertEquals(40, shown(editor));

            shadowOf(editor).clickMenuItem(Menu.FIRST);
            shadowOf(editor).clickMenuItem(R.id.save);
            BitmapFactory.Options saved = bounds(path);
            assertEquals(20, saved.outWidth);
            assertEquals(40, saved.outHeight);
            assertEquals(name.endsWith(".png") ? "image/png" : "image/jpeg", saved.outMimeType);
            assertTrue(editor.isFinishing());
        }
    }

    /** The width of the picture the editor shows. */
    private static int shown(EditImageActivity editor) {
        ViewGroup content = editor.findViewById(android.R.id.content);
        return ((ImageView) content.getChildAt(0)).getDrawable().getIntrinsicWidth();
    }
}
