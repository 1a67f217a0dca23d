package com.talrovex.tv.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Its only constructor is protected and passes a null item view to the ViewHolder base.
 */
class WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder extends RecyclerView.ViewHolder {
  protected WhoIsWatchingAdapter$WhoIsWatchingItemViewHolder() {
    super(null);
  }
}
