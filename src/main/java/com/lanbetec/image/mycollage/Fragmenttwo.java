/*
 * Inflates one of seven collage layouts, chosen by the stored preference "one" holding a word from
 * "one" to "seven", then loads three saved image paths into its three zoomable views with Glide.
 * The paths come from the preferences keyfirst, keysecond and keythird. The three frames and three
 * views are kept in public static fields, so code outside the fragment can reach the ones inflated
 * most recently; each call to onCreateView overwrites them.
 */
package com.lanbetec.image.mycollage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.lanbetec.image.R;
import com.lanbetec.image.common;
import com.jsibbold.zoomage.ZoomageView;

public class Fragmenttwo extends Fragment {
    public static FrameLayout firstf,secondf,threef;
    public static ZoomageView first,second,three;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        // Each branch reads the preference again and compares it with one word; the first equal
        // word picks the layout.
        if(common.getPreferenceString(getContext(),"one","").equals("one")) {
            view = inflater.inflate(R.layout.activity_fragmentone, container, false);
        }
        else if(common.getPreferenceString(getContext(),"one","").equals("two")) {
            view = inflater.inflate(R.layout.activity_fragmenttwo, container, false);
        }
        else if(common.getPreferenceString(getContext(),"one","").equals("three")) {
            view = inflater.inflate(R.layout.activity_fragmentthree, container, false);
        }
        else if(common.getPreferenceString(getContext(),"one","").equals("four")) {
            view = inflater.inflate(R.layout.activity_fragmentfour, container, false);
        }
        else if(common.getPreferenceString(getContext(),"one","").equals("five")) {
            view = inflater.inflate(R.layout.activity_fragmentfive, container, false);
        }
        else if(common.getPreferenceString(getContext(),"one","").equals("six")) {
            view = inflater.inflate(R.layout.activity_fragmentsix, container, false);
        }
        else if(common.getPreferenceString(getContext(),"one","").equals("seven")) {
            view = inflater.inflate(R.layout.activity_fragmentseven, container, false);
        }


        String key_first=common.getPreferenceString(getContext(),"keyfirst","");
        String key_second=common.getPreferenceString(getContext(),"keysecond","");
        String key_three=common.getPreferenceString(getContext(),"keythird","");

        // Every layout must contain the ids frn1 to frn3 and one to three, or these lookups give
        // null.
        firstf=view.findViewById(R.id.frn1);
        secondf=view.findViewById(R.id.frn2);
        threef=view.findViewById(R.id.frn3);
        first=view.findViewById(R.id.one);
        second=view.findViewById(R.id.two);
        three=view.findViewById(R.id.three);

        // Each image goes into the view at the same position, first path into first view and so
        // on.
        Glide.with(getContext()).load(key_first).into(first);
        Glide.with(getContext()).load(key_second).into(second);
        Glide.with(getContext()).load(key_three).into(three);
        return view;
    }
}
