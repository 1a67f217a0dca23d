/*
 * Bottom navigation bar with four tabs, home, search, more and live TV, inflated from one layout
 * into this view. A click on a tab button first goes to the shared tab listener and then restyles
 * all four tabs: the chosen one gets its selected icon and the active text color, and the rest get
 * unselected icons and the inactive color. setSelectedUI applies the same styling from a page
 * title and does not call the listener. A listener must be set through setCustomObjectListener
 * before any tab is clicked, since onClick calls it unconditionally.
 */
package com.talrovex.tv.customeUI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.talrovex.tv.R;

import analytics2.FirebaseEventTracker;

public class SaranyuButtomNavView extends RelativeLayout implements View.OnClickListener {

    private View homeButton, searchButton,meButton, liveTvButton;
    private Typeface semiBoldFont, extraBoldFont;
    private AppCompatImageView homeImage, searchImage, meImage, liveTvImage;
    private TextView homeText, searchText, moreText, liveTvText;
    /**
     * Because this field is static, the listener is shared by every instance of this bar, and a
     * later setCustomObjectListener call replaces it for all of them.
     */
    private static OnTabClickListener tabListener;
    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * this padding and the tracker are ready before initViews runs.
     */
    int iconPadding = (int) getResources().getDimension(R.dimen.px_5);
    private FirebaseEventTracker eventTracker = FirebaseEventTracker.getInstance(getContext());

    public SaranyuButtomNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Padding is set only on the tabs that are not selected here; the selected icon keeps whatever
     * padding it already had.
     */
    private void setHomeTabUI(int contentPadding) {
        searchImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        meImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        liveTvImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        homeImage.setImageResource(R.drawable.ic_icon_home_selected);
        searchImage.setImageResource(R.drawable.ic_icon_search_unselected);
        meImage.setImageResource(R.drawable.ic_icon_more_unselected);
        liveTvImage.setImageResource(R.drawable.ic_icon_livetv_unselected);

        homeText.setTextColor(getResources().getColor(R.color.nav_txt_active_color));
        moreText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
        liveTvText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
        searchText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
    }
    /**
     * Live TV selection pads the home, search and more icons but not the live TV icon; setting the
     * text colors before the icons does not change the result.
     */
    private void setLiveTvTabUI(int contentPadding) {
        homeImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        searchImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        meImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);

        homeText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
        moreText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
        liveTvText.setTextColor(getResources().getColor(R.color.nav_txt_active_color));
        searchText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
        homeImage.setImageResource(R.drawable.ic_icon_home_unselected);
        searchImage.setImageResource(R.drawable.ic_icon_search_unselected);
        meImage.setImageResource(R.drawable.ic_icon_more_unselected);
        liveTvImage.setImageResource(R.drawable.ic_icon_livetv_selected);
    }

    private void setMeTabUI(int contentPadding) {
        homeImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        searchImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        liveTvImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        homeImage.setImageResource(R.drawable.ic_icon_home_unselected);
        searchImage.setImageResource(R.drawable.ic_icon_search_unselected);
        meImage.setImageResource(R.drawable.ic_icon_more_selected);
        liveTvImage.setImageResource(R.drawable.ic_icon_livetv_unselected);
        homeText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
        moreText.setTextColor(getResources().getColor(R.color.nav_txt_active_color));
        liveTvText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
        searchText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
    }

    /**
     * Only the home and more icons get padding here; the live TV icon keeps its previous padding.
     */
    private void setSearchTabUI(int contentPadding) {
        homeImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        meImage.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        homeImage.setImageResource(R.drawable.ic_icon_home_unselected);
        searchImage.setImageResource(R.drawable.ic_icon_search_selected);
        meImage.setImageResource(R.drawable.ic_icon_more_unselected);
        liveTvImage.setImageResource(R.drawable.ic_icon_livetv_unselected);

        homeText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
        searchText.setTextColor(getResources().getColor(R.color.nav_txt_active_color));
        moreText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
        liveTvText.setTextColor(getResources().getColor(R.color.nav_txt_inactive_color));
    }

    public void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot set to true adds the layout's views to this bar and returns
        // this bar, so the lookups below search its children.
        View view = layoutInflater.inflate(R.layout.bottom_navigation, this, true);
        homeImage = view.findViewById(R.id.nav_img_home);
        searchImage = view.findViewById(R.id.nav_img_search);
        meImage = view.findViewById(R.id.nav_img_me);
        liveTvImage = view.findViewById(R.id.nav_img_liveTv);

        homeText = view.findViewById(R.id.nav_txt_home);
        searchText = view.findViewById(R.id.nav_txt_search);
        moreText = view.findViewById(R.id.nav_txt_more);
        liveTvText = view.findViewById(R.id.nav_txt_liveTv);

        homeButton = view.findViewById(R.id.home_btn);
        searchButton = view.findViewById(R.id.home_search);
        meButton = view.findViewById(R.id.home_me);
        liveTvButton = view.findViewById(R.id.home_liveTv);

        // All four buttons share this view's onClick, which tells them apart by id.
        homeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        meButton.setOnClickListener(this);
        liveTvButton.setOnClickListener(this);

        // Both fonts are loaded from asset files named by string resources; a missing file makes
        // createFromAsset throw during construction.
        semiBoldFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getResources().getString(R.string.font_sans_semi_bold));
        extraBoldFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getResources().getString(R.string.font_sans_extra_bold));
    }

    @Override
    public void onClick(View view) {
        // The listener is notified before the tabs are restyled, and it receives the clicked
        // button view, so it can switch on the same ids.
        tabListener.onTabClick(view);
        switch (view.getId()) {
            case R.id.home_btn:
                setHomeTabUI(iconPadding);
                break;
            case R.id.home_search:
                setSearchTabUI(iconPadding);
                break;
            case R.id.home_me:
                setMeTabUI(iconPadding);
                break;
            case R.id.home_liveTv:
                setLiveTvTabUI(iconPadding);
                break;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(View view);
    }

    public void setCustomObjectListener(OnTabClickListener listener) {
        tabListener = listener;
    }

    /**
     * Titles must match exactly, including case and the space in "LIVE TV"; any other title, for
     * example "Home", changes nothing. A null title throws, because switching on a String calls
     * hashCode.
     */
    public void setSelectedUI(String pageTitle) {
        switch (pageTitle) {
            case "HOME":
                setHomeTabUI(iconPadding);
                break;
            case "SEARCH":
                setSearchTabUI(iconPadding);
                break;
            case "MORE":
                setMeTabUI(iconPadding);
                break;
            case "LIVE TV":
                setLiveTvTabUI(iconPadding);
                break;
        }
    }
}
