/*
 * Lists video folders: each row shows the folder name, how many paths it holds and a Glide
 * thumbnail of its first path. Tapping a row opens VideoViewSetting with that folder's path list.
 */
package com.lanbetec.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetec.image.R;
import com.lanbetec.image.activity.VideoViewSetting;
import com.lanbetec.image.model.Model_images;

import java.util.ArrayList;

public class Adapter_VideoFolder extends RecyclerView.Adapter<Adapter_VideoFolder.Viewholder> {
    Context context;
    /**
     * The empty initial list is always replaced by the constructor's list.
     */
    ArrayList<Model_images> al_folders = new ArrayList<>();

    public Adapter_VideoFolder(Context context, ArrayList<Model_images> al_video) {
        this.al_folders = al_video;
        this.context = context;
    }


    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_videos, parent, false);
        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        holder.tv_foldern.setText(al_folders.get(position).getStr_folder());
        // Prefixing "" turns the count into text; setText with a bare int would be read as a
        // string resource id.
        holder.tv_foldersize.setText("" + al_folders.get(position).getAl_imagepath().size());
        // Every folder needs at least one path, since get(0) throws on an empty list. With both
        // caches off, each bind decodes the thumbnail again from disk.
        Glide.with(context)
                .load("file://" + al_folders.get(position).getAl_imagepath().get(0))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.iv_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, VideoViewSetting.class);
                // The list is sent as a Serializable extra, and VideoViewSetting reads it back
                // with getSerializableExtra and casts it to ArrayList<String>.
                i.putExtra("videodateviseset", al_folders.get(position).getAl_imagepath());
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return al_folders.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView tv_foldern, tv_foldersize;
        ImageView iv_image;

        public Viewholder(View convertView) {
            super(convertView);
            tv_foldern = convertView.findViewById(R.id.tv_folder);
            tv_foldersize = convertView.findViewById(R.id.tv_folder2);
            iv_image = convertView.findViewById(R.id.iv_image);
        }
    }
}
