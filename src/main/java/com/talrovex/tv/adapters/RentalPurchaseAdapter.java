/*
 * Lists subscription items as cards showing a thumbnail, title, caption and validity, and passes
 * the tapped item to a listener. addSubscriptions appends to an internal list and redraws.
 * onCreateViewHolder inflates a purchase row whose ViewHolder binds its views, and
 * onBindViewHolder fills them from the item at that position. formatDate turns an expiry timestamp
 * into display text for active items.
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
import com.talrovex.tv.model.SingleSubscription;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RentalPurchaseAdapter extends RecyclerView.Adapter {
    private List<SingleSubscription> subscriptions;
    private Activity activity;
    private RentalPurchaseClickListener clickListener;

    public RentalPurchaseAdapter(Activity activity) {
        this.activity = activity;
        subscriptions = new ArrayList<>();
    }

    public void setItemClickListener(RentalPurchaseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Copies the elements into the adapter's own list, so repeated calls accumulate; no code here
     * ever removes items.
     */
    public void addSubscriptions(List<SingleSubscription> subscriptions) {
        this.subscriptions.addAll(subscriptions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (subscriptions != null)
            return subscriptions.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SingleSubscription subscription = subscriptions.get(position);
        viewHolder.titleText.setText(subscription.getTitle());
        viewHolder.metaData.setText(subscription.getItemCaption());
        // Picks the thumbnail that matches the t_16_9_small key from the item's thumbnails.
        // Picasso shows the 16x9 placeholder until that image loads.
        String thumbnail = ThumnailFetcher.fetchAppropriateThumbnail(subscription.getThumbnails(), "t_16_9_small");
        Picasso.get().load(thumbnail)
                .placeholder(R.drawable.placeholder_16x9)
                .into(viewHolder.image);

        // The validity text is set only when both the stream info and its active flag are present.
        // Active items show their formatted expiry and inactive ones show their valid duration.
        // Otherwise the view keeps whatever text it already had.
        if (subscription.getStreamInfo() != null && subscription.getStreamInfo().getIsActive() != null) {
            if (subscription.getStreamInfo().getIsActive()) {
                viewHolder.valid_till.setText("Valid Till :" + formatDate(subscription.getStreamInfo().getExpiringAt()));
            } else {
                viewHolder.valid_till.setText("Validity :" + subscription.getStreamInfo().getValidDuration());
            }
        }


        viewHolder.parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // subscription is the item captured at this bind, so a recycled card reports
                    // the item it shows now.
                    clickListener.onSubscriptionClick(subscription);
                }
            }
        });
    }

    /**
     * Reads expiringAt as milliseconds since the epoch and formats it with the default locale and
     * time zone. The result is a two-digit day, a short month name and the year, then a bar and a
     * 12-hour time followed by AM or PM.
     */
    private String formatDate(long expiringAt) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM, yyyy | h:mm a");
        Date date = new Date(expiringAt);
        String formattedDate = formatter.format(date);
        return formattedDate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.purchase_item, parent, false);
        return new ViewHolder(itemView);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleText)
        MyTextView titleText;

        @BindView(R.id.valid_till)
        MyTextView valid_till;

        @BindView(R.id.meta_data)
        MyTextView metaData;

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.parentPanel)
        public CardView parentPanel;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    public interface RentalPurchaseClickListener {
        void onSubscriptionClick(SingleSubscription subscription);
    }

}
