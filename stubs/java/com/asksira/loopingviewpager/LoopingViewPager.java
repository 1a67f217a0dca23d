// Stand-in for com.asksira:loopingviewpager's LoopingViewPager (not served here): a small working ViewPager
// that starts on the first item of a looping LoopingPagerAdapter and, once a swipe settles on a copied page,
// jumps without animation to the item it copies.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {
    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE && loopingAdapter() != null) {
                    int last = loopingAdapter().getCount() - 1;
                    if (getCurrentItem() == 0) {
                        setCurrentItem(last - 1, false);
                    } else if (getCurrentItem() == last) {
                        setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (loopingAdapter() != null) {
            setCurrentItem(1, false);
        }
    }

    /** The number of items, copies not counted. */
    public int getIndicatorCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter<?>) adapter).getListCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The adapter when it loops, else null. */
    private LoopingPagerAdapter<?> loopingAdapter() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).loops()
                ? (LoopingPagerAdapter<?>) adapter : null;
    }
}
