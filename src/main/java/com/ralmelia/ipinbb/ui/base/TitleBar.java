/*
 * Looks up the parts of a shared title bar once, by fixed ids inside the given view, and exposes
 * them as public fields. An id missing from the layout leaves its field null.
 */
package com.ralmelia.ipinbb.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmelia.ipinbb.R;

public final class TitleBar {
    public View barLayout;
    public View leftLayout;
    public View centerLayout;
    public TextView titleText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView rightText;

    public TitleBar(View view) {
        barLayout = view;
        leftLayout = view.findViewById(R.id.layout_left);
        centerLayout = view.findViewById(R.id.layout_center);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        leftIcon = (ImageView) view.findViewById(R.id.img_left);
        rightIcon = (ImageView) view.findViewById(R.id.img_right);
        rightText = (TextView) view.findViewById(R.id.tv_right);
    }
}
