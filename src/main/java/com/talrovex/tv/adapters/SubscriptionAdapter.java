/*
 * Lists purchased subscriptions as cards showing a title, a purchase id, a validity line and a
 * thumbnail, and passes the tapped subscription to a listener. addSubscriptions appends rows and
 * refreshes the list, while clearSubscriptions empties it without refreshing. When a subscription
 * carries bundles, the validity and thumbnail come from its first bundle; otherwise they come from
 * the subscription itself.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.BundleSubscription;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter {

    private List<BundleSubscription> subscriptions;
    private SubscriptionSelectListener listener;
    private Activity activity;


    public SubscriptionAdapter(Activity activity) {
        this.activity = activity;
        subscriptions = new ArrayList<>();
    }

    /**
     * expiringAt is read as milliseconds since the epoch and formatted in the device's default
     * time zone and locale. For example, 0 in UTC gives 01 Jan, 1970 | 12:00 AM.
     */
    private String formatDate(long expiringAt) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy | h:mm a");
        Date date = new Date(expiringAt);
        return format.format(date);
    }

    /**
     * Removes all rows without notifying the RecyclerView; the display updates at the next notify,
     * such as the one in addSubscriptions.
     */
    public void clearSubscriptions() {
        subscriptions.clear();
    }

    public void setListener(SubscriptionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after any existing rows, so clearSubscriptions must be called first to replace the
     * list.
     */
    public void addSubscriptions(List<BundleSubscription> subscriptions) {
        this.subscriptions.addAll(subscriptions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (subscriptions != null)
            return subscriptions.size();
        else return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final BundleSubscription subscription = subscriptions.get(i);
        viewHolder.titleText.setText(subscription.getTitle());
        viewHolder.metaData.setText("Purchase Id :" + subscription.getPurchaseId());
        // Any exception in this block is printed and skipped, for example get(0) on an empty
        // bundle list or unboxing a null isActive in the non-bundle branch. The title, purchase id
        // and click listener are still set.
        try {
            if (subscription.getBundles()!=null){
                if(subscription.getBundles().get(0).getStreamInfo()!=null){
                    if(subscription.getBundles().get(0).getStreamInfo()!=null){
                        // A null isActive leaves the validity text unchanged. True shows the
                        // formatted expiry time, and false shows the valid duration as given.
                        if(subscription.getBundles().get(0).getStreamInfo().getIsActive()!=null){
                            if (subscription.getBundles().get(0).getStreamInfo().getIsActive()) {
                                viewHolder.valid_till.setText("Valid Till :" + formatDate(subscription.getBundles().get(0).getStreamInfo().getExpiringAt()));
                            } else {
                                viewHolder.valid_till.setText("Validity :" + subscription.getBundles().get(0).getStreamInfo().getValidDuration());
                            }
                        }
                    }

                }
                if(subscription.getBundles().get(0).getThumbnails()!=null){
                    // Loads into the holder's image through Picasso with a 16:9 placeholder; when
                    // thumbnails are null, nothing is loaded here.
                    Picasso.get().load(ThumnailFetcher.fetchAppropriateThumbnail(subscription.getBundles().get(0).getThumbnails(),"t_16_9_small")).placeholder(R.drawable.placeholder_16x9).into(((ViewHolder) holder).image);
                }
            }
            else {
                // Without bundles, the subscription's own stream info drives the same choice
                // between expiry time and valid duration.
                if (subscription.getStreamInfo() != null) {
                    if (subscription.getStreamInfo().getIsActive()) {
                        viewHolder.valid_till.setText("Valid Till :" + formatDate(subscription.getStreamInfo().getExpiringAt()));
                    } else {
                        viewHolder.valid_till.setText("Validity :" + subscription.getStreamInfo().getValidDuration());
                    }
                }
                if (subscription.getThumbnails()!=null){
                    Picasso.get().load(ThumnailFetcher.fetchAppropriateThumbnail(subscription.getThumbnails(),"t_16_9_small")).placeholder(R.drawable.placeholder_16x9).into(((ViewHolder) holder).image);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener receives this row's subscription object, captured when the row was bound;
        // with no listener set, a tap does nothing.
        viewHolder.parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onSubscriptionSelected(subscription);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.purchase_item, parent, false);
        return new ViewHolder(view);
    }

    public interface SubscriptionSelectListener {
        void onSubscriptionSelected(BundleSubscription subscription);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.titleText)
        MyTextView titleText;
        @BindView(R.id.meta_data)
        MyTextView metaData;
        @BindView(R.id.valid_till)
        MyTextView valid_till;

        @BindView(R.id.parentPanel)
        public CardView parentPanel;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
