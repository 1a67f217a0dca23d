/*
 * Row holder for episode downloads with a single image field; its constructor calls only super and
 * does not bind the field itself.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrovex.tv.R;

class EpisodesDownloadAdapter$ViewHolder extends RecyclerView.ViewHolder {
   @BindView(R.id.image)
   ImageView image;

   protected EpisodesDownloadAdapter$ViewHolder(View itemView) {
      super(itemView);
   }
}
