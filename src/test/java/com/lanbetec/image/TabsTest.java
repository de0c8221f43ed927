/*
 * Robolectric tests drive the launcher activity through its four pager tabs, seeding files on
 * external storage and checking the sections each tab lists and the screen each tap opens. The
 * field main holds the launched activity, so tab() reuses one instance across positions within a
 * test. The picture, album, story and video tests each follow the started intent into the next
 * screen and check its extras or the playback intent. One test registers a media provider whose
 * queries throw, and every tab must then come up empty.
 */
package com.lanbetec.image;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.providers.media.MediaStoreStandIn;
import com.lanbetec.image.activity.MainActivity;
import com.lanbetec.image.activity.Myfolderclass;
import com.lanbetec.image.activity.PhotoViewSetting;
import com.lanbetec.image.activity.SlideCamera;
import com.lanbetec.image.activity.VideoViewSetting;
import com.lanbetec.image.adapter.StoryAdapter;
import com.lanbetec.image.model.Datesvise;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher and its four tabs, each as far as the screen its taps open. */
public class TabsTest extends GalleryTest {

    /**
     * Filled lazily by tab(); two tests assign it directly, and tab() then reuses that instance.
     */
    private MainActivity main;

    /** The view of the tab at that position, once the pager shows it. */
    private View tab(int position) {
        // One launch per test keeps every tab on the same activity, so shadowOf(main) sees the
        // intents its taps start.
        if (main == null) {
            main = start(MainActivity.class, null);
        }
        ViewPager pager = main.findViewById(R.id.viewpager);
        // false jumps to the position without the scroll animation, and settle() runs before the
        // fragment of that page is looked up.
        pager.setCurrentItem(position, false);
        settle();
        // Looks up the fragment for the position just shown; its root view is what the assertions
        // search.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return fragment.getView();
    }

    @Test
    public void startShowsTheFourTabsTitledFromResources() {
        main = start(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        // Titles are read from the adapter in order, so the tab order is asserted as well as the
        // text.
        assertEquals(Arrays.asList("Picture", "Albums", "Story", "Video"), titles);
        assertTrue(texts(pager, -1).containsAll(Arrays.asList("Picture", "Albums")));
    }

    @Test
    public void pictureTabShowsDaySectionsNewestFirstAndATapOpensThePager() throws Exception {
        String march = picture("Pictures/Trips/march.jpg", day(2026, 3, 14), null);
        String july = picture("Pictures/Trips/july.jpg", day(2026, 7, 2), null);
        // This picture shares a day with july and is one hour (3600_000 ms) later, so one day
        // section holds two cells.
        String newest = picture("DCIM/Camera/july-later.png", day(2026, 7, 2) + 3600_000, null);
        View view = tab(0);

        // Three pictures give only two sections, with the newest day first.
        assertEquals(Arrays.asList("02 Jul 2026", "14 Mar 2026"), texts(view, R.id.imagedates));
        cells(view).get(0).performClick();
        assertEquals(SlideCamera.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Across sections the order is newest first, so the later png on the shared day comes
        // before july.
        assertEquals(Arrays.asList(newest, july, march), paths(main, view));
    }

    @Test
    public void albumsTabShowsOneTilePerFolderAndOpensThatFolder() throws Exception {
        picture("Pictures/Trips/a.jpg", day(2026, 3, 14), null);
        String newest = picture("Pictures/Trips/b.jpg", day(2026, 3, 15), null);
        picture("DCIM/Camera/c.jpg", day(2026, 3, 1), null);
        // The provider query only lists image extensions, so the .txt file gives Download no tile.
        picture("Download/notes.txt", day(2026, 3, 16), null);
        View view = tab(1);

        // The tile names the file's own folder, not its parent, and Trips with two pictures comes
        // before Camera with one.
        assertEquals(Arrays.asList("Trips", "Camera"), texts(view, R.id.tv_folder));
        assertEquals(Arrays.asList("2", "1"), texts(view, R.id.tv_folder2));
        ((View) view.findViewById(R.id.tv_folder).getParent()).performClick();
        Myfolderclass folder = follow(main, Myfolderclass.class);
        assertEquals("Trips", folder.getIntent().getStringExtra("value"));

        // The folder view: the folder's images in one section; a tap opens the pager on one.
        View list = folder.findViewById(R.id.folderview);
        assertEquals(Arrays.asList("Trips"), texts(list, R.id.imagedates));
        assertEquals(2, cells(list).size());
        cells(list).get(0).performClick();
        // The first cell is b.jpg, the newer of the two, and its path is passed as
        // list_keyposition.
        assertEquals(newest, follow(folder, SlideCamera.class).getIntent().getStringExtra("list_keyposition"));
    }

    @Test
    public void storyTabGroupsCameraPicturesByExifDayWithAStatusByMonth() throws Exception {
        // Built in the EXIF date format from the current clock, so this picture falls into the
        // Today group whenever the test runs.
        String now = DateFormat.format("yyyy:MM:dd HH:mm:ss", new Date()).toString();
        picture("DCIM/Camera/today.jpg", System.currentTimeMillis(), now);
        String march = picture("DCIM/Camera/march-late.jpg", day(2026, 3, 14) + 60_000, "2026:03:14 18:00:00");
        picture("DCIM/Camera/march-early.jpg", day(2026, 3, 14), "2026:03:14 09:00:00");
        // This picture has no EXIF date, and the next one is outside DCIM/Camera; neither is
        // expected in any group.
        picture("DCIM/Camera/no-exif.jpg", day(2026, 3, 13), null);
        picture("Pictures/Trips/outside-camera.jpg", day(2026, 3, 12), "2026:03:12 10:00:00");
        View view = tab(2);

        String today = DateFormat.format("dd MMM yyyy", new Date()).toString();
        // Only two groups remain: today, and the day with two camera pictures that carry EXIF
        // dates.
        assertEquals(Arrays.asList(today, "14 Mar 2026"), texts(view, R.id.tv_folder));
        assertEquals(Arrays.asList("1", "2"), texts(view, R.id.tv_folder2));
        assertEquals(Arrays.asList("Today", "Endind Winter"), texts(view, R.id.tv_status));

        ((View) all(view, TextView.class).stream().filter(t -> t.getText().equals("14 Mar 2026"))
                .findFirst().get().getParent()).performClick();
        PhotoViewSetting story = follow(main, PhotoViewSetting.class);
        List<View> cells = cells(story.findViewById(R.id.recyclerviewsetting));
        assertEquals(2, cells.size());
        cells.get(0).performClick();
        SlideCamera pager = follow(story, SlideCamera.class);
        // The first cell is the later of the two pictures on that day.
        assertEquals(march, pager.getIntent().getStringExtra("list_keyposition"));
        // list_key carries the folder name, not the day title.
        assertEquals("Camera", pager.getIntent().getStringExtra("list_key"));
    }

    @Test
    public void storyRowOfAGroupWhosePictureIsGoneKeepsNothingOfTheRowBefore() throws Exception {
        Datesvise shown = new Datesvise();
        shown.setStr_folder("14 Mar 2026");
        shown.setAl_imagepath(new ArrayList<>(Arrays.asList(picture("DCIM/Camera/a.jpg", day(2026, 3, 14), null))));
        Datesvise gone = new Datesvise();
        gone.setStr_folder("13 Mar 2026");
        // This group's only path has no file behind it.
        gone.setAl_imagepath(new ArrayList<>(Arrays.asList("/gone/b.jpg")));
        main = start(MainActivity.class, null);
        StoryAdapter story = new StoryAdapter(main, new ArrayList<>(Arrays.asList(shown, gone)));
        StoryAdapter.ViewHolder holder = story.onCreateViewHolder(new FrameLayout(main), 0);
        story.onBindViewHolder(holder, 0);
        // The second row is bound into the holder already filled by the first, as a recycled view
        // would be.
        story.onBindViewHolder(holder, 1);
        // All three texts must be empty, not left over from row 0.
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(texts(holder.itemView, R.id.tv_folder).get(0),
                texts(holder.itemView, R.id.tv_folder2).get(0), texts(holder.itemView, R.id.tv_status).get(0)));
        holder.itemView.performClick();
        // A tap on that row starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A media store that refuses every query, as before Android 10 without the storage permission. */
    public static class RefusingMediaStore extends MediaStoreStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query throws, whatever the URI or selection.
            throw new SecurityException("no storage permission");
        }
    }

    @Test
    public void tabsStartEmptyWhileTheMediaStoreRefuses() throws Exception {
        picture("DCIM/Camera/a.jpg", day(2026, 3, 14), "2026:03:14 09:00:00");
        // Registered under authority "media", so the picture written above is on disk but no query
        // can return it.
        Robolectric.setupContentProvider(RefusingMediaStore.class, "media");
        for (int position = 0; position < 4; position++) {
            assertTrue(cells(tab(position)).isEmpty());
        }
        // The story tab is also checked for group rows, not only for cells.
        assertTrue(texts(tab(2), R.id.tv_folder).isEmpty());
    }

    @Test
    public void videoTabShowsVideoFoldersAndATapPlaysTheVideo() throws Exception {
        String clip = video("Movies/clip.mp4");
        video("Movies/other.3gp");
        video("DCIM/Camera/take.mp4");
        // A jpg in Movies, which the video query does not list, so Movies still counts two.
        picture("Movies/poster.jpg", day(2026, 3, 1), null);
        View view = tab(3);

        // The order of the two folders is not asserted; the Movies row is found by its index.
        assertEquals(2, texts(view, R.id.tv_folder).size());
        int movies = texts(view, R.id.tv_folder).indexOf("Movies");
        assertEquals("2", texts(view, R.id.tv_folder2).get(movies));
        ((View) all(view, TextView.class).stream().filter(t -> t.getText().equals("Movies"))
                .findFirst().get().getParent()).performClick();
        VideoViewSetting videos = follow(main, VideoViewSetting.class);
        List<View> cells = cells(videos.findViewById(R.id.recyclerviewsetting));
        assertEquals(2, cells.size());
        // Cell order is not fixed, so each cell is clicked until one plays clip; each check takes
        // the next started intent.
        for (View cell : cells) {
            cell.performClick();
            Intent play = shadowOf(videos).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, play.getAction());
            assertEquals("video/*", play.getType());
            // The intent's data is compared with the file URI of clip's absolute path.
            if (play.getData().equals(Uri.fromFile(new File(clip)))) {
                return;
            }
        }
        // Reached only when no cell's intent carried clip.
        throw new AssertionError("no cell plays " + clip);
    }

    private static String video(String relativePath) throws Exception {
        // Files go under the external storage root, the directory the provider scans on each
        // query.
        File file = new File(android.os.Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file has to exist with an extension the video query accepts; its content is a
            // few fixed bytes.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file.getAbsolutePath();
    }
}
