package com.talrovex.tv.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import g.c_2;

public class WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder_ViewBinding(WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder target,
      View source) {
    MyTextView nameView = c_2.d(source, R.id.name, "field 'mName'", MyTextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
