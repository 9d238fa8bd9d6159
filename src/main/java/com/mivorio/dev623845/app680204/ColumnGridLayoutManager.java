/*
 * A grid layout manager that raises its column count to suit the RecyclerView's real width.
 * setSpanCount stores the requested base count in spanCount, while GridLayoutManager holds the
 * count actually in use. Attaching stores a weak reference to the view and recomputes the count
 * from the base. If the view has no width yet, a one-shot global-layout listener repeats the
 * computation after layout.
 */
package com.mivorio.dev623845.app680204;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * A weak reference, so the manager does not keep the view reachable. It is reset on detach,
     * after which computeSpanCount returns the base unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(final Context context, final int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns baseSpanCount unless the view is attached, laid out and in adaptive layout mode.
     */
    protected final int computeSpanCount(final int baseSpanCount) {
        final RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return baseSpanCount;
        }
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return baseSpanCount;
        }
        final Context context = recyclerView.getContext();
        if (DisplayUtils.isAdaptiveLayout(context)) {
            // Pick the span count whose column width is closest to the reference column width
            final int width = recyclerView.getWidth();
            // For example, a reference width of 1200 and base 3 give a target of 400. A 2000-wide
            // view scores 3→266, 4→100, 5→0 and 6→67, and the rise at 6 returns 5.
            final int targetColumnWidth = DisplayUtils.getReferenceWidth(context) / baseSpanCount;
            int i = 0;
            int bestDiff = Integer.MAX_VALUE;
            int bestSpanCount = baseSpanCount;
            int previousDiff = Integer.MAX_VALUE;
            // Tries at most nine counts, from base to base+8, so the result is never below the
            // base.
            while (i < 9) {
                final int candidate = baseSpanCount + i;
                final int diff = Math.abs(width / candidate - targetColumnWidth);
                if (diff < bestDiff) {
                    bestSpanCount = candidate;
                    bestDiff = diff;
                } else if (diff > previousDiff) {
                    return bestSpanCount;
                }
                ++i;
                previousDiff = diff;
            }
            return bestSpanCount;
        }
        return baseSpanCount;
    }

    @Override
    public void onAttachedToWindow(final RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        // The computed count goes to the base class only, so spanCount keeps the base count.
        super.setSpanCount(this.computeSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(final RecyclerView recyclerView, final RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(final int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            final RecyclerView recyclerView = this.recyclerView;
            if (Build.VERSION.SDK_INT < 16) {
                // The listener removes itself first so it fires once; API levels below 16 only
                // have the older method name.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Recomputes from the stored base, so repeated layouts do not build on an already
            // raised count.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
