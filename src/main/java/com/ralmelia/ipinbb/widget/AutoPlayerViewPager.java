/*
 * A ViewPager that pauses its automatic paging while it is touched or while its window is hidden.
 * It restarts a fresh two-second countdown when a touch is released or the window is shown again.
 */
package com.ralmelia.ipinbb.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮询的ViewPager.
 */
public class AutoPlayerViewPager extends ViewPager {
    
    private static final String TAG = AutoPlayerViewPager.class.getSimpleName();
    
    /**
     * Built during field initialization with this pager, which the handler holds only through a
     * weak reference.
     */
    private AutoPlayHandler autoPlayHandler = new AutoPlayHandler(this);

    public AutoPlayerViewPager(Context context) {
        this(context, null);
    }

    public AutoPlayerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** {@inheritDoc} */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw action values are matched here, and the event always reaches super, so swiping works
        // as usual.
        switch (ev.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                autoPlayHandler.removeMessages(AutoPlayHandler.MESSAGE_AUTO_PLAY);
                break;
            case android.view.MotionEvent.ACTION_UP:
            case android.view.MotionEvent.ACTION_CANCEL:
                autoPlayHandler.scheduleAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** {@inheritDoc} */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 只在可见时进行自动播放
        if (visibility == VISIBLE) {
            autoPlayHandler.scheduleAutoPlay();
        } else {
            autoPlayHandler.removeMessages(AutoPlayHandler.MESSAGE_AUTO_PLAY);
        }
    }

}
