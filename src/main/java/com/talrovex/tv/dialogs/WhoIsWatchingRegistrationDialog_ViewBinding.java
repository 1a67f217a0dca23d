/*
 * Fills the views of a WhoIsWatchingRegistrationDialog from its inflated layout and clears them
 * again. ButterKnife.bind(this, view) in the dialog's onCreateView finds this class by its name
 * and runs the constructor on the freshly inflated who_is_watching layout. The eleven fields must
 * be filled before onViewCreated, which uses header, close, back, proceed and the list at once.
 * unbind nulls the fields again and works only once.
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

public class WhoIsWatchingRegistrationDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as spent.
   */
  private WhoIsWatchingRegistrationDialog target;

  /**
   * Each lookup finds the view by id in source and casts it to the field's type; a missing
   * required id makes Butter Knife throw and stops the dialog's view from being bound.
   */
  @UiThread
  public WhoIsWatchingRegistrationDialog_ViewBinding(WhoIsWatchingRegistrationDialog target,
      View source) {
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
    // Reading into a local and nulling the field before clearing means a repeated call throws
    // instead of clearing twice.
    WhoIsWatchingRegistrationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the dialog's references to the destroyed view hierarchy.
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
