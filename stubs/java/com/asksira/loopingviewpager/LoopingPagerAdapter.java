// Stand-in for com.asksira:loopingviewpager's LoopingPagerAdapter (not served here): a small working adapter.
// When infinite with more than one item, the pages are the items with the last one copied before the first
// and the first copied after the last; LoopingViewPager jumps from a copy to the item it copies.
package com.asksira.loopingviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    protected List<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(List<T> itemList, boolean isInfinite) {
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    /** Makes the page view for the item at listPosition. */
    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    /** Fills the page view with the item at listPosition. */
    protected abstract void bindView(View convertView, int listPosition, int viewType);

    boolean loops() {
        return isInfinite && getListCount() > 1;
    }

    int getListCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getCount() {
        return loops() ? getListCount() + 2 : getListCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = position;
        if (loops()) {
            listPosition = (position - 1 + getListCount()) % getListCount();
        }
        View view = inflateView(0, container, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
