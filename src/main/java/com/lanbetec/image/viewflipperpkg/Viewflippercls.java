/*
 * Shows every regular file in the folder of a path passed in the launching intent as an
 * auto-flipping slideshow. onCreate reads the fileget extra, takes that path's parent folder, and
 * collects the absolute paths of its non-directory entries. It then gives them to CustomAdapter,
 * which the AdapterViewFlipper uses to build one slide per path.
 */
package com.lanbetec.image.viewflipperpkg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.AdapterViewFlipper;

import com.lanbetec.image.R;

import java.io.File;
import java.util.ArrayList;

public class Viewflippercls extends AppCompatActivity {

    private AdapterViewFlipper simpleAdapterViewFlipper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewflippercls);

        File valuefile=null;

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // If extras exist but this key is absent, getString returns null and the File
            // constructor throws. A path with no parent leaves valuefile null, which gives no
            // slides.
            String value = bundle.getString("fileget");
            File file = new File(value);
            valuefile = file.getParentFile();
             /*Showing fetched value*/
            Log.d("hello",String.valueOf(valuefile));
        }


        simpleAdapterViewFlipper = findViewById(R.id.simpleAdapterViewFlipper);
        ArrayList<String> bkfilenames = new ArrayList<String>();
        // Slide order follows listFiles, which is not sorted. With no folder, or one that can't
        // be listed, there are no slides.
        File[] filess = valuefile == null ? null : valuefile.listFiles();

        for (int i = 0; filess != null && i < filess.length; i++) {
            if (filess[i].isFile()) { //this line weeds out other directories/folders
                String file_name = filess[i].getAbsolutePath();
                bkfilenames.add(file_name);
            }
        }

        // On each flip the incoming slide plays right_in and the outgoing one plays left_out.
        simpleAdapterViewFlipper.setInAnimation(getApplicationContext(), R.animator.right_in);
        simpleAdapterViewFlipper.setOutAnimation(getApplicationContext(), R.animator.left_out);

        CustomAdapter customAdapter = new CustomAdapter(Viewflippercls.this, bkfilenames);
        simpleAdapterViewFlipper.setAdapter(customAdapter);

        // Flipping starts on its own once the view is attached. It then advances every 3500 ms, so
        // each image's 3000 ms slide animation ends before the next flip.
        simpleAdapterViewFlipper.setFlipInterval(3500);
        simpleAdapterViewFlipper.setAutoStart(true);


    }
}
