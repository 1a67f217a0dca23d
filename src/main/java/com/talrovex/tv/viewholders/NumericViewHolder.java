/*
 * Fills a ranked poster card in a tray with a 2:3 thumbnail, a title, a caption, free and premium
 * badges, and a rank badge chosen from the adapter position. Two bind methods do this with
 * different position-to-badge tables: bindItemWithRank maps positions 0 to 9 to icons 1 to 10,
 * while bindRankedItem maps positions 0 to 5 to icons 1 to 6 and positions 7 to 10 to icons 7 to
 * 10. The constructor binds the views through ButterKnife and installs one click handler on the
 * card. That handler reads the model from the item view's tag at tap time, so the adapter must set
 * the tag when it binds. A tapped catalog item writes its tray name and position into static
 * fields of Constants before navigating.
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
import com.talrovex.tv.model.Item;
import com.squareup.picasso.Picasso;

public class NumericViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The bound fields are package-private, not private, because NumericViewHolder_ViewBinding in
     * the same package assigns and clears them directly.
     */
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.premium) ImageView premium;
    @BindView(R.id.free_tag) ImageView freeTag;
    /**
     * Shows the rank badge. It is replaced only for positions listed in a bind method's table, so
     * a recycled holder keeps its previous badge for any other position.
     */
    @BindView(R.id.number_image) ImageView number_image;
    @BindView(R.id.titleText) MyTextView titleText;
    @BindView(R.id.description) MyTextView description;
    @BindView(R.id.parentPanel) public CardView parentPanel;

    /**
     * Receives the tapped Item when the card's tag is not a CatalogListItem.
     */
    private ItemClickListener itemClickListener;

    /**
     * Callback for cards backed by an Item model rather than a CatalogListItem.
     */
    public interface ItemClickListener
    {
        void onItemClick(Item mediaItem) ;
    }

    /**
     * Sets badge visibility in both branches, so a recycled holder never keeps a badge from its
     * previous item, and treats a null Boolean flag as false. The thumbnail key is fixed to
     * "t_2_3_movie". With a null item the image and text keep their old content, but the rank
     * badge is still updated. Example: position 3 shows ic_icon_4.
     */
    public void bindItemWithRank(CatalogListItem item, String imageKey, int position)
    {
        if(item != null) {
            // The three-part test checks for a missing access-control object and for a null
            // Boolean before unboxing it, since unboxing null would throw.
            if (item.getAccessControl() != null && item.getAccessControl().isFree_label_tag() != null && item.getAccessControl().isFree_label_tag()) {
                Log.d("TAG", "updateUI: free");
                freeTag.setVisibility(View.VISIBLE);
            } else {
                freeTag.setVisibility(View.GONE);
            }
            if (item.getAccessControl() != null && item.getAccessControl().isPremium_label_tag() != null && item.getAccessControl().isPremium_label_tag()) {
                Log.d("TAG", "updateUI: premium");
                premium.setVisibility(View.VISIBLE);
            } else {
                premium.setVisibility(View.GONE);
            }
            // TextUtils.isEmpty treats a null URL and an empty URL alike, so both cases load the
            // placeholder.
            String _2_3ImageUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_2_3_movie");
            if (!TextUtils.isEmpty(_2_3ImageUrl)) {
                Picasso.get().load(_2_3ImageUrl)
                        .placeholder(R.drawable.placeholder_2x3)
                        .error(R.drawable.placeholder_2x3)
                        .into(image);
            } else {
                // Loads the placeholder explicitly instead of leaving the view alone, which
                // replaces any poster left from the item this recycled holder showed before.
                Picasso.get().load(R.drawable.placeholder_2x3)
                        .placeholder(R.drawable.placeholder_2x3)
                        .error(R.drawable.placeholder_2x3)
                        .into(image);
            }

            titleText.setText(item.getTitle());
            description.setText(item.getItemCaption());

        }

        // Positions are zero-based and badges one-based: position 0 shows ic_icon_1 and position 9
        // shows ic_icon_10.
        if(position == 0){
            number_image.setImageResource(R.drawable.ic_icon_1);
        }
        else if(position == 1){
            number_image.setImageResource(R.drawable.ic_icon_2);
        }
        else if(position == 2){
            number_image.setImageResource(R.drawable.ic_icon_3);
        }
        else if(position == 3){
            number_image.setImageResource(R.drawable.ic_icon_4);
        }
        else if(position == 4){
            number_image.setImageResource(R.drawable.ic_icon_5);
        }
        else if(position == 5){
            number_image.setImageResource(R.drawable.ic_icon_6);
        }
        else if(position == 6){
            number_image.setImageResource(R.drawable.ic_icon_7);
        }
        else if(position == 7){
            number_image.setImageResource(R.drawable.ic_icon_8);
        }
        else if(position == 8){
            number_image.setImageResource(R.drawable.ic_icon_9);
        }
        else if(position == 9){
            number_image.setImageResource(R.drawable.ic_icon_10);
        }
    }

    /**
     * Produces the same card as bindItemWithRank but uses another rank table. Example: position 8
     * shows ic_icon_8 here and ic_icon_9 there, so a caller must pick the method whose numbering
     * fits its tray. Here the badges are set after the text.
     */
    public void bindRankedItem(CatalogListItem item, String imageKey, int position)
    {
        if(item != null) {

            String _2_3ImageUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_2_3_movie");
            if (!TextUtils.isEmpty(_2_3ImageUrl)) {
                Picasso.get().load(_2_3ImageUrl)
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

            if (item.getAccessControl() != null && item.getAccessControl().isFree_label_tag() != null && item.getAccessControl().isFree_label_tag()) {
                Log.d("TAG", "updateUI: free");
                freeTag.setVisibility(View.VISIBLE);
            } else {
                freeTag.setVisibility(View.GONE);
            }

            if (item.getAccessControl() != null && item.getAccessControl().isPremium_label_tag() != null && item.getAccessControl().isPremium_label_tag()) {
                Log.d("TAG", "updateUI: premium");
                premium.setVisibility(View.VISIBLE);
            } else {
                premium.setVisibility(View.GONE);
            }
        }

        if(position == 0){
            number_image.setImageResource(R.drawable.ic_icon_1);
        }
        else if(position == 1){
            number_image.setImageResource(R.drawable.ic_icon_2);
        }
        else if(position == 2){
            number_image.setImageResource(R.drawable.ic_icon_3);
        }
        else if(position == 3){
            number_image.setImageResource(R.drawable.ic_icon_4);
        }
        else if(position == 4){
            number_image.setImageResource(R.drawable.ic_icon_5);
        }
        else if(position == 5){
            number_image.setImageResource(R.drawable.ic_icon_6);
        }
        else if(position == 6){
            // position 6 leaves the current image unchanged
        }
        else if(position == 7){
            // From position 7 on, the badge number equals the position; for positions 0 to 5 it is
            // the position plus one.
            number_image.setImageResource(R.drawable.ic_icon_7);
        }
        else if(position == 8){
            number_image.setImageResource(R.drawable.ic_icon_8);
        }
        else if(position == 9){
            number_image.setImageResource(R.drawable.ic_icon_9);
        }
        else if(position == 10){
            number_image.setImageResource(R.drawable.ic_icon_10);
        }
    }

    /**
     * ButterKnife.bind must run before the listener is attached, because parentPanel is null until
     * then. The handler reads the tag on each tap, so it follows whichever item the adapter last
     * stored.
     */
    public NumericViewHolder(final View itemView)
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
                    // The header must be non-null, or toLowerCase throws. It is stored lowercase
                    // in shared static state.
                    Constants.TRAY_NAME_VALUE = channel.getHeader().toLowerCase();
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder has
                    // no current adapter position when tapped.
                    Constants.POSITION_WITHIN_TRAY = getAdapterPosition();
                    // The cast requires the item view to be inflated with an AppCompatActivity
                    // context.
                    Helper.moveToPageBasedOnTheme((AppCompatActivity)
                            itemView.getContext(), channel);
                }
                else {
                    // A null tag or no listener makes the tap do nothing; any other tag is cast to Item.
                    if(itemView.getTag() !=null && itemClickListener != null)
                        itemClickListener.onItemClick((Item) itemView.getTag());
                }
            }
        });
    }

}
