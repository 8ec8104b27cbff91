/*
 * Callback receiving the scrolled view with its new and previous scroll offsets.
 */
package com.syrorio.team.congelator;

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExtended scrollView, int x, int y, int oldx, int oldy);
}
