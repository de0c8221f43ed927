/*
 * Builds the video tab's view: it inflates the setting layout, finds its RecyclerView, gives it a
 * vertical LinearLayoutManager and binds an Adapter_VideoFolder to the folders that
 * ImagesFragment.byFolder returns for the external video content URI. The query runs on the
 * calling thread each time onCreateView runs, so the list shows storage as it is when the view is
 * made.
 */
package com.lanbetec.image.fragment;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetec.image.R;
import com.lanbetec.image.adapter.Adapter_VideoFolder;

/**
 * Video tab: one row per video folder; a tap opens VideoViewSetting with its videos.
 */
public class VideoFolder extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.setting, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclergv_folder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new Adapter_VideoFolder(getActivity(),
                ImagesFragment.byFolder(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI)));
        return rootView;
    }
}
