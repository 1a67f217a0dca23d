/*
 * Shows catalog items as cards in a RecyclerView. onCreateViewHolder inflates tv_item and sets the
 * image width to fill one column of a fixed two-column grid. onBindViewHolder loads the thumbnail
 * with Picasso, hides the title, shows the live tag only for the "live" theme, and attaches a
 * click handler. On click, the item goes to the registered listener when a LiveTvDetailsFragment
 * is already current; otherwise a new LiveTvDetailsFragment is opened with the item's ids. Items
 * are only ever appended through addItems.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.fragments.LiveTvDetailsFragment;
import com.talrovex.tv.model.CatalogListItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LinearTvAdapter extends RecyclerView.Adapter 
{
    /**
     * The activity supplies the inflater, the device width and the current fragment, and it hosts
     * the details fragment that opens on click.
     */
    private Activity activity;
    /**
     * Created empty in the constructor and only appended to, so getItemCount's null branch does
     * not arise here.
     */
    private List<CatalogListItem> items;


    private CatalogItemClickListener clickListener;
    /**
     * Passed to ThumnailFetcher to choose which of an item's thumbnails to load.
     */
    private String thumbnailKey="t_16_9_small_meta";



    public LinearTvAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<CatalogListItem>();

    }

    /**
     * Column width is (device width − px_38 dimension) / columns with integer division, e.g. (1080
     * − 40) / 2 = 520; only the image width changes, and its height stays as the layout sets it.
     */
    private LinearTvItemViewHolder buildViewHolder(View view, int gridLayoutColumnCount)
    {
        int imageWidth = ((Constants.getDeviceWidth(activity) - (int )(activity.getResources().getDimension(R.dimen.px_38))) / gridLayoutColumnCount);


        LinearTvItemViewHolder viewHolder = new LinearTvItemViewHolder(view);

        android.view.ViewGroup.LayoutParams lParams = viewHolder.image.getLayoutParams();
        lParams.width = imageWidth;

        viewHolder.image.setLayoutParams(lParams);
        viewHolder.image.requestLayout();

        return  viewHolder;
    }



    /**
     * Adds to the existing items rather than replacing them, keeps duplicates, and refreshes the
     * whole list; a null list throws from addAll.
     */
    public void addItems(List<CatalogListItem> items_){

        this.items.addAll(items_);
        notifyDataSetChanged();
    }


    /**
     * The listener is consulted only when the current fragment is already a LiveTvDetailsFragment.
     */
    public void setOnItemClickListener(CatalogItemClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) 
    {
    	
    	// The cast holds because onCreateViewHolder only ever returns LinearTvItemViewHolder.
    	LinearTvItemViewHolder  vHolder = (LinearTvItemViewHolder)holder ;

        final CatalogListItem item = items.get(position);
        // For a null entry nothing is rebound, so a recycled holder keeps whatever it showed
        // before.
        if(item!=null)
        {


            String  title = item.getTitle();
            String thumbnail_url = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(),thumbnailKey);

            // The 16:9 placeholder shows while the image loads and stays if loading fails.
            Picasso.get().load(thumbnail_url).placeholder(R.drawable.placeholder_16x9).error(R.drawable.placeholder_16x9).into(vHolder.image);

            

            vHolder.titleText.setText(title);
            // The title is still set even though the view is hidden.
            vHolder.titleText.setVisibility(View.GONE);

            if((item.getAccessControl()!=null && item.getAccessControl().getIsFree()) || item.getAccessControl()==null)
            {
            }
            else if(item.getAccessControl()!=null && item.getAccessControl().isPremiumTag()){
            	
            }
         
            if(vHolder.liveTag!=null)
            {
                // A case-insensitive match on "live" shows the tag, and a null or empty theme
                // hides it.
                if(!TextUtils.isEmpty(item.getTheme()) && item.getTheme().equalsIgnoreCase("live")){
                    vHolder.liveTag.setVisibility(View.VISIBLE);
                }else {
                    vHolder.liveTag.setVisibility(View.GONE);
                }
            }


            // The handler captures this position's item at bind time and is replaced on each
            // rebind.
            vHolder.parentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = Helper.getCurrentFragment(activity);
                    // Inside an open details screen, a click only notifies the listener; with no
                    // listener set it does nothing.
                    if(fragment!=null && fragment instanceof LiveTvDetailsFragment){

                        if(clickListener!=null)
                        {
                            clickListener.onItemClick(item);
                        }
                    }
                    else {

                        // Otherwise a new details fragment is opened with the catalog and content
                        // ids, theme, and the catalog object's layout type and scheme as
                        // arguments.
                        Fragment frag = new LiveTvDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("catalog_id", item.getCatalogID());
                        bundle.putString("item_id", item.getContentID());
                        bundle.putString("theme", item.getTheme());
                        bundle.putString("layoutTypeSelected",item.getCatalogObject().getLayoutType());
                        bundle.putString("layout_scheme",item.getCatalogObject().getLayoutScheme());
                        frag.setArguments(bundle);

                        Helper.addFragmentForDetailsScreen(activity, frag, LiveTvDetailsFragment.TAG);
                    }


                }
            });


        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // The column count is fixed at 2, which halves the available width for each image.
        return buildViewHolder(layoutInflater.inflate(R.layout.tv_item, parent, false), 2);

    }

    public interface CatalogItemClickListener
    {
        public void onItemClick(CatalogListItem item);
    }

    /**
     * ButterKnife.bind fills these fields from the item view, so they are usable as soon as the
     * constructor returns.
     */
    static class LinearTvItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.play_icon)
        ImageView play_icon;
        @BindView(R.id.live_tag)
        ImageView liveTag;
        @BindView(R.id.lyt)
        RelativeLayout lyt;
        @BindView(R.id.titleText)
        MyTextView titleText;
        @BindView(R.id.parentPanel)
        CardView parentPanel;

        public LinearTvItemViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
