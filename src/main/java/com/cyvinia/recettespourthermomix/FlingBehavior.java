/*
 * Changes how the app bar reacts to a nested fling from a scrolling child. The fling is marked
 * consumed unless the list is at its top and the vertical velocity is zero or negative; only then
 * does the base behavior see it as unconsumed.
 */
package com.cyvinia.recettespourthermomix;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {}

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {

        // Targets that are not a ScrollingView keep the consumed value that was passed in.
        if (target instanceof ScrollingView) {
            ScrollingView recyclerView = (ScrollingView) target;
            // Treat the fling as consumed unless the list is at its top and the fling is not positive.
            consumed = velocityY > 0 || recyclerView.computeVerticalScrollOffset() > 0;
        }

        // The base behavior receives the recomputed flag.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

}
