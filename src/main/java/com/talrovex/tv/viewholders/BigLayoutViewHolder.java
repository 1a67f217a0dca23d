package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrovex.tv.R;

/**
 * Only subclasses or classes in this package can construct it.
 */
public class BigLayoutViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;

    protected BigLayoutViewHolder(View itemView) {
        super(itemView);
    }

}
