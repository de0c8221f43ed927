/*
 * Shows date-grouped images as story cards: each card takes the group's first path as its cover,
 * its label as the title, its path count as the size and a status caption picked from the label's
 * date. Binding first clears the recycled holder and only fills it when the cover is an existing
 * file with a jpg, jpeg or png suffix. A tap opens PhotoViewSetting with the whole path list of
 * that group.
 */
package com.lanbetec.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetec.image.R;
import com.lanbetec.image.activity.PhotoViewSetting;
import com.lanbetec.image.model.Datesvise;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, so the caller's later changes appear once the
     * adapter is notified.
     */
    public ArrayList<Datesvise> list=new ArrayList<>();
    Context activity;
    public StoryAdapter(Context context, ArrayList<Datesvise> al_image) {
        this.list=al_image;
        this.activity=context;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(activity).inflate(R.layout.adapter_storyfolder,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Log.e("FILEFolder", list.get(position).getStr_folder());
        // Each group must hold at least one path, since its first entry is read here and used as
        // the cover.
        Log.e("FILEPath",list.get(position).getAl_imagepath().get(0));
        File file = new File(list.get(position).getAl_imagepath().get(0));
        // A recycled holder is emptied first, so a group that is not shown keeps nothing of the
        // previous one.
        holder.tv_foldern.setText("");
        holder.tv_foldersize.setText("");
        holder.tv_status.setText("");
        Glide.clear(holder.iv_image);
        holder.itemView.setOnClickListener(null);
        if(file.isFile()) { // only existing image files are shown
            // Only all-lower or all-upper suffixes match, so ".Jpg" is skipped. If the check or
            // isFile fails, the row stays empty.
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".JPEG") || file.getName().endsWith(".png") || file.getName().endsWith(".PNG")  ) {
             holder.tv_foldern.setText(list.get(position).getStr_folder());
                // Today's date is formatted in the same dd MMM yyyy pattern the group labels are
                // compared against; a label in any other pattern or locale never matches and falls
                // to the month captions.
                CharSequence s = DateFormat.format("dd MMM yyyy", new Date().getTime());
                Log.d("ffjbfjgfgfdg",s.toString());
                Log.d("ffjbfjgfgfdg1",list.get(position).getStr_folder());
                // An exact string match decides "Today"; any other label goes on to the
                // month-based caption.
                if(s.toString().equals(list.get(position).getStr_folder())){
                    holder.tv_status.setText("Today");

                }

            else {
                    // Status text depends on the month of the folder date
                    String sDate1=list.get(position).getStr_folder();
                    Date date1=null;
                    try {
                        // SimpleDateFormat uses the default locale here, so month names must be in
                        // that locale; a label that fails to parse throws ParseException and
                        // leaves the status empty.
                        date1=new SimpleDateFormat("dd MMM yyyy").parse(sDate1);
                        // The month comes back zero-padded, so a label in August yields "08" and
                        // the caption Monsoon; the same caption can serve two months, as 02 and 05
                        // do.
                        String monthNumber  = (String) DateFormat.format("MM", date1);
                        Log.d("ffjbfjgfgfdgsdsd",monthNumber);
                        if(monthNumber.equals("01")){
                            holder.tv_status.setText("Most Wonderful Words for Winter");
                        }
                        else if(monthNumber.equals("02")){
                            holder.tv_status.setText("Happy hailstone");
                        }
                        else if(monthNumber.equals("03")){
                            holder.tv_status.setText("Endind Winter");
                        }
                        else if(monthNumber.equals("04")){
                            holder.tv_status.setText("Starting Summer");
                        }
                        else if(monthNumber.equals("05")){
                            holder.tv_status.setText("Happy hailstone");
                        }
                        else if(monthNumber.equals("06")){
                            holder.tv_status.setText("magical");
                        }
                        else if(monthNumber.equals("07")){
                            holder.tv_status.setText("refreshing");
                        }
                        else if(monthNumber.equals("08")){
                            holder.tv_status.setText("Monsoon");
                        }
                        else if(monthNumber.equals("09")){
                            holder.tv_status.setText("Owsome");
                        }
                        else if(monthNumber.equals("10")){
                            holder.tv_status.setText("beautiful");
                        }
                        else if(monthNumber.equals("11")){
                            holder.tv_status.setText("EndOFYear");
                        }
                        else if(monthNumber.equals("12")){
                            holder.tv_status.setText("Winter");
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                // The size shows the number of paths in the group, not a count of files that
                // exist.
                holder.tv_foldersize.setText(""+list.get(position).getAl_imagepath().size());

                // Glide is told to skip both caches, so the cover is read from disk each time the
                // card is bound.
                Glide.with(activity)
                        .load("file://"+list.get(position).getAl_imagepath().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(holder.iv_image);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(activity, PhotoViewSetting.class);
                        // The path list goes in as a serializable extra, so PhotoViewSetting gets
                        // a copy of the group's paths; the listener uses the position captured at
                        // bind time.
                        i.putExtra("dateviseset", list.get(position).getAl_imagepath());
                        activity.startActivity(i);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_foldersize, tv_status;
        TextView  tv_foldern;

        public ViewHolder(View convertView) {
            super(convertView);
            // tv_folder shows the label, tv_folder2 carries the image count and tv_status the
            // caption.
            tv_foldern = convertView.findViewById(R.id.tv_folder);

            tv_foldersize = convertView.findViewById(R.id.tv_folder2);
            iv_image = convertView.findViewById(R.id.iv_image);
            tv_status = convertView.findViewById(R.id.tv_status);

        }
    }
}
