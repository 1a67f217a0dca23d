/*
 * Shows a programme schedule as rows in a RecyclerView and reports reminder taps. replaceItems
 * swaps the whole list and refreshes it. onBindViewHolder fills each row with the title, the
 * weekday of the start time, a placeholder image, and the text Constants.getEstimatedTime builds
 * from the start and stop times. The selectedItem and calendar fields are overwritten on every
 * bind, so only locals captured during a bind keep a row's own item.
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
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Item;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FullScheduleAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<Item> items;
    private ReminderClickListener reminderListener;
    private String layoutName = "t_16_9_small_meta";
    Item selectedItem;
    private Calendar calendar;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM,yyyy");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");

    public FullScheduleAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<Item>();
    }

    /**
     * Clears before adding, so the list holds exactly the new items. The list object stays the one
     * created in the constructor.
     */
    public void replaceItems(List<Item> it) {
        if (this.items != null)
            this.items.clear();
        this.items.addAll(it);
        notifyDataSetChanged();
    }

    public void setReminderListener(ReminderClickListener reminderListener) {
        this.reminderListener = reminderListener;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FullScheduleViewHolder fullScheduleItemViewHolder = (FullScheduleViewHolder) holder;
        // metaData shows the programme's own weekday name in the default locale, e.g. "Monday"; a
        // start time that cannot be read leaves the day of binding.
        calendar = Calendar.getInstance();

        selectedItem = items.get(position);
        try {
            // Any parse failure is caught and printed, so a bad start time still yields a bound
            // row rather than a crash.
            calendar.setTime(Constants.parseTime(selectedItem.getStartTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Captured in a final local because the click runs later, when selectedItem may already
        // hold another row's item.
        final Item boundItem = selectedItem;

        fullScheduleItemViewHolder.titleText.setText(selectedItem.getTitle());
        fullScheduleItemViewHolder.metaData.setText(dayFormat.format(calendar.getTime()));

        // The row image is always the placeholder drawable; no item image is loaded.
        Picasso.get().load(R.drawable.placeholder_16x9)
                .placeholder(R.drawable.placeholder_16x9)
                .into(fullScheduleItemViewHolder.image);

        String validDate = Constants.getEstimatedTime(selectedItem.getStartTime(), selectedItem.getStopTime());
        fullScheduleItemViewHolder.valid_till.setText(validDate);

        fullScheduleItemViewHolder.reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the item, and the position it was bound at, to the listener set through
                // setReminderListener.
                reminderListener.onReminderClick(boundItem, position);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.full_shchedule_list_item, parent, false);
        FullScheduleViewHolder fullScheduleViewHolder = new FullScheduleViewHolder(view);
        return fullScheduleViewHolder;
    }

    public interface ReminderClickListener {
        void onReminderClick(Item item, int position);
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    public class FullScheduleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.imageView3)
        ImageView reminder;
        @BindView(R.id.titleText)
        MyTextView titleText;
        @BindView(R.id.meta_data)
        MyTextView metaData;
        @BindView(R.id.valid_till)
        MyTextView valid_till;
        @BindView(R.id.parentPanel)
        public CardView parentPanel;

        public FullScheduleViewHolder(View itemView) {
            super(itemView);
            // Fills the fields through FullScheduleAdapter$FullScheduleViewHolder_ViewBinding, so
            // a missing id in full_shchedule_list_item fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
