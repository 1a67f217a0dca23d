/*
 * Shows a looping carousel of banner pages, one per catalog entry, each with a 16:9 image and
 * free, premium and live badges. The pager asks inflateView for a page view and then bindView,
 * which fills it from items and wires the tap. A tap writes the owning tray's title and the page
 * position into static fields of Constants before handing the item to a Helper navigation method.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.model.CatalogListItem;
import com.squareup.picasso.Picasso;

import java.util.List;

import analytics2.FirebaseEventTracker;

public class BannerAdapter extends LoopingPagerAdapter<CatalogListItem> {

    private String tag = BannerAdapter.class.getSimpleName();
    /**
     * The tray that owns these banners; its layout type picks the thumbnail and its display title
     * is recorded on tap.
     */
    CatalogListItem catalogItem;
    Context context;
    private List<CatalogListItem> items;
    Activity activity;
    FirebaseEventTracker tracker;

    public BannerAdapter(Context context, List<CatalogListItem> items,
                         CatalogListItem catalogItem, boolean isInfinite) {
        super(items, isInfinite);
        this.catalogItem = catalogItem;
        this.context = context;
        this.items = items;
        // The context must be an Activity, or this cast throws ClassCastException; the Activity is
        // what the tap handler navigates from.
        this.activity = (Activity) context;
    }

    @Override
    protected View inflateView(int position, ViewGroup container, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.t_16_9_banner, container, false);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    protected void bindView(View view, int position, int viewType) {

        final CatalogListItem item = items.get(position);
        ImageView thumbNail = view.findViewById(R.id.image_catalog_item);
        ImageView tag_free = view.findViewById(R.id.free_tag);
        ImageView tag_live = view.findViewById(R.id.live_tag);
        ImageView tag_premium = view.findViewById(R.id.premium);

        // The access-control object and the Boolean are each null-checked before unboxing, so a
        // missing flag hides the badge instead of throwing.
        if (item.getAccessControl()!=null && item.getAccessControl().isFree_label_tag() != null && item.getAccessControl().isFree_label_tag()) {

            tag_free.setVisibility(View.VISIBLE);

        } else {
            tag_free.setVisibility(View.GONE);
        }
        if (item.getAccessControl()!=null && item.getAccessControl().isPremium_label_tag() != null && item.getAccessControl().isPremium_label_tag()) {
            tag_premium.setVisibility(View.VISIBLE);
        } else {
            tag_premium.setVisibility(View.GONE);
        }


        // The theme is matched ignoring case, so "LIVE" or "Live" also shows the badge; the theme
        // must be non-null here.
        if (item.getTheme().equalsIgnoreCase("live")) {
            tag_live.setVisibility(View.VISIBLE);
        } else {
            tag_live.setVisibility(View.GONE);
        }

        // update banner image
        String imagePathToLoad = ThumnailFetcher.fetchAppropriateThumbnailForCurosal(item.getThumbnails(), catalogItem.getLayoutType());
        // A null or empty path loads only the placeholder drawable.
        if (!TextUtils.isEmpty(imagePathToLoad)) {
            Picasso.get().load(imagePathToLoad).placeholder(R.drawable.placeholder_16x9).into(thumbNail);
        } else {
            Picasso.get().load(R.drawable.placeholder_16x9).into(thumbNail);
        }


        thumbNail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tracker = FirebaseEventTracker.getInstance(activity);

                // The lowercased tray title and this page's position are stored globally before
                // navigating, so they always describe the most recent tap.
                Constants.TRAY_NAME_VALUE = catalogItem.getDisplayTitle().toLowerCase();
                Constants.POSITION_WITHIN_TRAY = position;
                // Items flagged "non-media" in any case are routed by their list item object; all
                // others, including items with no list item object, are routed by theme.
                if (item.getListItemObject()!=null && "non-media".equalsIgnoreCase(item.getListItemObject().getBannerFlag())) {
                    Helper.moveToPageBasedOnListItemObject(activity, item);
                } else {
                    Helper.moveToPageBasedOnTheme(activity, item);
                }
            }
        });
    }

    /**
     * The page's view is removed when the pager destroys it; pages are matched to views by
     * identity in isViewFromObject.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
