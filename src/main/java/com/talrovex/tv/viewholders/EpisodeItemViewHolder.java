/*
 * Shows an episode card with a small 16:9 thumbnail and a title, and routes taps by the type of
 * the row's tag. A CatalogListItem tag opens its page through Helper.moveToPageBasedOnTheme. Any
 * other tag is cast to Item and passed to the ItemClickListener, which must be set through
 * setItemClickListener first.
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
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Item;
import com.squareup.picasso.Picasso;

public class EpisodeItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.titleText)
    MyTextView titleText;

    @BindView(R.id.episode_meta_data)
    MyTextView episodeMetaData;

    @BindView(R.id.parentPanel)
    CardView parentPanel;


    /**
     * Set by the adapter; used only for rows whose tag is not a CatalogListItem.
     */
    private ItemClickListener itemClickListener;

    public EpisodeItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // instanceof is false for a null tag too, so a row without a tag takes the else
                // branch.
                if (itemView.getTag() instanceof CatalogListItem) {
                    CatalogListItem catalogListItem = (CatalogListItem) itemView.getTag();
                    Helper.moveToPageBasedOnTheme((AppCompatActivity) itemView.getContext(), catalogListItem);
                } else {
                    Item item = (Item) itemView.getTag();
                    itemClickListener.onItemClick(item);
                }

            }
        });

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Always picks the t_16_9_small thumbnail, whatever tray the card sits in, and an empty URL
     * loads the colorAccent colour instead. A null item leaves the card unchanged.
     */
    public void bindItem(Item item) {
        if (item != null) {

            String finalThumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_16_9_small");


            if (!TextUtils.isEmpty(finalThumbnailUrl)) {
                Picasso.get().load(finalThumbnailUrl)
                        .placeholder(R.drawable.placeholder_16x9)
                        .into(image);
            } else {
                Picasso.get().load(R.color.colorAccent)
                        .into(image);
            }

            String title = item.getTitle();
            item.getDisplayTitle();

            // An empty title hides titleText instead of leaving old text, so a recycled card never
            // shows the previous episode's title.
            if (TextUtils.isEmpty(title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
            }

            if (null != item.getAccessControl()) {
                item.getAccessControl().getIsFree();
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(Item item);
    }
}
