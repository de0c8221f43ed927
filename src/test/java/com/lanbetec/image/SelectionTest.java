/*
 * Exercises multi-select in the Picture tab of MainActivity, in Myfolderclass and in
 * PhotosActivity, and the menu actions that use a selection: cancel, hide, collage, edit, share,
 * camera and slideshow. The selection lives in static fields, so the tests read al_check,
 * isChecked and the itemCancel and itemDelete menu items directly. Every test starts from trips().
 * Most then enter selection with a long press on the first cell, tick checkboxes by their position
 * in layout order, click a menu item and check the toast, the intent that was started or the files
 * on storage.
 */
package com.lanbetec.image;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.lanbetec.image.activity.MainActivity;
import com.lanbetec.image.activity.Myfolderclass;
import com.lanbetec.image.activity.PhotosActivity;
import com.lanbetec.image.activity.PictureFragment;
import com.lanbetec.image.adapter.PhotoGridAdapter;
import com.lanbetec.image.fragment.ImagesFragment;
import com.lanbetec.image.mycollage.CollageClass;
import com.lanbetec.image.viewflipperpkg.Viewflippercls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Selecting in the Picture tab and in a folder's view, and the menu items that act on it. */
public class SelectionTest extends GalleryTest {

    /**
     * Writes t0, t1 and t2 into Pictures/Trips at noon on three days in a row and returns their
     * paths newest first: t2, t1, t0. That is the order the grids are expected to list them in.
     */
    private List<String> trips() throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths.add(0, picture("Pictures/Trips/t" + i + ".jpg", day(2026, 5, 10 + i), null));
        }
        return paths;
    }

    private static List<CheckBox> checkBoxes(View root) {
        return all(root, CheckBox.class);
    }

    /**
     * ADDHIDE has to hold exactly as many files as were moved, and every moved path has to be
     * gone. Each name is s, one digit, a non-zero digit, nine more digits, today's date as
     * yyyy-MM-dd and .jpg.
     */
    private static void assertHidden(List<String> moved) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        File[] hidden = new File(Environment.getExternalStorageDirectory(), "ADDHIDE").listFiles();
        assertEquals(moved.size(), hidden.length);
        for (File file : hidden) {
            assertTrue(file.getName(), file.getName().matches("s[0-9][1-9][0-9]{9}" + today + "\\.jpg"));
        }
        for (String path : moved) {
            assertFalse(path, new File(path).exists());
        }
    }

    @Test
    public void pictureTabSelectsHidesAndCancels() throws Exception {
        List<String> paths = trips();
        MainActivity main = start(MainActivity.class, null);
        // The Picture tab is the first fragment the support fragment manager holds.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(0);
        View view = tab.getView();
        // Before any long press, the checkboxes stay hidden.
        assertEquals(View.GONE, checkBoxes(view).get(0).getVisibility());

        // The long press is consumed, so its release opens no pager.
        assertTrue(cells(view).get(0).performLongClick());
        settle();
        // Selection mode shows the cancel and hide items and makes every cell's checkbox visible,
        // checked here on the third cell.
        assertTrue(PictureFragment.itemCancel.isVisible() && PictureFragment.itemDelete.isVisible());
        assertEquals(View.VISIBLE, checkBoxes(view).get(2).getVisibility());
        checkBoxes(view).get(0).performClick();
        checkBoxes(view).get(1).performClick();
        // al_check keeps paths in the order they were ticked, so ticking the first two cells gives
        // t2, t1.
        assertEquals(paths.subList(0, 2), PictureFragment.al_check);

        // A rebind keeps the checks, once each; unchecking takes the path out.
        PictureFragment.datesRecyclerview.notifyDataSetChanged();
        settle();
        assertTrue(checkBoxes(view).get(1).isChecked());
        assertEquals(paths.subList(0, 2), PictureFragment.al_check);
        checkBoxes(view).get(1).performClick();
        assertEquals(paths.subList(0, 1), PictureFragment.al_check);

        // Cancel has to empty al_check and isChecked and leave selection mode, hiding the menu
        // items and the checkboxes again.
        shadowOf(main).clickMenuItem(R.id.cencel);
        settle();
        assertTrue(PictureFragment.al_check.isEmpty() && PictureFragment.isChecked.isEmpty());
        assertFalse(PictureFragment.itemCancel.isVisible() || PictureFragment.itemDelete.isVisible());
        assertEquals(View.GONE, checkBoxes(view).get(0).getVisibility());

        // A fresh selection after cancel: ticking the first and third cells hides t2 and t0, and
        // t1 stays.
        cells(view).get(0).performLongClick();
        settle();
        checkBoxes(view).get(0).performClick();
        checkBoxes(view).get(2).performClick();
        shadowOf(main).clickMenuItem(R.id.del);
        settle();
        assertHidden(Arrays.asList(paths.get(0), paths.get(2)));
        assertTrue(PictureFragment.al_check.isEmpty());
        // paths() clicks every cell and reads the path each one would open, so after the hide the
        // grid lists t1 and not t2.
        assertFalse(paths(main, view).contains(paths.get(0)));
        assertTrue(paths(main, view).contains(paths.get(1)));
    }

    /**
     * With two pictures ticked, the collage item has to start nothing and show a toast. The third
     * tick lets it start CollageClass.
     */
    @Test
    public void pictureTabMakesACollageFromThreeSelected() throws Exception {
        List<String> paths = trips();
        MainActivity main = start(MainActivity.class, null);
        View view = main.getSupportFragmentManager().getFragments().get(0).getView();
        cells(view).get(0).performLongClick();
        settle();
        checkBoxes(view).get(0).performClick();
        checkBoxes(view).get(1).performClick();
        shadowOf(main).clickMenuItem(R.id.collage);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Select at least 3 images for a collage", ShadowToast.getTextOfLatestToast());

        checkBoxes(view).get(2).performClick();
        shadowOf(main).clickMenuItem(R.id.collage);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CollageClass.class.getName(), intent.getComponent().getClassName());
        // Ticked at positions 0, 1 and 2, the extra equals paths in that order, newest first.
        assertEquals(paths, intent.getSerializableExtra("arraysimageclg"));
    }

    /**
     * Opens the Trips folder through the name passed in "value".
     */
    private Myfolderclass folder() {
        return start(Myfolderclass.class, new Intent().putExtra("value", "Trips"));
    }

    /**
     * Long-presses the first cell to enter selection mode, then ticks the given positions in
     * order. Positions index the checkboxes in layout order, so they line up with the newest-first
     * paths list.
     */
    private static void select(Myfolderclass folder, int... positions) {
        View list = folder.findViewById(R.id.folderview);
        cells(list).get(0).performLongClick();
        settle();
        for (int position : positions) {
            checkBoxes(list).get(position).performClick();
        }
    }

    @Test
    public void folderViewSelectsHidesAndCancels() throws Exception {
        List<String> paths = trips();
        picture("DCIM/Camera/elsewhere.jpg", day(2026, 5, 20), null);
        Myfolderclass folder = folder();
        View list = folder.findViewById(R.id.folderview);
        // Only the three Trips pictures are listed, newest first, and the Camera picture from the
        // other folder is absent.
        assertEquals(paths, paths(folder, list));

        select(folder, 0, 1);
        assertTrue(Myfolderclass.itemCancel.isVisible() && Myfolderclass.itemDelete.isVisible());
        assertEquals(View.VISIBLE, checkBoxes(list).get(2).getVisibility());
        // Myfolderclass keeps a static al_check of its own, filled in tick order like the Picture
        // tab's.
        assertEquals(paths.subList(0, 2), Myfolderclass.al_check);
        shadowOf(folder).clickMenuItem(R.id.cencel);
        settle();
        assertTrue(Myfolderclass.al_check.isEmpty());
        assertFalse(Myfolderclass.itemCancel.isVisible() || Myfolderclass.itemDelete.isVisible());
        assertEquals(View.GONE, checkBoxes(list).get(0).getVisibility());

        // The same two ticks again, after cancel. Hiding them leaves only t0 listed.
        select(folder, 0, 1);
        shadowOf(folder).clickMenuItem(R.id.del);
        settle();
        assertHidden(paths.subList(0, 2));
        assertEquals(paths.subList(2, 3), paths(folder, folder.findViewById(R.id.folderview)));
    }

    /**
     * Edit takes a single selection; with t1 and t0 ticked, it has to start nothing and show a
     * toast.
     */
    @Test
    public void folderViewEditsNothingWithTwoSelected() throws Exception {
        trips();
        Myfolderclass folder = folder();
        select(folder, 1, 2);
        shadowOf(folder).clickMenuItem(R.id.editmtnbtn);
        assertNull(shadowOf(folder).getNextStartedActivity());
        assertEquals("Select Only Image With Edit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderViewSharesFewerThanEightSelected() throws Exception {
        List<String> paths = trips();
        // Five older pictures bring the folder to eight, all listed after the three Trips ones.
        for (int i = 3; i < 8; i++) {
            picture("Pictures/Trips/t" + i + ".jpg", day(2026, 4, i), null);
        }
        Myfolderclass folder = folder();
        select(folder, 0, 2);
        shadowOf(folder).clickMenuItem(R.id.sharemenubtn);
        // The two ticked pictures go out as one ACTION_SEND_MULTIPLE with file URIs in tick order.
        Intent share = shadowOf(folder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(new File(paths.get(0))), Uri.fromFile(new File(paths.get(2)))),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // Six more ticks make eight selected, which share refuses: it starts nothing and shows a
        // toast.
        for (int i : new int[]{1, 3, 4, 5, 6, 7}) {
            checkBoxes(folder.findViewById(R.id.folderview)).get(i).performClick();
        }
        shadowOf(folder).clickMenuItem(R.id.sharemenubtn);
        assertNull(shadowOf(folder).getNextStartedActivity());
        assertEquals("Please select 1 to 8 Image ..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderViewAsksTheCameraAppForAPicture() throws Exception {
        trips();
        Myfolderclass folder = folder();
        shadowOf(folder).clickMenuItem(R.id.camcam);
        // The camera item starts an activity for a result with ACTION_IMAGE_CAPTURE; only the
        // action is checked.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(folder).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void slideshowShowsTheFilesOfTheNewestPicturesFolder() throws Exception {
        List<String> paths = trips();
        // A subfolder beside the pictures must not become a slide.
        new File(new File(paths.get(0)).getParentFile(), "sub").mkdir();
        Myfolderclass folder = folder();
        shadowOf(folder).clickMenuItem(R.id.slideshowedt);
        Viewflippercls slideshow = follow(folder, Viewflippercls.class);
        assertEquals(paths.get(0), slideshow.getIntent().getStringExtra("fileget"));
        AdapterViewFlipper flipper = slideshow.findViewById(R.id.simpleAdapterViewFlipper);
        // Three slides for the three pictures, so the subfolder is left out.
        assertEquals(3, flipper.getAdapter().getCount());
        // The flipper starts flipping by itself once attached.
        assertTrue(flipper.isAutoStart());

        // A folder with no pictures starts no slideshow; a slideshow with no folder has no slides.
        Myfolderclass empty = start(Myfolderclass.class, new Intent().putExtra("value", "Empty"));
        // Empty has no pictures, so the slideshow item starts nothing.
        shadowOf(empty).clickMenuItem(R.id.slideshowedt);
        assertNull(shadowOf(empty).getNextStartedActivity());
        // No extra, or a bare file name with no folder part, each gives a flipper with zero
        // slides.
        for (Intent intent : new Intent[]{new Intent(), new Intent().putExtra("fileget", "t0.jpg")}) {
            slideshow = start(Viewflippercls.class, intent);
            assertEquals(0, ((AdapterViewFlipper) slideshow.findViewById(R.id.simpleAdapterViewFlipper)).getAdapter().getCount());
        }
    }

    @Test
    public void folderViewLoadsOnceTheStoragePermissionIsGranted() throws Exception {
        List<String> paths = trips();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // With storage denied before the folder view starts, the view shows no cells.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        Myfolderclass folder = folder();
        assertTrue(cells(folder.findViewById(R.id.folderview)).isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Calls the permission callback directly, as the system would after both permissions are
        // granted. The view then has to load and list the three pictures.
        folder.onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(paths, paths(folder, folder.findViewById(R.id.folderview)));
    }

    @Test
    public void hideKeepsEveryPictureItCannotMove() throws Exception {
        List<String> paths = trips();
        // A plain file named ADDHIDE leaves no folder to move into. Both the folder view and the
        // Picture tab then have to show "Not moved" and leave the picture where it is.
        File blocked = new File(Environment.getExternalStorageDirectory(), "ADDHIDE");
        blocked.createNewFile();

        Myfolderclass folder = folder();
        select(folder, 0);
        shadowOf(folder).clickMenuItem(R.id.del);
        settle();
        assertEquals("Not moved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(paths.get(0)).isFile());

        MainActivity main = start(MainActivity.class, null);
        View view = main.getSupportFragmentManager().getFragments().get(0).getView();
        cells(view).get(0).performLongClick();
        settle();
        // Ticks the second cell, t1, in the Picture tab.
        checkBoxes(view).get(1).performClick();
        shadowOf(main).clickMenuItem(R.id.del);
        settle();
        assertEquals("Not moved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(paths.get(1)).isFile());
    }

    @Test
    public void recycledGridCellKeepsTheSelectionOfTheCellItShowedBefore() throws Exception {
        ArrayList<String> paths = new ArrayList<>(trips());
        MainActivity main = start(MainActivity.class, null);
        // A grid adapter built by hand with one holder reused across positions, as RecyclerView
        // does when a cell scrolls off and a new one binds in its place.
        PhotoGridAdapter grid = new PhotoGridAdapter(main, paths, "Trips");
        PhotoGridAdapter.Viewhold holder = grid.onCreateViewHolder(new FrameLayout(main), 0);
        grid.onBindViewHolder(holder, 0);
        // Ticking position 0 puts t2 into al_check.
        holder.itemView.findViewById(R.id.checkBox).performClick();
        assertEquals(paths.subList(0, 1), PictureFragment.al_check);

        // Rebinding the same holder to position 1 must not drop t2 from al_check, and must not
        // show position 1 as ticked.
        grid.onBindViewHolder(holder, 1);
        assertEquals(paths.subList(0, 1), PictureFragment.al_check);
        assertFalse(((CheckBox) holder.itemView.findViewById(R.id.checkBox)).isChecked());
    }

    /** PhotosActivity, the folder grid by index, hides by renaming into ADDHIDE. */
    @Test
    public void gridByIndexHidesWithoutReplacingAnEarlierHiddenPicture() throws Exception {
        List<String> paths = trips();
        String camera = picture("DCIM/Camera/c.jpg", day(2026, 5, 20), null);
        File hidden = new File(Environment.getExternalStorageDirectory(), "ADDHIDE");
        hidden.createNewFile();
        // PhotosActivity picks a folder from the static al_imagesModel_images by the index in
        // "value", so the list is filled first. The test expects index 0 to be Camera, whose
        // picture is the newest.
        ImagesFragment.al_imagesModel_images = ImagesFragment.byFolder(RuntimeEnvironment.getApplication(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        for (int folder = 0; folder < 2; folder++) {
            // In each folder the first checkbox is ticked directly, with no long press first.
            PhotosActivity grid = start(PhotosActivity.class, new Intent().putExtra("value", folder));
            checkBoxes(grid.findViewById(R.id.recyclergv_folder)).get(0).performClick();
            shadowOf(grid).clickMenuItem(R.id.del);
            settle();
            // Folder 0 meets the blocking file first. Once the file is deleted, the grid is
            // restarted and the hide retried, so both folders end on "Deleted".
            if (folder == 0) {
                // ADDHIDE is a file, so nothing moves and the picture stays listed.
                assertEquals("Not moved", ShadowToast.getTextOfLatestToast());
                assertTrue(new File(camera).isFile());
                assertEquals(camera, ImagesFragment.al_imagesModel_images.get(0).getAl_imagepath().get(0));
                hidden.delete();
                grid = start(PhotosActivity.class, new Intent().putExtra("value", folder));
                checkBoxes(grid.findViewById(R.id.recyclergv_folder)).get(0).performClick();
                shadowOf(grid).clickMenuItem(R.id.del);
                settle();
            }
            assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(new File(camera).exists() || new File(paths.get(0)).exists());
        // Two files in ADDHIDE show that the second hide did not replace the first, although both
        // were hidden on the same day.
        assertEquals(2, hidden.listFiles().length);
    }
}
