package com.lanbetec.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of video thumbnails; a tap asks the host's player to play that video.
 */
public class VideoClickAdapter extends StoryClickAdapter {

    public VideoClickAdapter(Context context, ArrayList<String> al_videopath) {
        super(context, al_videopath);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhold holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Set after super's bind, so it replaces the SlideCamera handler on the same item view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(al_imagepath.get(position))), "video/*");
                context.startActivity(intent);
            }
        });
    }
}
