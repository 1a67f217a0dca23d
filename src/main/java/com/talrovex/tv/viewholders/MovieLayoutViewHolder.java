/*
 * Binds the card's views with ButterKnife once, in the constructor, and installs one click handler
 * on the card that decides at tap time from the item view's tag what to do. Neither bind method
 * sets that tag, so whoever binds the holder also sets the tag to the bound object for taps to
 * work. Both bind methods set the badges that differ between the two model types and then share
 * bindCommon for the title, live badge and image.
 */
package com.talrovex.tv.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.AccessControl;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Item;
import com.squareup.picasso.Picasso;

/**
 * 2:3 movie card with free, premium and live badges and a title, bound from either a
 * CatalogListItem (a tap opens its page) or an Item (a tap goes to the click listener).
 */
public class MovieLayoutViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.parentPanel)
    CardView parentPanel;
    @BindView(R.id.free_tag)
    ImageView free_tag;
    @BindView(R.id.premium)
    ImageView premium;
    @BindView(R.id.live_tag)
    ImageView liveTag;
    @BindView(R.id.rela_list)
    RelativeLayout rela_list;
    @BindView(R.id.titleText)
    MyTextView title;
    @BindView(R.id.description)
    MyTextView description;

    private OnMovieItemClickListener itemClickListener;

    public interface OnMovieItemClickListener {
        void onItemClick(Item item);
    }

    public MovieLayoutViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag fails this test and, when a listener is set, reaches it as null.
                if (itemView.getTag() instanceof CatalogListItem) {
                    CatalogListItem item = (CatalogListItem) itemView.getTag();
                    // The header is lowercased, so "Top Picks" is stored as "top picks"; a null
                    // header leaves the previous tray name in place.
                    if (item.getHeader() != null)
                        Constants.TRAY_NAME_VALUE = item.getHeader().toLowerCase();
                    // This is RecyclerView.NO_POSITION (-1) when the holder is no longer bound to
                    // an adapter position.
                    Constants.POSITION_WITHIN_TRAY = getAdapterPosition();
                    // The card's context must be an AppCompatActivity for this cast to succeed.
                    Helper.moveToPageBasedOnTheme((AppCompatActivity) itemView.getContext(), item);
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick((Item) itemView.getTag());
                }
            }
        });
    }

    public void setItemClickListener(OnMovieItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindCatalogItem(CatalogListItem item, String thumbnailKey) {
        if (item == null)
            return;
        AccessControl accessControl = item.getAccessControl();
        // Boolean.TRUE.equals hides the badge when the flag is null as well as when it is false.
        free_tag.setVisibility(accessControl != null && Boolean.TRUE.equals(accessControl.isFree_label_tag()) ? View.VISIBLE : View.GONE);
        premium.setVisibility(accessControl != null && Boolean.TRUE.equals(accessControl.isPremium_label_tag()) ? View.VISIBLE : View.GONE);
        bindCommon(item.getTitle(), item.getTheme(), ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), thumbnailKey));
    }

    public void bindItem(Item item) {
        if (item == null)
            return;
        free_tag.setVisibility(item.getAccessControl() != null && item.getAccessControl().getIsFree() ? View.VISIBLE : View.GONE);
        // Items never show the premium badge; it is reset so a recycled view does not keep one
        // from an earlier bind.
        premium.setVisibility(View.GONE);
        bindCommon(item.getTitle(), item.getTheme(), ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_2_3_movie"));
    }

    private void bindCommon(String titleText, String theme, String url) {
        title.setText(titleText);
        description.setVisibility(View.GONE);
        // equalsIgnoreCase is false for a null theme, so only "live" in any case, such as "LIVE",
        // shows the badge.
        liveTag.setVisibility("live".equalsIgnoreCase(theme) ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty covers both null and "", and either one falls back to loading the bare
        // placeholder.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).placeholder(R.drawable.placeholder_2x3).into(image);
        } else {
            Picasso.get().load(R.drawable.placeholder_2x3).into(image);
        }
    }
}
