/*
 * Renders one catalog entry as a large 16:9 card with badges, adds a title and caption for one
 * grid type, and hands taps to Helper.moveToPageBasedOnTheme. updateUI fills in the card. The
 * click handler reads the CatalogListItem back from itemView's tag, so the adapter must set that
 * tag. Before navigating, the handler writes the tray name and position to shared static fields of
 * Constants.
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
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.squareup.picasso.Picasso;

public class BigMetaLayoutViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.free_tag)
    ImageView free_tag;
    @BindView(R.id.premium)
    ImageView premium;
    @BindView(R.id.live_tag)
    ImageView liveTag;

    @BindView(R.id.description)
    MyTextView description;

    @BindView(R.id.titleText)
    MyTextView title_text;

    @BindView(R.id.parentPanel)
    CardView parentPanel;

    public BigMetaLayoutViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatalogListItem catalogListItem = (CatalogListItem) itemView.getTag();
                Constants.TRAY_NAME_VALUE = catalogListItem.getHeader().toLowerCase();
                // Stored as the raw 0-based adapter position, so the first card records 0.
                Constants.POSITION_WITHIN_TRAY = getAdapterPosition();
                // Requires the row's context to be an AppCompatActivity because of the cast.
                Helper.moveToPageBasedOnTheme((AppCompatActivity) itemView.getContext(),catalogListItem);

            }
        });

    }

    /**
     * A null item leaves the card untouched. gridType and the item's theme must both be non-null,
     * since each is compared with equalsIgnoreCase.
     */
    public void updateUI(CatalogListItem item, String gridType) {
        Log.d("TAG", "updateUI: ");
        if (item != null) {

            String finalThumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), gridType);

            // A missing access control or a null Boolean flag hides the badge. Each badge is reset
            // on every call so recycled cards do not carry stale tags.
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

            if (item.getTheme().equalsIgnoreCase("live")) {
                liveTag.setVisibility(View.VISIBLE);
            } else {
                liveTag.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(finalThumbnailUrl)) {
                Picasso.get().load(finalThumbnailUrl)
                        .placeholder(R.drawable.placeholder_16x9)
                        .into(image);
            } else {
                Picasso.get().load(R.color.colorAccent)
                        .into(image);
            }

            // Only grid type t_16_9_big_meta, matched ignoring case, shows the title and caption.
            // Any other value hides both views, leaving the image and badges alone on the card.
            if (gridType.equalsIgnoreCase("t_16_9_big_meta")) {
                title_text.setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
                title_text.setText(item.getTitle());
                description.setText(item.getItemCaption());
            } else {
                title_text.setVisibility(View.GONE);
                description.setVisibility(View.GONE);

            }

        }
    }
}
