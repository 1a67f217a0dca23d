package com.talrovex.tv.adapters;

import androidx.recyclerview.widget.RecyclerView;

class ManageProfileAdapter$ManageProfileViewHolder extends RecyclerView.ViewHolder {
  protected ManageProfileAdapter$ManageProfileViewHolder() {
    // RecyclerView.ViewHolder throws IllegalArgumentException when the item view is null.
    super(null);
  }
}
