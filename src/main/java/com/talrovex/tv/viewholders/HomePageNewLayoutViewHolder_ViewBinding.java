package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import g.c_2;

/**
 * No target is kept, so unbind has no holder to clear and reports that state.
 */
public class HomePageNewLayoutViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public HomePageNewLayoutViewHolder_ViewBinding(HomePageNewLayoutViewHolder target, View source) {
    ImageView image = c_2.d(source, R.id.image, "field 'image'", ImageView.class);
    // The holder has no field to take the looked-up view.
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
