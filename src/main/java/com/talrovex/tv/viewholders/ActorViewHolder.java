package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrovex.tv.R;

/**
 * Only subclasses or classes in this package can construct it.
 */
public class ActorViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.actor_image)
    ImageView image;

    protected ActorViewHolder(View itemView) {
        super(itemView);
    }

}
