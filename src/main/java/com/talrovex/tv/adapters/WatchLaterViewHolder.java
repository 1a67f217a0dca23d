/*
 * Holds one watch-later row. ButterKnife fills the view fields in the constructor, and bindItem
 * shows an Item's thumbnail, title and caption. Two click handlers act on whatever Item is stored
 * as the row view's tag: a card click opens that Item's page through Helper, and a delete click
 * passes it to the listener set with setDeleteListener. The tag is read at click time, so itemView
 * must be tagged with the current Item for either click to do anything.
 */
package com.talrovex.tv.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.fragments.WatchListFragment;
import com.talrovex.tv.model.Item;
import com.squareup.picasso.Picasso;

public class WatchLaterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.episode)
    TextView episode;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.parentPanel)
    public CardView parentPanel;
    private OnDeleteListener deleteListener;

    public WatchLaterViewHolder(final View itemView) {
        super(itemView);
        // Binding must run before the listeners below are attached, since parentPanel and delete
        // stay null until ButterKnife assigns them.
        ButterKnife.bind(this, itemView);
        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemView.getTag() instanceof Item) {
                    Item item = (Item) itemView.getTag();
                    Helper.moveToPageBasedOnTheme((AppCompatActivity) itemView.getContext(), item,
                            WatchListFragment.TAG, "");
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = itemView.getTag();
                // The click is ignored when the tag is not an Item or when no listener has been
                // set yet.
                if (object instanceof Item && deleteListener != null) {
                    Item taggedItem = (Item) object;
                    deleteListener.onDelete(taggedItem);
                }
            }
        });
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * A null item returns early and leaves whatever the reused views showed before.
     */
    public void bindItem(Item item, String theme) {
        if (item == null) {
            return;
        }
        //load thumbnail image in image view
        String imageUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), theme);
        // A blank or whitespace-only URL loads the placeholder drawable directly, so the image
        // shows the placeholder rather than the previous row's picture.
        if (!TextUtils.isEmpty(imageUrl.trim())) {
            Picasso.get().load(imageUrl)
                    .placeholder(R.drawable.placeholder_16x9).error(R.drawable.placeholder_16x9)
                    .into(image);
        } else {
            Picasso.get().load(R.drawable.placeholder_16x9)
                    .error(R.drawable.placeholder_16x9)
                    .into(image);
        }


        //set title of mItem
        String title = item.getTitle();
        // An empty title or caption leaves its text view unchanged rather than clearing it.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        //set caption of mItem
        String caption = item.getItemCaption();
        if (!TextUtils.isEmpty(caption)) {
            episode.setText(caption);
        }
    }

    public interface OnDeleteListener {
        void onDelete(Item taggedItem);
    }
}
