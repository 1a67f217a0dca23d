/*
 * RecyclerView that caps its height at a dp value read from XML or set later through
 * setMaxHeightDp, converting it to pixels on each measure and passing an AT_MOST height spec to
 * the normal measuring.
 */
package com.talrovex.tv.customeUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.Utils.Helper;

import app.attrs.AttrIds;

public class MyRecyclerView extends RecyclerView {
    private int measuredHeightSpec;
    private int maxHeightDp;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AttrIds.recyclerMaxHeight,
                0, 0);

        try {
            maxHeightDp = a.getInteger(0, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The height spec always comes from maxHeightDp rather than the incoming heightSpec; for
        // example, 200 dp becomes AT_MOST Helper.dpToPx(200).
        super.onMeasure(widthSpec, measuredHeightSpec = MeasureSpec.makeMeasureSpec(Helper.dpToPx(maxHeightDp), MeasureSpec.AT_MOST));
    }


    public void setMaxHeightDp(int maxHeightDp) {
        this.maxHeightDp = maxHeightDp;
        requestLayout();
    }

}
