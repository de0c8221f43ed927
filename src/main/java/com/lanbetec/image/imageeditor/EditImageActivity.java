/*
 * Edits one picture in memory and writes it back over the same file. onCreate decodes the file
 * named by the "imagepath" extra into the bitmap field and makes an ImageView showing it the whole
 * content view. The options menu puts a code-built Rotate item ahead of the inflated path_menu.
 * Each Rotate replaces the bitmap with a turned copy, and Save compresses whichever bitmap is
 * current at quality 100.
 */
package com.lanbetec.image.imageeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanbetec.image.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture at "imagepath"; Rotate turns it a quarter turn, Save writes it back to the
 * same path in the format its extension names and closes.
 */
public class EditImageActivity extends AppCompatActivity {
    /**
     * Id of the Rotate item, which is added in code and not from path_menu.
     */
    private static final int ROTATE = Menu.FIRST;
    String imagepath;
    Bitmap bitmap;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagepath = getIntent().getStringExtra("imagepath");
        bitmap = BitmapFactory.decodeFile(imagepath);
        imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        setContentView(imageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ROTATE, Menu.NONE, "Rotate").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getMenuInflater().inflate(R.menu.path_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ROTATE) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // The copy swaps the sides, so a 40x20 picture becomes 20x40, and the ImageView is
            // pointed at the new bitmap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(bitmap);
        } else if (item.getItemId() == R.id.save) {
            // Only a name ending in .png, in any letter case, stays PNG; every other extension is
            // written as JPEG.
            Bitmap.CompressFormat format = imagepath.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (FileOutputStream outputStream = new FileOutputStream(imagepath)) {
                bitmap.compress(format, 100, outputStream);
                // finish runs only after compress returns inside the try, so if the file cannot be
                // opened the editor stays open and shows the toast.
                finish();
            } catch (IOException e) {
                Toast.makeText(this, "Could not save", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
