/*
 * Lists upcoming items as cards with a title, a fixed placeholder image, a time text built from
 * each item's start and stop times, and a reminder toggle. Tapping the bell flips the item's
 * reminder flag in place, swaps the icon, asks RecyclerView to rebind that row and reports the
 * change to the ReminderListener. setReminderListener must be called before any bell is tapped, as
 * the click handler calls the listener without a null check.
 */
package com.talrovex.tv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.model.NotificationItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint requires callers to run on API level 24 or higher, or to guard their use of this class.
 */
@RequiresApi(api=24)
public class UpNextAdapter
  extends RecyclerView.Adapter
{
  private int columns = 0;
  private Context context;
  private List<Item> items;
  UpNextAdapter.UpNextViewHolder lastViewHolder;
  NotificationItem notificationItem;
  private UpNextAdapter.ReminderListener reminderListener;
  private String thumbnailSize = "t_16_9_small_meta";
  boolean f = false;
  
  public UpNextAdapter(Context context, int columns)
  {
    this.context = context;
    this.items = new ArrayList();
    this.columns = columns;
  }
  
  public void addItems(List<Item> items)
  {
    this.items.addAll(items);
    notifyDataSetChanged();
  }
  
  @Override
  public int getItemCount()
  {
    if (this.items != null) {
      return this.items.size();
    }
    return 0;
  }
  
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
  {
    final UpNextAdapter.UpNextViewHolder upNextViewHolder = (UpNextAdapter.UpNextViewHolder)holder;
    final Item item = this.items.get(position);
    upNextViewHolder.titleText.setText(item.getTitle());
    // The image always shows the bundled 16:9 placeholder; no item thumbnail is loaded.
    Picasso.get().load(R.drawable.placeholder_16x9).placeholder(R.drawable.placeholder_16x9).into(upNextViewHolder.image);
    // Constants.getEstimatedTime turns the item's start and stop times into the text shown in
    // valid_till.
    String estimatedTime = Constants.getEstimatedTime(item.getStartTime(), item.getStopTime());
    upNextViewHolder.valid_till.setText(estimatedTime);
    // The icon is set on every bind because a recycled holder keeps the previous row's icon.
    if (item.isReminderSet()) {
      upNextViewHolder.reminder_live.setImageResource(R.drawable.ic_icon_notifyme_seletced);
    } else {
      upNextViewHolder.reminder_live.setImageResource(R.drawable.ic_icon_notifyme);
    }
    upNextViewHolder.reminder_live.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Toggles the Item object held in the list itself, so the new state survives rebinding;
        // e.g. an item with no reminder becomes set and shows the selected bell.
        if (item.isReminderSet())
        {
          item.setReminderSet(false);
          upNextViewHolder.reminder_live.setImageResource(R.drawable.ic_icon_notifyme);
        }
        else
        {
          item.setReminderSet(true);
          upNextViewHolder.reminder_live.setImageResource(R.drawable.ic_icon_notifyme_seletced);
        }
        // Passing the item as a payload requests a partial rebind, but only the payload-free
        // onBindViewHolder is overridden, so the row is bound fully again.
        UpNextAdapter.this.notifyItemChanged(position, item);
        // The listener gets the item after its flag has changed, together with the position
        // captured at bind time.
        UpNextAdapter.this.reminderListener.onReminderChanged(item, position);
      }
    });
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    // Every row uses the purchase_item layout, whatever viewType is.
    View view = LayoutInflater.from(this.context).inflate(R.layout.purchase_item, parent, false);
    this.lastViewHolder = new UpNextAdapter.UpNextViewHolder(view);
    this.notificationItem = new NotificationItem();
    return new UpNextAdapter.UpNextViewHolder(view);
  }
  
  public void setReminderListener(UpNextAdapter.ReminderListener reminderListener)
  {
    this.reminderListener = reminderListener;
  }
  
  /**
   * ButterKnife fills the six fields from their ids when the constructor calls bind.
   */
  static class UpNextViewHolder
    extends RecyclerView.ViewHolder
  {
    @BindView(R.id.image)
    ImageView image;
    
    @BindView(R.id.meta_data)
    MyTextView metaData;
    
    @BindView(R.id.parentPanel)
    public CardView parentPanel;
    
    @BindView(R.id.reminder_live)
    ImageView reminder_live;
    
    @BindView(R.id.titleText)
    MyTextView titleText;
    
    @BindView(R.id.valid_till)
    MyTextView valid_till;
    
    public UpNextViewHolder(@NonNull View itemView)
    {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
  
  /**
   * Told after each reminder toggle, with the item already holding its new state.
   */
  public interface ReminderListener
  {
    void onReminderChanged(Item item, int position);
  }
}
