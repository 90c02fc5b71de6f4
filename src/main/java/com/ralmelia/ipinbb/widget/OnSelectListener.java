/*
 * Receives the new selected index whenever a tap changes a WheelView's selection.
 */
package com.ralmelia.ipinbb.widget;

public interface OnSelectListener {
    void onSelect(int position);
}
