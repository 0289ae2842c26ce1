/*
 * Disables ViewPager's touch paging by overriding both touch hooks.
 */
package com.bririlix.ap5.login.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only through setCurrentItem, not by swiping.
 */
public class SwipeDisabledViewPager extends ViewPager {

    public SwipeDisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting lets touches reach the page's child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining the pager's own handling means no drag is ever tracked.
        return false;
    }
}
