/*
 * A callback for a colour tap, given the tapped view and the colour resource id.
 */
package com.lanbetec.image.mycollage;

import android.view.View;

public interface SetClickListenerColor {
    void onClick(View view, Integer color);
}
