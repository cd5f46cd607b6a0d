/*
 * Shows a short text, such as a count, in white and centred on a red oval background built from a
 * GradientDrawable. setTitleText only passes the text on to setText.
 */
package com.app.goldensticker.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round badge showing a short text, such as the unread notification count.
 */
public class RoundedLetterView extends AppCompatTextView {

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The oval fills the view's bounds, so the badge is a circle only when the view is as wide
        // as it is tall.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.RED);
        setBackground(circle);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setTitleText(String title) {
        setText(title);
    }
}
