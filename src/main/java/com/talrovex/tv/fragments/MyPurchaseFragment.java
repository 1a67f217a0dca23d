/*
 * Shows the user's purchases in tabs. onCreateView binds the layout, sets up the API client,
 * analytics tracker and stored mobile number, and then calls loadPurchases, which fetches
 * purchases off the main thread. A successful fetch fills a SubscriptionPagerAdapter behind the
 * ViewPager and tab strip, while one specific error logs the user out with a session-expired
 * prompt instead. The bound back view forwards to the activity's back handling.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.BundleSubscription;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.MyPurchases;
import com.talrovex.tv.model.SingleSubscription;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import analytics2.FirebaseEventTracker;

import app.adapters.SubscriptionPagerAdapter;

import rx.functions.Action1;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import retrofit2.adapter.rxjava.HttpException;

public class MyPurchaseFragment extends Fragment {

    @BindView(R.id.close)
    AppCompatImageView close;
    @BindView(R.id.header)
    MyTextView header;


    /**
     * Runs from the back view's click listener, and requireNonNull throws if the fragment is no
     * longer attached to an activity.
     */
    @OnClick(R.id.back)
    public void onClick() {
        ComponentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        activity.onBackPressed();
    }

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.pager)
    ViewPager mPager;
    private ApiService apiService;
    private FirebaseEventTracker userSession;

    String mobileNo;
    public static final String TAG = MyPurchaseFragment.class.getSimpleName();
    SubscriptionPagerAdapter pagerAdapter;


    /**
     * Pages are created through the child fragment manager so they belong to this fragment, and
     * setupWithViewPager then builds the tabs from the adapter's page titles.
     */
    private void setupViewPager(List<SingleSubscription> list, List<BundleSubscription> bundleSubscriptions) {
        pagerAdapter = new SubscriptionPagerAdapter(getChildFragmentManager(), getContext(), list, bundleSubscriptions);
        mPager.setAdapter(pagerAdapter);

        tab.setupWithViewPager(mPager);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_purchase, container, false);
        // Binding must come before the uses of close and header below, and apiService and mobileNo
        // must be set before loadPurchases reads them.
        ButterKnife.bind(this, view);

        apiService = new RestClient(getContext()).getApiService();
        userSession = FirebaseEventTracker.getInstance(getContext());
        mobileNo = PreferenceHandler.getMobileNo(getContext());
        close.setVisibility(View.GONE);
        header.setText(R.string.rental_txt);
        header.setVisibility(View.VISIBLE);
        loadPurchases();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void loadPurchases() {
        // The dialog is shown before the request, and both callbacks dismiss it, so it stays up
        // until a result or an error arrives.
        Helper.showProgressDialog(getActivity());
        // The request runs on a new thread and its callbacks run on the main thread, where
        // setupViewPager and the dialog calls touch views.
        apiService.getPurchases(mobileNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyPurchases>() {
                    @Override
                    public void call(MyPurchases myPurchases) {
                        Helper.dismissProgressDialog();
                        List<SingleSubscription> list = myPurchases.getSingleSubscriptions();
                        // bundle and all-access subscriptions share one tab
                        List bundleSubscriptions = new ArrayList<>();
                        bundleSubscriptions.addAll(myPurchases.getBundleSubscriptions());
                        bundleSubscriptions.addAll(myPurchases.getAllAccessSubscriptions());
                        setupViewPager(list, bundleSubscriptions);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        DataError dataError = Constants.getErrorMessage(throwable);
                        dataError.getError().getMessage();
                        int internalCode = dataError.getError().getCode();

                        // This is skipped when the fragment has been detached by the time the
                        // error arrives, since the helpers below need the activity.
                        if (getActivity() != null) {
                            // Only internal code 1016 together with HTTP status 422 clears the
                            // stored login and search history and shows the session-expired
                            // prompt; any other error is only printed.
                            if (internalCode == 1016 && ((HttpException) throwable).code() == 422) {
                                Helper.clearLoginDetails(getActivity());
                                Helper.showSessionExpired((AppCompatActivity) getActivity());
                                Helper.deleteSearchHistory(getActivity());
                            }
                        }
                    }
                });
    }
}
