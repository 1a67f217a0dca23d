/*
 * Shows a catalog item as an image-only card, using the caller's image key to pick the thumbnail,
 * and opens the item's page on tap. Unlike PlainLayoutViewHolder, it shows no title and writes
 * nothing to Constants before navigating. The click handler reads the item from the item view's
 * tag, so the adapter must set that tag when binding.
 */
package com.talrovex.tv.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.model.CatalogListItem;
import com.squareup.picasso.Picasso;

public class PlayLayoutViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.parentPanel)
    CardView parentPanel;

    public void bindCatalogItem(CatalogListItem item, String imageKey) {
        if (item != null) {
            // A key with no matching thumbnail loads the accent colour resource instead. A null
            // item leaves the previous image untouched.
            String _16_9ImageUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), imageKey);
            if (!TextUtils.isEmpty(_16_9ImageUrl)) {
                Picasso.get().load(_16_9ImageUrl)
                        .placeholder(R.drawable.placeholder_1x1)
                        .into(image);
            } else {
                Picasso.get().load(R.color.colorAccent)
                        .into(image);
            }
        }
    }

    public PlayLayoutViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast directly, so it must hold a CatalogListItem. A null tag passes
                // the cast and reaches Helper as null.
                CatalogListItem channel = (CatalogListItem) itemView.getTag();

                Helper.moveToPageBasedOnTheme((AppCompatActivity)
                        itemView.getContext(), channel);
            }
        });
    }
}
