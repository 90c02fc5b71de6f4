/*
 * Draws a list of strings as a five-row vertical picker with the selected row in the middle.
 * Replacing the rows resets the selection to 0, and setDefault moves it without notifying anyone.
 * A tap moves it one row and reports the new index.
 */
package com.ralmelia.ipinbb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain vertical picker: shows its rows with the selected one in the middle; a tap above or
 * below the middle moves the selection one row and reports it.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected;
    private OnSelectListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled pixels converted to pixels, so the text follows the user's font-size setting.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<String> list) {
        refreshData(list);
    }

    public void refreshData(List<String> list) {
        data.clear();
        data.addAll(list);
        selected = 0;
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !data.isEmpty()) {
            int step = event.getY() < getHeight() / 2f ? -1 : 1;
            // Clamped to the ends: at index 0 a tap in the upper half gives next 0, nothing
            // changes and the listener is not called.
            int next = Math.max(0, Math.min(data.size() - 1, selected + step));
            if (next != selected) {
                selected = next;
                invalidate();
                if (listener != null) {
                    listener.onSelect(selected);
                }
            }
        }
        // Returning true for every event keeps the DOWN consumed, which is what lets this view
        // receive the later UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getHeight() / (float) VISIBLE_ROWS;
        for (int i = 0; i < data.size(); i++) {
            // VISIBLE_ROWS / 2 = 2 puts the selected entry in the middle row: with selected 3,
            // entry 1 lands in row 0, entry 5 in row 4 and entry 6 in row 5, which is skipped.
            int row = i - selected + VISIBLE_ROWS / 2;
            if (row >= 0 && row < VISIBLE_ROWS) {
                paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
                canvas.drawText(data.get(i), getWidth() / 2f, rowHeight * row + rowHeight * 0.65f, paint);
            }
        }
    }
}
