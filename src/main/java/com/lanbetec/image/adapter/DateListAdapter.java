/*
 * Lists groups of images as rows, each showing the group's label above a four-column grid of its
 * photos. Each row gets its own RecyclerView and PhotoGridAdapter, fed with that group's path list
 * and label, so scrolling the outer list builds the inner grids anew.
 */
package com.lanbetec.image.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbetec.image.R;
import com.lanbetec.image.model.Datesvise;

import java.util.ArrayList;

public class DateListAdapter extends BaseAdapter {
    Context context;
    PhotoGridAdapter adapter;
    ArrayList<Datesvise> list=new ArrayList<>();
    private LayoutInflater inflater;

    public DateListAdapter(Context context, ArrayList<Datesvise> list) {
        this.list=list;
        this.context=context;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {

        // Inflates a new row on every call, without a parent, so each position gets its own nested
        // grid and adapter.
        View vi=inflater.inflate(R.layout.pikinolodomagajnimachodeche,null);
        TextView tv_imgdate=vi.findViewById(R.id.imagedates);
        RecyclerView recyclerView=vi.findViewById(R.id.recyclerview);

        tv_imgdate.setText(list.get(position).getStr_folder());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
         // The field keeps only the adapter of the row built last; each call replaces it.
         adapter=new PhotoGridAdapter(context,list.get(position).getAl_imagepath(),list.get(position).getStr_folder());
        recyclerView.setAdapter(adapter);
       return vi;
    }
}
