/*
 * Draws a rounded red count and fits it over a target by re-parenting: the constructor swaps the
 * target for a FrameLayout holding the target and the badge, and show makes the badge visible,
 * optionally fading it in. The target must already sit in a ViewGroup and have layout params.
 */
package com.telmenia.quotes.ui_extra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count over the top-right corner of a target view, hidden until shown. The target is
 * wrapped in a FrameLayout that takes its place in its parent.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        // Padding is 4 dp in pixels, doubled on the sides: at density 2 that is 8, so 16 px left
        // and right and none above or below.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(2 * padding, 0, 2 * padding, 0);
        setTextColor(Color.WHITE);
        setBadgeBackgroundColor(Color.parseColor("#D32F2F"));
        setVisibility(GONE);

        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The target is removed before it is added to the frame, since a view that still has a
        // parent cannot be added again.
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        // The frame takes the target's old index and params, so siblings keep their order and the
        // space keeps its size.
        parent.addView(frame, index, params);
    }

    public void setBadgeBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackgroundDrawable(background);
    }

    public void show() {
        show(false);
    }

    public void show(boolean animate) {
        if (animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(200);
            startAnimation(fadeIn);
        }
        setVisibility(VISIBLE);
    }
}
