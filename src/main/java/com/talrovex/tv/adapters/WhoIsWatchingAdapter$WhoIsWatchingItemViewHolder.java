/*
 * Row holder whose mName text view is marked for ButterKnife; the constructor only passes the view
 * up, so mName stays null until a binder fills it.
 */
package com.talrovex.tv.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

/**
 * Its only constructor is protected.
 */
class WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.name)
  MyTextView mName;

  protected WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder(View itemView) {
    super(itemView);
  }
}
