/*
 * Copies eleven views out of an inflated layout into the fields of a WhoIsWatchingDialog, and
 * later clears them. The constructor does every lookup at once, so the layout it is given must
 * hold each listed id with a view of the listed type. unbind reverses the work and may run only
 * once, because the cleared target reference is what marks the binding as spent.
 */
package com.talrovex.tv.dialogs;

import android.view.View;
import android.widget.ImageView;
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

public class WhoIsWatchingDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings are already
   * cleared.
   */
  private WhoIsWatchingDialog target;

  /**
   * Each lookup searches source by id and casts the view to the field's type; Butter Knife throws
   * an IllegalStateException naming the quoted field when a required view is missing, so one
   * absent id aborts the whole binding.
   */
  @UiThread
  public WhoIsWatchingDialog_ViewBinding(WhoIsWatchingDialog target, View source) {
    this.target = target;

    target.categoryBackImg = Utils.findRequiredViewAsType(source, R.id.category_back_img, "field 'categoryBackImg'", ImageView.class);
    target.categoryGradBack = Utils.findRequiredViewAsType(source, R.id.category_grad_back, "field 'categoryGradBack'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.textWhoIsWatching = Utils.findRequiredViewAsType(source, R.id.text_who_is_watching, "field 'textWhoIsWatching'", MyTextView.class);
    target.membersContainer = Utils.findRequiredViewAsType(source, R.id.members_container, "field 'membersContainer'", RelativeLayout.class);
    target.whoIsWatchingList = Utils.findRequiredViewAsType(source, R.id.who_is_watching_list, "field 'whoIsWatchingList'", RecyclerView.class);
    target.proceed = Utils.findRequiredViewAsType(source, R.id.proceed, "field 'proceed'", GradientTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so a second call
    // fails the null check and throws instead of clearing twice.
    WhoIsWatchingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the target from keeping the old view hierarchy alive.
    target.categoryBackImg = null;
    target.categoryGradBack = null;
    target.back = null;
    target.header = null;
    target.close = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.textWhoIsWatching = null;
    target.membersContainer = null;
    target.whoIsWatchingList = null;
    target.proceed = null;
  }
}
