/*
 * Fills a small 16:9 card from either of two models. bindCatalogItem takes a CatalogListItem and
 * sets the free, premium and live badges; bindItem takes an Item and sets only the free and live
 * badges. The single click handler set up in the constructor dispatches on the item view's tag. A
 * CatalogListItem records its tray name and adapter position in shared Constants fields and
 * navigates through Helper; any other tag is handed to the listener as an Item. The adapter must
 * therefore set the tag to the bound model and, for Item cards, call setItemClickListener before
 * the first tap.
 */
package com.talrovex.tv.viewholders;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Item;
import com.squareup.picasso.Picasso;

public class SmallLayoutViewHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.parentPanel) CardView parentPanel;
    @BindView(R.id.free_tag) ImageView free_tag;
    @BindView(R.id.premium) ImageView premium;
    @BindView(R.id.live_tag) ImageView liveTag;


    /**
     * Must be set before an Item-tagged card is tapped, because the click handler's else branch
     * calls it without a null check.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener
    {
        void onItemClick(Item mediaItem) ;
    }

    /**
     * ButterKnife.bind must precede setOnClickListener, because parentPanel is null until the bind
     * runs.
     */
    public SmallLayoutViewHolder(final View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        parentPanel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(itemView.getTag() instanceof CatalogListItem) {
                    CatalogListItem channel = (CatalogListItem) itemView.getTag();
                    // Requires a non-null header. The header is stored lowercase, and the position
                    // stored next is -1 when the holder has no adapter position.
                    Constants.TRAY_NAME_VALUE = channel.getHeader().toLowerCase();
                    Constants.POSITION_WITHIN_TRAY = getAdapterPosition();
                    Helper.moveToPageBasedOnTheme((AppCompatActivity)
                            itemView.getContext(), channel);
                }
                else {
                    // Every tag that is not a CatalogListItem lands here, including null, which
                    // the cast accepts and the listener then receives.
                    Item channel = (Item) itemView.getTag();
                    itemClickListener.onItemClick(channel);
                }
            }
        });
    }

    /**
     * Sets each badge's visibility in both branches, so a recycled holder drops badges from its
     * previous item. A null item leaves every view unchanged.
     */
    public void bindCatalogItem(CatalogListItem item, String imageKey)
    {
        if(item != null)
        {
            if (item.getAccessControl() != null && item.getAccessControl().isFree_label_tag() != null && item.getAccessControl().isFree_label_tag()) {
                Log.d("TAG", "updateUI: free");
                free_tag.setVisibility(View.VISIBLE);
            } else {
                free_tag.setVisibility(View.GONE);
            }

            if (item.getAccessControl() != null && item.getAccessControl().isPremium_label_tag() != null && item.getAccessControl().isPremium_label_tag()) {
                Log.d("TAG", "updateUI: premium");
                premium.setVisibility(View.VISIBLE);
            } else {
                premium.setVisibility(View.GONE);
            }

            // getTheme() must be non-null. The comparison ignores case, so "LIVE" and "Live" both
            // show the live badge.
            if(item.getTheme().equalsIgnoreCase("live")){
                liveTag.setVisibility(View.VISIBLE);
            }else {
                liveTag.setVisibility(View.GONE);
            }

            // Uses the fixed key "t_16_9_small". If no URL is found, the 16:9 placeholder is
            // loaded explicitly so the card loses its previous image.
            String smallImageUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_16_9_small");
            if(!TextUtils.isEmpty(smallImageUrl))
            {
                Picasso.get()
                        .load(smallImageUrl)
                        .placeholder(R.drawable.placeholder_16x9)
                        .into(image);
            }
            else
            {
                Picasso.get()
                        .load(R.drawable.placeholder_16x9)
                        .placeholder(R.drawable.placeholder_16x9)
                        .into(image);
            }
        }
    }

    /**
     * The Item variant never touches the premium badge, so that badge keeps whatever visibility
     * the layout or an earlier bindCatalogItem call left.
     */
    public void bindItem(Item item)
    {
        if(item != null)
        {
            // Only the access-control object is null-checked; the result of getIsFree() is used
            // directly as the condition.
            if (item.getAccessControl() != null && item.getAccessControl().getIsFree()) {
                free_tag.setVisibility(View.VISIBLE);
            } else {
                free_tag.setVisibility(View.GONE);
            }

            if(item.getTheme().equalsIgnoreCase("live")){
                liveTag.setVisibility(View.VISIBLE);
            }else {
                liveTag.setVisibility(View.GONE);
            }

            // Uses the "t_16_9_small_meta" key rather than the catalog variant's "t_16_9_small",
            // so the two models can yield different thumbnails.
            String smallImageUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_16_9_small_meta");
            if(!TextUtils.isEmpty(smallImageUrl))
            {
                Picasso.get()
                        .load(smallImageUrl)
                        .placeholder(R.drawable.placeholder_16x9)
                        .into(image);
            }
            else
            {
                Picasso.get()
                        .load(R.drawable.placeholder_16x9)
                        .into(image);
            }
        }
    }
}
