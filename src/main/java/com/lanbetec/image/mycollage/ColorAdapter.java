/*
 * Shows a list of colour swatches from colour resource ids and reports taps on them. Each bound
 * CardView is filled with the colour that its id resolves to, and a tap passes the view and that
 * id to the SetClickListenerColor given through Setclick.
 */
package com.lanbetec.image.mycollage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetec.image.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Viewholder> {
    Context context;
    SetClickListenerColor listenerColor;
    ArrayList<Integer> list=new ArrayList<>();

    public ColorAdapter(Context applicationContext, ArrayList<Integer> list) {
        this.context=applicationContext;
        // The caller's list is kept by reference, so the item count and swatches follow that list.
        this.list=list;
    }

    public void Setclick(SetClickListenerColor listenerColor) {
        this.listenerColor=listenerColor;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.color,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        // Items are colour resource ids, not colour values; ContextCompat.getColor turns each one
        // into the colour drawn on the card.
        holder.button.setCardBackgroundColor(ContextCompat.getColor(context, list.get(position)));
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so the listener gets the id bound
                // to this card.
                listenerColor.onClick(v,list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        CardView button;
        public Viewholder(View itemView) {
            super(itemView);
            button=itemView.findViewById(R.id.btn);
        }
    }
}
