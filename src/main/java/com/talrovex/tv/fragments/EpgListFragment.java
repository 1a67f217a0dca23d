/*
 * Shows one catalog row on a home screen: a square thumbnail, a gradient-coloured title and a
 * horizontal strip of programme entries, all built from a CatalogListItem passed in the fragment
 * arguments under "myItems". onCreateView inflates and binds the views. onViewCreated then runs
 * bindArguments, which sets the title, styles it through applyTitleStyle, loads the thumbnail and
 * hands the first child item to bindEpgList. bindEpgList fills the strip and makes a tap on the
 * image, or on the title, open LiveTvDetailsFragment for that child. The unbinder kept from
 * onCreateView is released in onDestroyView.
 */
package com.talrovex.tv.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.SpacesItemDecoration;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.adapters.HomeEpgListRecyclerAdapter;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.squareup.picasso.Picasso;

import java.util.List;

import analytics2.FirebaseEventTracker;

public class EpgListFragment extends Fragment {

    public static final String TAG = EpgListFragment.class.getSimpleName();
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.display_title)
    GradientTextView displayTitle;

    /**
     * Kept from onCreateView so that onDestroyView can release the view references bound for this
     * view's lifetime.
     */
    Unbinder unbinder;

    private MutableLiveData<Object> liveData;

    /**
     * Looks up the item's layout scheme in Constants with dashes turned into underscores, so
     * "live-red" is looked up as "live_red". When a colour pair exists, its start and end colours
     * become the title gradient. With no match the title keeps whatever bindArguments already set.
     */
    private void applyTitleStyle(CatalogListItem item) {
        // Gradient colours come from the item's layout scheme
        String ProgramIdentifier = item.getLayoutScheme().replace('-','_');

        if (Constants.getSchemeColor(ProgramIdentifier) != null){
            // Stored colours have no leading '#', so one is added before Color.parseColor, which
            // throws IllegalArgumentException on a malformed value.
            int firstColor = Color.parseColor("#" + Constants.getSchemeColor(ProgramIdentifier).getStartColor());
            int secondColor = Color.parseColor("#" + Constants.getSchemeColor(ProgramIdentifier).getEndColor());

            displayTitle.setGradientColors(firstColor, secondColor);
            displayTitle.setText(item.getDisplayTitle());
        }
    }

    /**
     * Receives the first child of the fragment's item, not the item itself, so the strip and the
     * details screen both describe that child.
     */
    private void bindEpgList(CatalogListItem catalogItem) {
        HomeEpgListRecyclerAdapter adapter = new HomeEpgListRecyclerAdapter(getActivity(), catalogItem);

        recyclerView.setAdapter(adapter);

        // A decoration is added on every call, and only the last of its four offsets is non-zero:
        // the px_5 dimension converted to pixels.
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 0, (int) getResources().getDimension(R.dimen.px_5)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new LiveTvDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("item_id", catalogItem.getContentID());
                bundle.putString("catalog_id", catalogItem.getCatalogID());
                bundle.putString("displayTitle", catalogItem.getDisplayTitle());
                bundle.putString("theme", catalogItem.getTheme());
                String layout_scheme = "";
                // Falls back to the catalog object's scheme when the item has none of its own, so
                // the details bundle always carries a layout_scheme key.
                layout_scheme = TextUtils.isEmpty(catalogItem.getLayoutScheme()) ? catalogItem.getCatalogObject().getLayoutScheme() : catalogItem.getLayoutScheme();
                bundle.putString("layout_scheme", layout_scheme);
                fragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, LiveTvDetailsFragment.BACKSTACK_TAG);
            }
        });
    }

    /**
     * Only obtains the tracker instance for the current context; the returned object is not kept.
     */
    public void initLibrary() {
        FirebaseEventTracker.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epg_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        liveData = new MutableLiveData<>();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Runs after onCreateView, so the bound views already exist when bindArguments touches them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLibrary();
        bindArguments();
    }

    /**
     * Requires arguments that hold a CatalogListItem under "myItems". If the arguments or the item
     * are null, the calls below throw.
     */
    public void bindArguments() {
        CatalogListItem catalogItem = getArguments().getParcelable("myItems");

        if ((!TextUtils.isEmpty(catalogItem.getDisplayTitle()))) {
            displayTitle.setText(catalogItem.getDisplayTitle());
        }

        applyTitleStyle(catalogItem);

        // Taps on the title are forwarded to the image. They open details only when bindEpgList
        // has set the image's listener, which happens only when the item has children.
        displayTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.performClick();
            }
        });

        String thumbnailUrl;

        // The square thumbnail comes from the first child item, if there is one.
        thumbnailUrl = (catalogItem.getCatalogListItems() != null && catalogItem.getCatalogListItems().size() > 0)
                ? ThumnailFetcher.fetchAppropriateThumbnail(catalogItem.getCatalogListItems().get(0).getThumbnails(), "t_1_1_album")
                : "";

        // Both branches show the 1:1 placeholder. A URL load uses it while loading and again if
        // the load fails.
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            Picasso.get().load(thumbnailUrl).placeholder(R.drawable.placeholder_1x1).error(R.drawable.placeholder_1x1).into(imageView);
        } else {
            Picasso.get().load(R.drawable.placeholder_1x1).error(R.drawable.placeholder_1x1).into(imageView);
        }

        List<CatalogListItem> epglist = catalogItem.getCatalogListItems();
        // An item with no children gets no strip and no tap action.
        if (epglist != null && epglist.size() > 0) {
            bindEpgList(epglist.get(0));
        }
    }
}
