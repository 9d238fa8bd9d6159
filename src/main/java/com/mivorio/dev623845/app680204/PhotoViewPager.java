/*
 * Records which child asked for a context menu before ViewPager shows it, so the menu's handler
 * can tell which page's photo was long-pressed.
 */
package com.mivorio.dev623845.app680204;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo viewer's pager; remembers the view whose long-press opened the context menu until the
 * page changes.
 */
public class PhotoViewPager extends ViewPager {
    View currentTarget;

    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean showContextMenuForChild(final View originalView) {
        currentTarget = originalView;
        return super.showContextMenuForChild(originalView);
    }
}
