/*
 * Holder for a profile row whose only field is the name text view. Its constructor does not bind
 * the field; ManageProfileAdapter$ManageProfileViewHolder_ViewBinding fills it.
 */
package com.talrovex.tv.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

class ManageProfileAdapter$ManageProfileViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.name_image_text)
  MyTextView mNameImageText;

  protected ManageProfileAdapter$ManageProfileViewHolder(View itemView) {
    super(itemView);
  }
}
