package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import g.c_2;

public class GamesLayoutViewHolder_ViewBinding implements Unbinder {
  private GamesLayoutViewHolder target;

  @UiThread
  public GamesLayoutViewHolder_ViewBinding(GamesLayoutViewHolder target, View source) {
    this.target = target;

    target.image = c_2.d(source, R.id.image, "field 'image'", ImageView.class);
    target.premium = c_2.d(source, R.id.premium, "field 'premium'", ImageView.class);
    target.freeTag = c_2.d(source, R.id.free_tag, "field 'freeTag'", ImageView.class);
    target.titleText = c_2.d(source, R.id.titleText, "field 'titleText'", MyTextView.class);
    target.description = c_2.d(source, R.id.description, "field 'description'", MyTextView.class);
    target.parentPanel = c_2.d(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamesLayoutViewHolder target = this.target;
    // unbind may run only once per binding; target is cleared before the fields so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six view fields are nulled so the views can be collected while the holder lives on.
    target.image = null;
    target.premium = null;
    target.freeTag = null;
    target.titleText = null;
    target.description = null;
    target.parentPanel = null;
  }
}
