/*
 * Lists the user's bundle subscriptions passed in through the fragment arguments. Tapping an entry
 * opens a dialog that shows either the bundle's contents or its purchase id and validity, plus a
 * cancel-auto-renew action when the plan renews. Cancelling sends a request off the main thread
 * and, on success, calls fetchPurchases(), which replaces the adapter's contents with a fresh
 * server list. Both network calls rely on apiService and mobileNo set in onCreateView, and
 * fetchPurchases() needs the adapter built by setupRecyclerView.
 */
package com.talrovex.tv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.Utils.SpacesItemDecoration;
import com.talrovex.tv.adapters.RentalPurchaseAdapter;
import com.talrovex.tv.adapters.SubscriptionAdapter;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.AutoRenew;
import com.talrovex.tv.model.BundleSubscription;
import com.talrovex.tv.model.DataError;
import com.talrovex.tv.model.MyPurchases;
import com.talrovex.tv.model.Responses;
import com.talrovex.tv.model.SingleSubscription;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;
import retrofit2.adapter.rxjava.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscriptionsFragment extends Fragment {
  @BindView(R.id.no_watchlist_container)
  RelativeLayout noWatchlistContainer;
  @BindView(R.id.browse_shemaroo)
  GradientTextView mBrowse;
  @BindView(R.id.err_txt)
  MyTextView err_txt;
  @BindView(R.id.movies_tv_shows_txt)
  MyTextView movies_tv_shows_txt;
  @BindView(R.id.sub_list)
  RecyclerView purchaseList;

  /**
   * Created only in setupRecyclerView, so it stays null when the arguments carry no list.
   */
  SubscriptionAdapter adapter;
  private ApiService apiService;
  /**
   * Read once from preferences and sent as the user id in both the cancel and purchases requests.
   */
  String mobileNo;
  List<BundleSubscription> bundleList;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.fragment_subscriptions, container, false);
    ButterKnife.bind(this, layout);
    apiService = new RestClient(getContext()).getApiService();
    mobileNo = PreferenceHandler.getMobileNo(getContext());
    mBrowse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The clear flags discard the existing activity stack, so Back does not return to this
        // screen after browsing.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
      }
    });
    return layout;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = this.getArguments();
    // Without arguments, or without a "bundleList" entry, nothing is bound and the layout keeps
    // its default visibility.
    if(bundle != null) {
      bundleList = bundle.getParcelableArrayList("bundleList");
      if (bundleList == null) return;
      setupRecyclerView(bundleList);
      if (bundleList.size() > 0) {
        purchaseList.setVisibility(View.VISIBLE);
        noWatchlistContainer.setVisibility(View.GONE);
      } else {
        // An empty list shows the no-plans message only when the adapter also reports no items.
        if (adapter.getItemCount() <= 0) {
          purchaseList.setVisibility(View.GONE);
          noWatchlistContainer.setVisibility(View.VISIBLE);
          err_txt.setText(R.string.no_plans);
          movies_tv_shows_txt.setText(R.string.no_plans_error);
        }
      }
    }
  }

  private void setupRecyclerView(List<BundleSubscription> list) {
    adapter = new SubscriptionAdapter(getActivity());
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    purchaseList.setLayoutManager(layoutManager);
    // A zero change duration stops items from cross-fading when the list is refreshed.
    purchaseList.getItemAnimator().setChangeDuration(0L);
    purchaseList.setAdapter(adapter);
    purchaseList.addItemDecoration(new SpacesItemDecoration(8, 8, 5, 5));
    adapter.addSubscriptions(list);
    // Null selections are ignored, so only a real item opens the dialog.
    adapter.setListener(new SubscriptionAdapter.SubscriptionSelectListener() {
      @Override
      public void onSubscriptionSelected(BundleSubscription item) {
        if (item != null) {
          showCancelDialog(item);
        }
      }
    });
  }

  private void showCancelDialog(final BundleSubscription subscription) {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // The view is inflated with no parent because the dialog provides its own container in setView
    // below.
    View layout = inflater.inflate(R.layout.cancel_auto_renew_dailog, null);
    ImageView close = layout.findViewById(R.id.close);
    TextView title = layout.findViewById(R.id.title);
    TextView pId = layout.findViewById(R.id.purchase_id);
    final TextView validTill = layout.findViewById(R.id.valid_till);
    RecyclerView bundleItems = layout.findViewById(R.id.bundle_items);
    CardView pauseLayout = layout.findViewById(R.id.pauseLayout);
    // The dialog is created first so the listeners below can capture and dismiss it.
    final AlertDialog dialog = builder.create();
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    title.setText(subscription.getTitle());
    RentalPurchaseAdapter rentalPurchaseAdapter = new RentalPurchaseAdapter(getActivity());
    bundleItems.setLayoutManager(new LinearLayoutManager(getActivity()));
    bundleItems.getItemAnimator().setChangeDuration(0L);
    bundleItems.setAdapter(rentalPurchaseAdapter);
    bundleItems.addItemDecoration(new SpacesItemDecoration(8,8,5,5));
    rentalPurchaseAdapter.setItemClickListener(new RentalPurchaseAdapter.RentalPurchaseClickListener() {
      @Override
      public void onSubscriptionClick(SingleSubscription item) {
        // Picking a bundle entry closes the dialog before navigating, so it is not left over the
        // next screen.
        if(item != null) {
          dialog.dismiss();
          Helper.moveToPageBasedOnTheme(getActivity(), item);
        }
      }
    });
    // Bundles take priority. If getBundles() is null but stream info exists, the purchase id and
    // validity are shown instead. If both are null, those views keep their layout defaults.
    if (subscription.getBundles() != null) {
      pId.setVisibility(View.GONE);
      validTill.setVisibility(View.GONE);
      bundleItems.setVisibility(View.VISIBLE);
      rentalPurchaseAdapter.addSubscriptions(subscription.getBundles());
    }else if (subscription.getStreamInfo() !=null) {
      pId.setVisibility(View.VISIBLE);
      validTill.setVisibility(View.VISIBLE);
      bundleItems.setVisibility(View.GONE);
      pId.setText("Purchase Id :" + subscription.getPurchaseId());
      // An active stream shows its formatted expiry time; an inactive one shows its valid duration
      // as returned.
      if (subscription.getStreamInfo().getIsActive()) {
        validTill.setText("Valid Till :" + formatDate(subscription.getStreamInfo().getExpiringAt()));
      }
      else {
        validTill.setText("Validity :" + subscription.getStreamInfo().getValidDuration());
      }
    }
    // The cancel action is offered only for subscriptions that auto-renew.
    if(subscription.getAuto_renew()){
      pauseLayout.setVisibility(View.VISIBLE);
    }else {
      pauseLayout.setVisibility(View.GONE);
    }
    pauseLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        cancelAutoRenew(subscription);
      }
    });
    dialog.setView(layout);
    // Back and outside taps do not close the dialog; only the close icon, a bundle tap, or the
    // cancel action do.
    dialog.setCancelable(false);
    dialog.show();
  }

  /**
   * Interprets the value as milliseconds since the epoch and formats it with the pattern's day,
   * short month name, year, and 12-hour time with an AM/PM marker, using the default locale and
   * time zone.
   */
  private String formatDate(long timeInMillis) {
    String DATE_FORMAT = "dd MMM, yyyy | h:mm a";
    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
    Date date = new Date(timeInMillis);
    return sdf.format(date);
  }

  private void cancelAutoRenew(final BundleSubscription subscription) {
    // The progress dialog is dismissed in both callbacks below, and dismissed again when
    // fetchPurchases() completes.
    Helper.showProgressDialog(getActivity());
    AutoRenew obj = new AutoRenew();
    obj.setAuthToken("YOUR_AUTH_TOKEN");
    obj.setExtUserId(mobileNo);
    obj.setPurchaseId(subscription.getPurchaseId());
    // The request runs on a new thread and results arrive on the main thread, because the
    // callbacks show toasts and update the adapter.
    apiService.cancelAutoRenew(obj)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Responses>() {
      @Override
      public void call(Responses response) {
        Helper.dismissProgressDialog();
        // A null response only closes the progress dialog; the list is not refreshed.
        if (response != null) {
          Helper.showToast(getActivity(), response.getData().getMessage(), R.drawable.ic_check);
          fetchPurchases();
        }
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        Helper.dismissProgressDialog();
      }
    });
  }

  /**
   * Rebuilds the list with bundle subscriptions first, then all-access subscriptions. The adapter
   * must already exist, which requires onViewCreated to have received a list.
   */
  public void fetchPurchases() {
    apiService.getPurchases(mobileNo)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<MyPurchases>() {
          @Override
          public void call(MyPurchases response) {
            Helper.dismissProgressDialog();
            List<BundleSubscription> subscriptions = new ArrayList<>();
            subscriptions.addAll(response.getBundleSubscriptions());
            subscriptions.addAll(response.getAllAccessSubscriptions());
            // Clearing before adding replaces the shown items rather than appending duplicates.
            adapter.clearSubscriptions();
            adapter.addSubscriptions(subscriptions);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            throwable.printStackTrace();
            Helper.dismissProgressDialog();
            // The throwable is converted to an error code and message; the message is read but not
            // displayed here.
            DataError error = Constants.getErrorMessage(throwable);
            String description = error.getError().getMessage();
            int errorCode = error.getError().getCode();
            // After the fragment is detached, there is no activity to clear login data with, so
            // handling stops here.
            if (getActivity() == null) {
              return;
            }
            // Error 1016 with HTTP 422: the session is no longer valid, so log the user out
            if (errorCode == 1016) {
              HttpException exception = (HttpException) throwable;
              if (exception.code() == 422 ) {
                // Clearing stored login details and search history leaves the app signed out with
                // no saved searches.
                Helper.clearLoginDetails(getActivity());
                Helper.deleteSearchHistory(getActivity());
              }
            }
          }
        });
  }
}
