/*
 * Runs a screen that shows a three-image collage inside the R.id.framlyot frame and lets the user
 * restyle it through four tabs. The image paths arrive in the launching Intent and are written to
 * shared preferences under keyfirst, keysecond and keythird. A fresh Fragmenttwo is swapped into
 * the frame on create and whenever a layout is chosen. Each tab highlights itself and opens an
 * EasyDialog popup for scale type, layout, border width or background color; the scale and border
 * popups reach into Fragmenttwo's static first, second and three views, so they work only once
 * those hold views. The save menu item writes the frame as a PNG to external storage.
 */
package com.lanbetec.image.mycollage;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbetec.image.Constant;
import com.lanbetec.image.R;
import com.lanbetec.image.common;
import com.michael.easydialog.EasyDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CollageClass extends AppCompatActivity implements View.OnClickListener{
    /**
     * Four tab labels, each showing an icon in its top compound slot; onClick puts the selected
     * icon on the tapped tab and gives each of the others its own icon back.
     */
    TextView aspect,lyout,brdr,bkgrnd;
    /**
     * Holds Fragmenttwo and takes the background color picked in the background popup;
     * takeScreenshot looks up the same id again instead of reading this field.
     */
    FrameLayout collageFrame;
    /**
     * Image paths from the launching Intent. Indexes 0 to 2 are read on create and on every layout
     * choice, so it must hold at least three entries.
     */
    ArrayList<String>listthree;


    /**
     * Needs the "arraysimageclg" extra. A missing extra leaves listthree null and ends in a
     * NullPointerException at the first get; a list shorter than three throws
     * IndexOutOfBoundsException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_class);


        aspect=findViewById(R.id.rartio);
        lyout=findViewById(R.id.layouts);
        brdr=findViewById(R.id.borrder);
        bkgrnd=findViewById(R.id.bsckgrounrrr);
        collageFrame = findViewById(R.id.framlyot);


        aspect.setOnClickListener(this);
        lyout.setOnClickListener(this);
        brdr.setOnClickListener(this);
        bkgrnd.setOnClickListener(this);


        // The unchecked cast throws ClassCastException here if the extra is another Serializable
        // type; a list with non-String elements would fail only later, when an element is read as
        // a String.
        listthree = (ArrayList<String>)getIntent().getSerializableExtra("arraysimageclg");


        // Key "one" holds the chosen layout as a word. The value "one" matches what the first
        // choice in displayPopupWindow stores, so the screen opens on that layout.
        common.setPreferenceString(getApplicationContext(), "one", "one");

        // The three paths are stored before the fragment is created and committed below.
        common.setPreferenceString(getApplicationContext(), "keyfirst", listthree.get(0));
        common.setPreferenceString(getApplicationContext(), "keysecond", listthree.get(1));
        common.setPreferenceString(getApplicationContext(), "keythird", listthree.get(2));

        // Each time onCreate runs, including re-creation after a configuration change, replace
        // swaps whatever fragment is already in the frame for this new one.
        Fragmenttwo detailsFragment = new Fragmenttwo();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.framlyot, detailsFragment);
        // commit is asynchronous: the fragment is attached only after this method returns and the
        // main thread runs the transaction.
        fragmentTransaction.commit();




    }

    /**
     * Handles the four tabs only. The five icons are loaded anew on every tap. The tapped tab gets
     * the selected icon and the other three get their own icons back, so exactly one tab looks
     * selected. Then that tab's popup opens, anchored to the tab.
     */
    @Override
    public void onClick(View v) {
        Drawable ratioIcon=getApplicationContext().getResources().getDrawable(R.drawable.ratio);
        Drawable layoutIcon=getApplicationContext().getResources().getDrawable(R.drawable.layout);
        Drawable borderIcon=getApplicationContext().getResources().getDrawable(R.drawable.border);
        Drawable backgroundIcon=getApplicationContext().getResources().getDrawable(R.drawable.background);
        Drawable selectedIcon=getApplicationContext().getResources().getDrawable(R.drawable.shiva_close);

        // For example, tapping the border tab gives aspect, lyout and bkgrnd their usual icons,
        // gives brdr shiva_close, then calls borderPopupWindow with brdr as the anchor.
        switch (v.getId()){
            case R.id.rartio:{
                aspect.setCompoundDrawablesWithIntrinsicBounds(null,selectedIcon,null,null);
                lyout.setCompoundDrawablesWithIntrinsicBounds(null,layoutIcon,null,null);
                brdr.setCompoundDrawablesWithIntrinsicBounds(null,borderIcon,null,null);
                bkgrnd.setCompoundDrawablesWithIntrinsicBounds(null,backgroundIcon,null,null);

                RatioPopupWindow(v);
            }
            break;
            case R.id.layouts:{
                aspect.setCompoundDrawablesWithIntrinsicBounds(null,ratioIcon,null,null);
                lyout.setCompoundDrawablesWithIntrinsicBounds(null,selectedIcon,null,null);
                brdr.setCompoundDrawablesWithIntrinsicBounds(null,borderIcon,null,null);
                bkgrnd.setCompoundDrawablesWithIntrinsicBounds(null,backgroundIcon,null,null);
                displayPopupWindow(v);
            }
            break;
            case R.id.borrder:{
                aspect.setCompoundDrawablesWithIntrinsicBounds(null,ratioIcon,null,null);
                lyout.setCompoundDrawablesWithIntrinsicBounds(null,layoutIcon,null,null);
                brdr.setCompoundDrawablesWithIntrinsicBounds(null,selectedIcon,null,null);
                bkgrnd.setCompoundDrawablesWithIntrinsicBounds(null,backgroundIcon,null,null);
                borderPopupWindow(v);
            }
            break;
            // This case has no break of its own. It falls into default, which breaks at once, so
            // nothing else runs.
            case R.id.bsckgrounrrr:{
                aspect.setCompoundDrawablesWithIntrinsicBounds(null,ratioIcon,null,null);
                lyout.setCompoundDrawablesWithIntrinsicBounds(null,layoutIcon,null,null);
                brdr.setCompoundDrawablesWithIntrinsicBounds(null,borderIcon,null,null);
                bkgrnd.setCompoundDrawablesWithIntrinsicBounds(null,selectedIcon,null,null);
                backgroundPopupWindow(v);
            }
            default:break;
        }

    }

    /**
     * Inflates path_menu, which must contain the R.id.save item that onOptionsItemSelected checks.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.path_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only R.id.save is acted on, and only after the user confirms. Every item, save included, is
     * still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.save){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Are you sure, You wanted to Save Image");
            // Yes captures the frame, writes the file and reports the result as a toast.
            alertDialogBuilder.setPositiveButton("yes",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Runs on the UI thread while the dialog callback is in progress.
                            // takeScreenshot catches its own errors and tells whether the file
                            // was written.
                            boolean saved = takeScreenshot();
                            Toast.makeText(CollageClass.this, saved ? "Saved" : "Not saved", Toast.LENGTH_LONG).show();
                        }
                    });
            // The empty listener still adds a No button; AlertDialog closes itself when that
            // button is tapped.
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves what R.id.framlyot currently draws as Collage/<name>.png on external storage. The name
     * is the string form of Constant.nDigitRandomNo(8). If that name already exists,
     * FileOutputStream truncates the file and it is overwritten. Returns false when it fails.
     */
    public boolean takeScreenshot() {

        // The file name comes only from this number; nothing checks for an existing file of the
        // same name first.
        String name=String.valueOf(Constant.nDigitRandomNo(8));
        FrameLayout frame = findViewById(R.id.framlyot);


        try {
            // The directory is created on first use. The mkdirs result is not checked, so a
            // directory that can't be made shows up later as the FileOutputStream failure caught
            // below.
            File myDirectory = new File(Environment.getExternalStorageDirectory(), "Collage");
            if (!myDirectory.exists())
                myDirectory.mkdirs();

            // Built from the same root and folder name as myDirectory, so the file lands in the
            // directory ensured above.
            String mPath = Environment.getExternalStorageDirectory() + "/Collage/"
                     +name+ ".png";
            // The drawing cache is on only for the capture. getDrawingCache can return null, for
            // example before the frame has been laid out; createBitmap then throws and control
            // reaches the catch.
            frame.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(frame.getDrawingCache());
            frame.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // PNG is lossless and ignores the quality hint, so this value does not change the
            // output.
            int quality = 100;
            // The finally closes the stream even when compress or flush throws; the exception
            // still goes on to the outer catch.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return true;
        } catch (Throwable e) {
            // Capturing the view or writing the file may fail
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows a horizontal strip of color swatches; tapping one sets collageFrame's background to
     * that color.
     */
    private void backgroundPopupWindow(View v) {

        View layout = getLayoutInflater().inflate(R.layout.popup_background, null);

        RecyclerView list=layout.findViewById(R.id.list);

        // The list holds 14 color resource ids, not color values. ColorAdapter passes the tapped
        // id back, and the callback resolves it.
        ArrayList<Integer> arrayList = new ArrayList<Integer>();

        arrayList.add(R.color.background_color_black);
        arrayList.add(R.color.black);
        arrayList.add(R.color.black_50_opacity);
        arrayList.add(R.color.blue_color_picker);
        arrayList.add(R.color.brown_color_picker);
        arrayList.add(R.color.color_save_dialog);
        arrayList.add(R.color.colorAccent);
        arrayList.add(R.color.colorPrimary);
        arrayList.add(R.color.colorPrimaryDark);
        arrayList.add(R.color.colorPrimarylight);
        arrayList.add(R.color.green_color_picker);
        arrayList.add(R.color.red);
        arrayList.add(R.color.violet_color_picker);
        arrayList.add(R.color.yellow_color_picker);


        // HORIZONTAL with reverseLayout false lays the swatches out left to right in the order
        // they were added.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);

        ColorAdapter adapter = new ColorAdapter(getApplicationContext(), arrayList);
        list.setAdapter(adapter);
        // The Integer the callback gets is one of the resource ids above. ContextCompat.getColor
        // turns it into an ARGB int for this activity before it is applied.
        adapter.Setclick(new SetClickListenerColor() {
            @Override
            public void onClick(View v, Integer b) {
               collageFrame.setBackgroundColor(ContextCompat.getColor(CollageClass.this, b));

            }
        });






        // All four popup methods repeat this EasyDialog chain, so a change to the popup's look or
        // animation has to be made in each. It is placed relative to the tapped tab using
        // GRAVITY_TOP, fades in from 0.3 to full opacity over 1000 ms, fades out over 500 ms, and
        // closes on a touch outside it.
        EasyDialog easyDialog = new EasyDialog(this);
        easyDialog.setLayout(layout)
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setLocationByAttachedView(v)
                .setGravity(EasyDialog.GRAVITY_TOP)
                .setAnimationTranslationShow(EasyDialog.DIRECTION_X, 1000, -600f, 100f, -50f, 50f, 0f)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(EasyDialog.DIRECTION_X, 500, -50f, 800f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)


                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(getResources().getColor(R.color.black_50_opacity))
                .show();


    }
    /**
     * Offers five ImageView scale types for the three collage images. It changes only how each
     * image is fitted inside its view, not the size of the views or of the frame.
     */
    private void RatioPopupWindow(View v) {

        View layout = getLayoutInflater().inflate(R.layout.popup_ratio, null);

        ImageView a1=layout.findViewById(R.id.imageView2);
        ImageView a2=layout.findViewById(R.id.imageView3);
        ImageView a3=layout.findViewById(R.id.imageView4);
        ImageView a4=layout.findViewById(R.id.imageView5);
        ImageView a5=layout.findViewById(R.id.imageView6);


        // Each choice applies one scale type to all three static Fragmenttwo views. Those fields
        // must not be null when the thumbnail is tapped, or the tap throws NullPointerException.
        a1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CENTER draws the image at its own size, centered, and crops it if it is larger
                // than the view.
                Fragmenttwo.first.setScaleType(ImageView.ScaleType.CENTER);
                Fragmenttwo.second.setScaleType(ImageView.ScaleType.CENTER);
                Fragmenttwo.three.setScaleType(ImageView.ScaleType.CENTER);
            }
        });
        a2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FIT_START scales the image, keeping its proportions, until it fits the view,
                // then aligns it to the top-left.
                Fragmenttwo.first.setScaleType(ImageView.ScaleType.FIT_START);
                Fragmenttwo.second.setScaleType(ImageView.ScaleType.FIT_START);
                Fragmenttwo.three.setScaleType(ImageView.ScaleType.FIT_START);

            }
        });
        a3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CENTER_INSIDE only shrinks. A 100x100 image in a 400x300 view stays 100x100,
                // while an 800x600 image is scaled by 0.5 to 400x300.
                Fragmenttwo.first.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Fragmenttwo.second.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Fragmenttwo.three.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        });
        a4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FIT_CENTER scales up or down, keeping proportions, and centers the result. The
                // same 100x100 image grows to 300x300 in a 400x300 view, limited by the height.
                Fragmenttwo.first.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Fragmenttwo.second.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Fragmenttwo.three.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        });
        a5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FIT_XY scales each axis separately, so proportions are lost: 100x100 becomes
                // 400x300 in that view.
                Fragmenttwo.first.setScaleType(ImageView.ScaleType.FIT_XY);
                Fragmenttwo.second.setScaleType(ImageView.ScaleType.FIT_XY);
                Fragmenttwo.three.setScaleType(ImageView.ScaleType.FIT_XY);
            }   });


        EasyDialog easyDialog = new EasyDialog(this);
        easyDialog.setLayout(layout)
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setLocationByAttachedView(v)
                .setGravity(EasyDialog.GRAVITY_TOP)
                .setAnimationTranslationShow(EasyDialog.DIRECTION_X, 1000, -600f, 100f, -50f, 50f, 0f)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(EasyDialog.DIRECTION_X, 500, -50f, 800f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)


                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(getResources().getColor(R.color.black_50_opacity))
                .show();


    }
    /**
     * Sets an equal margin, in pixels, around each of the three collage images from a SeekBar. The
     * same margin is applied when a touch starts, on each change and when the touch ends.
     */
    private void borderPopupWindow(View anchorView) {

        View layout = getLayoutInflater().inflate(R.layout.popup_boarder, null);

        SeekBar bar=layout.findViewById(R.id.viseseek);

        // onProgressChanged runs for both user drags and programmatic changes, because fromUser is
        // not checked.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // setTooltipText exists only from API 26, hence the runtime check together with
                // @TargetApi; older devices skip the tooltip but still get the margins.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    seekBar.setTooltipText(String.valueOf(progress));
                }

                // The MarginLayoutParams(LayoutParams) constructor copies only width and height,
                // so any earlier margins are dropped and replaced by the ones set below.
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(Fragmenttwo.first.getLayoutParams());
                ViewGroup.MarginLayoutParams marginParams2 = new ViewGroup.MarginLayoutParams(Fragmenttwo.second.getLayoutParams());
                ViewGroup.MarginLayoutParams marginParams3 = new ViewGroup.MarginLayoutParams(Fragmenttwo.three.getLayoutParams());

                // progress is used as a raw pixel count on all four sides. At 12, each view is
                // inset 12 px, so two views whose edges would touch end up 24 px apart.
                marginParams.setMargins(progress, progress, progress,progress);
                marginParams2.setMargins(progress, progress, progress,progress);
                marginParams3.setMargins(progress, progress, progress,progress);

                // Wrapping in FrameLayout.LayoutParams keeps width, height and the new margins.
                // Gravity is not taken from the old params, so any gravity the views had is not
                // kept.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(marginParams);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(marginParams2);
                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(marginParams3);

                // setLayoutParams requests a new layout, so the new margins appear on the next
                // layout pass.
                Fragmenttwo.first.setLayoutParams(layoutParams);
                Fragmenttwo.second.setLayoutParams(layoutParams2);
                Fragmenttwo.three.setLayoutParams(layoutParams3);
            }

            // Applies the current value as soon as the thumb is touched, before any change, so the
            // views match the bar even if the user lets go without moving it.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                ViewGroup.MarginLayoutParams marginParamss = new ViewGroup.MarginLayoutParams(Fragmenttwo.first.getLayoutParams());
                ViewGroup.MarginLayoutParams marginParamsstwo = new ViewGroup.MarginLayoutParams(Fragmenttwo.second.getLayoutParams());
                ViewGroup.MarginLayoutParams marginParamsthree = new ViewGroup.MarginLayoutParams(Fragmenttwo.three.getLayoutParams());

                marginParamss.setMargins(seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress());
                marginParamsstwo.setMargins(seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress());
                marginParamsthree.setMargins(seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress());

                FrameLayout.LayoutParams layoutParamss = new FrameLayout.LayoutParams(marginParamss);
                FrameLayout.LayoutParams layoutParamstwo = new FrameLayout.LayoutParams(marginParamsstwo);
                FrameLayout.LayoutParams layoutParamsthree = new FrameLayout.LayoutParams(marginParamsthree);

                Fragmenttwo.first.setLayoutParams(layoutParamss);
                Fragmenttwo.second.setLayoutParams(layoutParamstwo);
                Fragmenttwo.three.setLayoutParams(layoutParamsthree);
            }

            // Applies the final value once more when the drag ends, using the same steps as
            // onStartTrackingTouch.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                ViewGroup.MarginLayoutParams marginParamss = new ViewGroup.MarginLayoutParams(Fragmenttwo.first.getLayoutParams());
                ViewGroup.MarginLayoutParams marginParamsstwo = new ViewGroup.MarginLayoutParams(Fragmenttwo.second.getLayoutParams());
                ViewGroup.MarginLayoutParams marginParamsthree = new ViewGroup.MarginLayoutParams(Fragmenttwo.three.getLayoutParams());

                marginParamss.setMargins(seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress());
                marginParamsstwo.setMargins(seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress());
                marginParamsthree.setMargins(seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress(),seekBar.getProgress());

                FrameLayout.LayoutParams layoutParamss = new FrameLayout.LayoutParams(marginParamss);
                FrameLayout.LayoutParams layoutParamstwo = new FrameLayout.LayoutParams(marginParamsstwo);
                FrameLayout.LayoutParams layoutParamsthree = new FrameLayout.LayoutParams(marginParamsthree);

                Fragmenttwo.first.setLayoutParams(layoutParamss);
                Fragmenttwo.second.setLayoutParams(layoutParamstwo);
                Fragmenttwo.three.setLayoutParams(layoutParamsthree);


            }
        });


        // Each call inflates a new bar, which starts at the progress set in popup_boarder, not at
        // the margin the views currently have.
        EasyDialog easyDialog = new EasyDialog(this);
        easyDialog.setLayout(layout)
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setLocationByAttachedView(anchorView)
                .setGravity(EasyDialog.GRAVITY_TOP)
                .setAnimationTranslationShow(EasyDialog.DIRECTION_X, 1000, -600f, 100f, -50f, 50f, 0f)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(EasyDialog.DIRECTION_X, 500, -50f, 800f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                 .setMarginLeftAndRight(24, 24)
                .setOutsideColor(getResources().getColor(R.color.black_50_opacity))
                .show();
    }
    /**
     * Shows seven layout choices. Each tap stores the choice under key "one", highlights the
     * tapped thumbnail, writes the three paths again and puts a new Fragmenttwo into the frame so
     * the collage is rebuilt.
     */
    private void displayPopupWindow(View anchorView) {
        View layout = getLayoutInflater().inflate(R.layout.popup_content, null);

        ImageView i1=layout.findViewById(R.id.image1);
        ImageView i2=layout.findViewById(R.id.image2);
           ImageView i3=layout.findViewById(R.id.image3);
           ImageView i4=layout.findViewById(R.id.image4);
           ImageView i5=layout.findViewById(R.id.image5);
           ImageView i6=layout.findViewById(R.id.image6);
           ImageView i7=layout.findViewById(R.id.image7);


        // A new popup always opens with the first choice highlighted, whatever layout is active,
        // because the highlight is kept only in these views.
        i1.setImageResource(R.drawable.boxoney);
        // The highlighted thumbnail uses the drawable whose name ends in y. The other six get
        // their plain drawables back, so exactly one thumbnail is highlighted after each tap.
        i1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The words "one" to "seven" are the values that key "one" can take; this choice
                // stores the same value onCreate does.
                common.setPreferenceString(getApplicationContext(), "one", "one");

                i1.setImageResource(R.drawable.boxoney);
                i2.setImageResource(R.drawable.boxtwo);
                i3.setImageResource(R.drawable.boxthree);
                i4.setImageResource(R.drawable.boxfour);
                i5.setImageResource(R.drawable.boxfive);
                i6.setImageResource(R.drawable.boxsix);
                i7.setImageResource(R.drawable.boxseven);

                // Writes the same three paths onCreate stored. listthree is assigned only in
                // onCreate, so the values do not change here.
                common.setPreferenceString(getApplicationContext(), "keyfirst", listthree.get(0));
                common.setPreferenceString(getApplicationContext(), "keysecond", listthree.get(1));
                common.setPreferenceString(getApplicationContext(), "keythird", listthree.get(2));

                // Replacing the fragment, instead of updating it, gives the chosen layout a fresh
                // fragment; the old one and its views are removed when the transaction runs.
                Fragmenttwo detailsFragment = new Fragmenttwo();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.framlyot, detailsFragment);
                fragmentTransaction.commit();


            }
        });
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choice two follows the same steps as choice one, with the value "two" and the
                // boxtwoy highlight.
                common.setPreferenceString(getApplicationContext(), "one", "two");

                i1.setImageResource(R.drawable.boxone);
                i2.setImageResource(R.drawable.boxtwoy);
                 i3.setImageResource(R.drawable.boxthree);
                 i4.setImageResource(R.drawable.boxfour);
                 i5.setImageResource(R.drawable.boxfive);
                 i6.setImageResource(R.drawable.boxsix);
                    i7.setImageResource(R.drawable.boxseven);

                common.setPreferenceString(getApplicationContext(), "keyfirst", listthree.get(0));
                common.setPreferenceString(getApplicationContext(), "keysecond", listthree.get(1));
                common.setPreferenceString(getApplicationContext(), "keythird", listthree.get(2));

                Fragmenttwo detailsFragment = new Fragmenttwo();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.framlyot, detailsFragment);
                fragmentTransaction.commit();
            }
        });
        i3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choice three stores "three" and highlights boxthreey; the rest matches the other
                // choices.
                common.setPreferenceString(getApplicationContext(), "one", "three");

                i1.setImageResource(R.drawable.boxone);
                i2.setImageResource(R.drawable.boxtwo);
                i3.setImageResource(R.drawable.boxthreey);
                i4.setImageResource(R.drawable.boxfour);
                i5.setImageResource(R.drawable.boxfive);
                i6.setImageResource(R.drawable.boxsix);
                i7.setImageResource(R.drawable.boxseven);

                common.setPreferenceString(getApplicationContext(), "keyfirst", listthree.get(0));
                common.setPreferenceString(getApplicationContext(), "keysecond", listthree.get(1));
                common.setPreferenceString(getApplicationContext(), "keythird", listthree.get(2));

                Fragmenttwo detailsFragment = new Fragmenttwo();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.framlyot, detailsFragment);
                fragmentTransaction.commit();

            }
        });
        i4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choice four stores "four" and highlights boxfoury.
                common.setPreferenceString(getApplicationContext(), "one", "four");

                i1.setImageResource(R.drawable.boxone);
                i2.setImageResource(R.drawable.boxtwo);
                i3.setImageResource(R.drawable.boxthree);
                i4.setImageResource(R.drawable.boxfoury);
                i5.setImageResource(R.drawable.boxfive);
                i6.setImageResource(R.drawable.boxsix);
                i7.setImageResource(R.drawable.boxseven);

                common.setPreferenceString(getApplicationContext(), "keyfirst", listthree.get(0));
                common.setPreferenceString(getApplicationContext(), "keysecond", listthree.get(1));
                common.setPreferenceString(getApplicationContext(), "keythird", listthree.get(2));

                Fragmenttwo detailsFragment = new Fragmenttwo();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.framlyot, detailsFragment);
                fragmentTransaction.commit();
            }
        });
        // Here the thumbnails are updated before the preference is written. The order makes no
        // difference, because both happen before the commit below.
        i5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i1.setImageResource(R.drawable.boxone);
                i2.setImageResource(R.drawable.boxtwo);
                i3.setImageResource(R.drawable.boxthree);
                i4.setImageResource(R.drawable.boxfour);
                i5.setImageResource(R.drawable.boxfivey);

                i6.setImageResource(R.drawable.boxsix);
                i7.setImageResource(R.drawable.boxseven);

                common.setPreferenceString(getApplicationContext(), "one", "five");

                common.setPreferenceString(getApplicationContext(), "keyfirst", listthree.get(0));
                common.setPreferenceString(getApplicationContext(), "keysecond", listthree.get(1));
                common.setPreferenceString(getApplicationContext(), "keythird", listthree.get(2));


                Fragmenttwo detailsFragment = new Fragmenttwo();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.framlyot, detailsFragment);
                fragmentTransaction.commit();
            }
        });
        i6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choice six stores "six" and highlights boxsixy.
                common.setPreferenceString(getApplicationContext(), "one", "six");

                i1.setImageResource(R.drawable.boxone);
                i2.setImageResource(R.drawable.boxtwo);
                i3.setImageResource(R.drawable.boxthree);
                i4.setImageResource(R.drawable.boxfour);
                i5.setImageResource(R.drawable.boxfive);

                i6.setImageResource(R.drawable.boxsixy);
                i7.setImageResource(R.drawable.boxseven);

                common.setPreferenceString(getApplicationContext(), "keyfirst", listthree.get(0));
                common.setPreferenceString(getApplicationContext(), "keysecond", listthree.get(1));
                common.setPreferenceString(getApplicationContext(), "keythird", listthree.get(2));

                Fragmenttwo detailsFragment = new Fragmenttwo();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.framlyot, detailsFragment);
                fragmentTransaction.commit();

            }
        });
        i7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choice seven stores "seven" and highlights boxseveny.
                common.setPreferenceString(getApplicationContext(), "one", "seven");

                i1.setImageResource(R.drawable.boxone);
                i2.setImageResource(R.drawable.boxtwo);
                i3.setImageResource(R.drawable.boxthree);
                i4.setImageResource(R.drawable.boxfour);
                i5.setImageResource(R.drawable.boxfive);
                i6.setImageResource(R.drawable.boxsix);
                i7.setImageResource(R.drawable.boxseveny);

                common.setPreferenceString(getApplicationContext(), "keyfirst", listthree.get(0));
                common.setPreferenceString(getApplicationContext(), "keysecond", listthree.get(1));
                common.setPreferenceString(getApplicationContext(), "keythird", listthree.get(2));

                Fragmenttwo detailsFragment = new Fragmenttwo();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.framlyot, detailsFragment);
                fragmentTransaction.commit();
            }
        });
















        // Shown with the same EasyDialog settings as the other popups, anchored to the layout tab.
        EasyDialog easyDialog = new EasyDialog(this);
        easyDialog.setLayout(layout)
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setLocationByAttachedView(anchorView)
                .setGravity(EasyDialog.GRAVITY_TOP)
                .setAnimationTranslationShow(EasyDialog.DIRECTION_X, 1000, -600f, 100f, -50f, 50f, 0f)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(EasyDialog.DIRECTION_X, 500, -50f, 800f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(getResources().getColor(R.color.black_50_opacity))
                .show();







    }

}
