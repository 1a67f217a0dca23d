/*
 * Wires thirteen views from a fragment's inflated layout into that fragment's fields, and later
 * clears them. The constructor looks up each view by resource id and casts it to the field's type;
 * unbind() reverses this by nulling every field and dropping the held fragment reference. The
 * fragment reference doubles as state: non-null means bound, null means already unbound, so
 * unbind() can succeed only once per binding.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class SeeMoreContinueWatchingFrag_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the fragment's fields; set to null once unbound.
   */
  private SeeMoreContinueWatchingFrag fragment;

  @UiThread
  public SeeMoreContinueWatchingFrag_ViewBinding(SeeMoreContinueWatchingFrag fragment, View view) {
    this.fragment = fragment;

    // Each lookup is required: if the id is absent from the view, or the found view is not of the
    // given class, ButterKnife throws, and the quoted field name appears in that error message.
    fragment.categoryBackImg = Utils.findRequiredViewAsType(view, R.id.category_back_img, "field 'categoryBackImg'", ImageView.class);
    fragment.categoryGradBack = Utils.findRequiredViewAsType(view, R.id.category_grad_back, "field 'categoryGradBack'", TextView.class);
    fragment.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
    fragment.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", MyTextView.class);
    fragment.close = Utils.findRequiredViewAsType(view, R.id.close, "field 'close'", AppCompatImageView.class);
    fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.appBarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    fragment.noInternetImage = Utils.findRequiredViewAsType(view, R.id.no_internet_image, "field 'noInternetImage'", AppCompatImageView.class);
    fragment.errorGoBack = Utils.findRequiredViewAsType(view, R.id.error_go_back, "field 'errorGoBack'", GradientTextView.class);
    fragment.noIntContainer = Utils.findRequiredViewAsType(view, R.id.no_int_container, "field 'noIntContainer'", LinearLayout.class);
    fragment.errorLayout = Utils.findRequiredViewAsType(view, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeMoreContinueWatchingFrag fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a second unbind() call hits the null check above and
    // throws instead of running again.
    this.fragment = null;

    // Nulling the view fields lets the fragment outlive its view hierarchy without keeping those
    // views reachable.
    fragment.categoryBackImg = null;
    fragment.categoryGradBack = null;
    fragment.back = null;
    fragment.header = null;
    fragment.close = null;
    fragment.toolbar = null;
    fragment.appBarLayout = null;
    fragment.recyclerView = null;
    fragment.progressBar = null;
    fragment.noInternetImage = null;
    fragment.errorGoBack = null;
    fragment.noIntContainer = null;
    fragment.errorLayout = null;
  }
}
