package com.talrovex.tv.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares no view fields and passes null as its item view.
 */
class EpisodesDownloadAdapter$ViewHolder extends RecyclerView.ViewHolder {
   protected EpisodesDownloadAdapter$ViewHolder() {
      super(null);
   }
}
