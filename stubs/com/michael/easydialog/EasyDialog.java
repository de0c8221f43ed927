// Stand-in for michaelye's EasyDialog (com.michael.easydialog, not served on this machine's
// registries): an anchored popup in a full-screen translucent Dialog. The outside colour fills the
// dialog and dims the screen; the layout sits on its background colour just above (GRAVITY_TOP) or
// below (GRAVITY_BOTTOM) the attached view, centred on it within the left/right margins. A touch on
// the dimmed area closes it when setTouchOutsideDismiss(true). The show and dismiss animations are
// accepted but not played: the popup appears and goes at once.
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int DIRECTION_X = 0;
    public static final int DIRECTION_Y = 1;

    private final Context context;
    private Dialog dialog;
    private View layout;
    private View attachedView;
    private int backgroundColor = Color.WHITE;
    private int outsideColor = Color.TRANSPARENT;
    private int gravity = GRAVITY_BOTTOM;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent;
    private int marginLeft;
    private int marginRight;

    public EasyDialog(Context context) {
        this.context = context;
    }

    public EasyDialog setLayout(View layout) {
        this.layout = layout;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        this.attachedView = view;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Accepted, not played. */
    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        return this;
    }

    /** Accepted, not played. */
    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        return this;
    }

    /** Accepted, not played. */
    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        return this;
    }

    /** Accepted, not played. */
    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        this.touchOutsideDismiss = dismiss;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        this.marginLeft = left;
        this.marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        this.outsideColor = color;
        return this;
    }

    public EasyDialog show() {
        final FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(outsideColor);
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches the popup did not take reach the root.
                if (touchOutsideDismiss && event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });

        // The popup: the layout on the background colour. Clickable, so touches on it stay in it.
        final FrameLayout popup = new FrameLayout(context);
        popup.setBackgroundColor(backgroundColor);
        popup.setClickable(true);
        popup.setVisibility(View.INVISIBLE);
        if (layout != null) {
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            int width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            popup.addView(layout, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

        // Place the popup once the root has its size, then show it.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (root.getWidth() == 0) {
                    return;
                }
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                place(root, popup);
            }
        });

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void place(FrameLayout root, FrameLayout popup) {
        int rootWidth = root.getWidth();
        int rootHeight = root.getHeight();
        int available = Math.max(0, rootWidth - marginLeft - marginRight);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(available,
                matchParent ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
        popup.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(rootHeight, View.MeasureSpec.AT_MOST));
        int width = popup.getMeasuredWidth();
        int height = popup.getMeasuredHeight();

        // The anchor's rectangle in the root's coordinates (centre of the root when there is none).
        int anchorX = rootWidth / 2;
        int anchorY = rootHeight / 2;
        int anchorWidth = 0;
        int anchorHeight = 0;
        if (attachedView != null) {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            attachedView.getLocationOnScreen(anchor);
            root.getLocationOnScreen(origin);
            anchorX = anchor[0] - origin[0];
            anchorY = anchor[1] - origin[1];
            anchorWidth = attachedView.getWidth();
            anchorHeight = attachedView.getHeight();
        }

        int x = anchorX + anchorWidth / 2 - width / 2;
        x = Math.min(x, rootWidth - marginRight - width);
        x = Math.max(x, marginLeft);
        int y = gravity == GRAVITY_TOP ? anchorY - height : anchorY + anchorHeight;
        y = Math.max(0, Math.min(y, rootHeight - height));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        params.leftMargin = x;
        params.topMargin = y;
        popup.setLayoutParams(params);
        popup.setVisibility(View.VISIBLE);
    }
}
