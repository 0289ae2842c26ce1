/*
 * Forwards every scroll change to one optional listener, passing the listener itself rather than
 * the scroll offsets.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AppPortalScrollView extends ScrollView {
    public interface OnScrollViewListener
    {
        void onScroll(OnScrollViewListener listener);
    }

    public OnScrollViewListener listener;

    public AppPortalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling only runs the normal ScrollView behaviour.
        if(listener != null)
        {
            listener.onScroll(listener);
        }
    }

    public void setOnScrollViewListener(OnScrollViewListener listener)
    {
        this.listener = listener;
    }
}
