package com.lanbetec.image;

import android.view.View;

/**
 * Long-press callback from a grid cell to the list that holds the grid.
 */
public interface SetClickListener {
    void onClick(View v, boolean b);
}
