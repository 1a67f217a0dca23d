/*
 * Shows one game tile in a RecyclerView and routes taps on its card. bind fills the poster, title
 * and caption from a CatalogListItem, while the click handler set once in the constructor reads
 * whatever is stored as itemView's tag at tap time. A CatalogListItem tag opens GameActivity with
 * its redirection URL and records the tray name and position in static fields on Constants; an
 * Item tag is handed to the ItemClickListener.
 */
package com.talrovex.tv.viewholders;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.GameActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Item;
import com.squareup.picasso.Picasso;

public class GamesLayoutViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.premium)
    ImageView premium;
    @BindView(R.id.free_tag)
    ImageView freeTag;
    @BindView(R.id.titleText)
    MyTextView titleText;
    @BindView(R.id.description)
    MyTextView description;
    @BindView(R.id.parentPanel)
    public CardView parentPanel;
    private ItemClickListener listener;

    /**
     * Receives taps on rows whose tag is an Item rather than a CatalogListItem.
     */
    public interface ItemClickListener {
        void onItemClick(Item item);
    }

    public GamesLayoutViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemView.getTag() instanceof CatalogListItem) {
                    CatalogListItem item = (CatalogListItem) itemView.getTag();
                    // The header must be non-null or toLowerCase throws; getAdapterPosition
                    // returns RecyclerView.NO_POSITION (-1) if the row is no longer in the
                    // adapter.
                    Constants.TRAY_NAME_VALUE = item.getHeader().toLowerCase();
                    Constants.POSITION_WITHIN_TRAY = getAdapterPosition();
                    Intent intent = new Intent((AppCompatActivity) itemView.getContext(), GameActivity.class);
                    intent.putExtra("games_url", item.getGame_redirection_url());
                    itemView.getContext().startActivity(intent);
                } else {
                    // A tag that is neither null nor an Item throws ClassCastException here; a
                    // null tag passes the cast and is then skipped.
                    Item item = (Item) itemView.getTag();
                    if(item != null) {
                        listener.onItemClick(item);
                    }
                }
            }
        });
    }

    public void bind(CatalogListItem item, String thumbnailKey, int layoutType) {
        if (item != null) {

            // The free and premium flags are Boolean objects, so each is null-checked before
            // unboxing; here they only produce log lines.
            if (item.getAccessControl() != null) {
                if (item.getAccessControl().isFree_label_tag() != null && item.getAccessControl().isFree_label_tag()) {
                    Log.d("TAG", "updateUI: free");
                }

                if (item.getAccessControl().isPremium_label_tag() != null && item.getAccessControl().isPremium_label_tag()) {
                    Log.d("TAG", "updateUI: premium");
                }
            }
            // The key is fixed to the 2:3 static value, and an empty result loads the 2x3
            // placeholder itself, so the poster slot is not left showing an earlier row's image.
            String url = ThumnailFetcher.fetchGamesItemThumbnail(item.getThumbnails(), "t_2_3_movie_static");
            Log.d("TAG", "updateUIhhhdhhh: " + url);
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load(url)
                        .placeholder(R.drawable.placeholder_2x3)
                        .error(R.drawable.placeholder_2x3)
                        .into(image);
            } else {
                Picasso.get().load(R.drawable.placeholder_2x3)
                        .placeholder(R.drawable.placeholder_2x3)
                        .error(R.drawable.placeholder_2x3)
                        .into(image);
            }

            titleText.setText(item.getTitle());
            description.setText(item.getItemCaption());
        }
    }

}
