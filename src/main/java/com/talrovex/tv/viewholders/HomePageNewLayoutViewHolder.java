/*
 * Row holder with one image view; the constructor only hands itemView to the base class, so image
 * stays null until a binding fills it.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrovex.tv.R;

public class HomePageNewLayoutViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.image)
    ImageView image;

    protected HomePageNewLayoutViewHolder(View itemView) {
        super(itemView);
    }
}
