/*
 * Extends ScrollView so that an owner can observe scrolling: each scroll position change is
 * passed, after the framework's own handling, to the single ScrollViewListener set through
 * setScrollViewListener. Setting a new listener replaces the old one, and null stops
 * notifications.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewExtended extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public ScrollViewExtended(Context context) {
        super(context);
    }

    public ScrollViewExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExtended(
            Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
