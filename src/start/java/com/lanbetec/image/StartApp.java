/*
 * Runs the launcher activity under Robolectric against a real folder of pictures and records what
 * each tab shows. start mirrors the optional pictures folder into the emulated storage, then
 * registers the media provider and grants permissions before MainActivity is built. For every
 * ViewPager page it switches to the page without animation and lets settle drain queued work. It
 * then finds the first RecyclerView in that page's fragment and prints the page title with the
 * adapter's item count. Last, it draws the window's decor view into a PNG.
 */
package com.lanbetec.image;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.providers.media.MediaStoreStandIn;
import com.lanbetec.image.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host would run the app: `mvn -q test -Dtest=StartApp -Dpictures=DIR`.
 * Copies DIR under the emulated external storage (keeping relative paths and file times),
 * registers the media store stand-in, grants the permissions, starts the launcher activity and
 * shows its four tabs in turn, writing target/start-N.png for each and printing what it lists.
 * Not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String pictures = System.getProperty("pictures");
        // Without the property nothing is copied, and the tabs list only what the emulated storage
        // already holds.
        if (pictures != null) {
            Path from = Paths.get(pictures);
            Path to = Environment.getExternalStorageDirectory().toPath();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    if (Files.isRegularFile(file)) {
                        // Resolving the relative path's string keeps subfolders: a file at
                        // Trips/a.jpg under DIR lands at Trips/a.jpg under the storage root.
                        Path target = to.resolve(from.relativize(file).toString());
                        Files.createDirectories(target.getParent());
                        // COPY_ATTRIBUTES carries the last-modified time across, so anything that
                        // sorts or groups by file time sees the source times. Without
                        // REPLACE_EXISTING, a target that already exists makes the copy throw.
                        Files.copy(file, target, StandardCopyOption.COPY_ATTRIBUTES);
                    }
                }
            }
        }
        // setup() takes the activity through create, start and resume, so the provider and
        // permissions have to be in place before it is built.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        PagerAdapter adapter = pager.getAdapter();
        for (int tab = 0; tab < adapter.getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            settle();
            Fragment fragment = (Fragment) adapter.instantiateItem(pager, tab);
            RecyclerView list = findList(fragment.getView());
            System.out.println(adapter.getPageTitle(tab) + ": " + list.getAdapter().getItemCount() + " entries");
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the window's laid-out size, which at 360x640 dp and xhdpi density
            // is 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and each run overwrites start-N.png
            // for tab N.
            try (FileOutputStream out = new FileOutputStream("target/start-" + tab + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Lets the pager and Glide's background loads finish (bounded). */
    private static void settle() throws InterruptedException {
        // Always 30 rounds of idling the main looper and sleeping 100 ms, about three seconds per
        // tab whether or not work remains. The sleep gives background threads time to post
        // results, which the next idle then runs.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Searches in preorder: a view is checked before its children, and children go in index order,
     * so the outermost, earliest RecyclerView wins. Returns null when there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
