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
 * Rows of upcoming items with a reminder toggle, limited to API level 24 and up.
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
  
  public UpNextAdapter(Context paramContext, int paramInt)
  {
    this.context = paramContext;
    this.items = new ArrayList();
    this.columns = paramInt;
  }
  
  /**
   * Appends; rows already present are kept.
   */
  public void addItems(List<Item> paramList)
  {
    this.items.addAll(paramList);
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
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, final int paramInt)
  {
    final UpNextAdapter.UpNextViewHolder localUpNextViewHolder = (UpNextAdapter.UpNextViewHolder)paramViewHolder;
    final Item localItem = this.items.get(paramInt);
    localUpNextViewHolder.titleText.setText(localItem.getTitle());
    // The image always shows the 16:9 placeholder; the item's own thumbnail is not loaded here.
    Picasso.get().load(R.drawable.placeholder_16x9).placeholder(R.drawable.placeholder_16x9).into(localUpNextViewHolder.image);
    // The time line is built from the item's start and stop time.
    String str = Constants.getEstimatedTime(localItem.getStartTime(), localItem.getStopTime());
    localUpNextViewHolder.valid_till.setText(str);
    // The icon is set in both branches because the holder may come from a row in the other state.
    if (localItem.isReminderSet()) {
      localUpNextViewHolder.reminder_live.setImageResource(R.drawable.ic_icon_notifyme_seletced);
    } else {
      localUpNextViewHolder.reminder_live.setImageResource(R.drawable.ic_icon_notifyme);
    }
    localUpNextViewHolder.reminder_live.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        // A tap flips the flag on the item itself and swaps the icon at once, so the row shows the
        // change before any rebind.
        if (localItem.isReminderSet())
        {
          localItem.setReminderSet(false);
          localUpNextViewHolder.reminder_live.setImageResource(R.drawable.ic_icon_notifyme);
        }
        else
        {
          localItem.setReminderSet(true);
          localUpNextViewHolder.reminder_live.setImageResource(R.drawable.ic_icon_notifyme_seletced);
        }
        // The item is passed as the payload, and the position is the one captured at bind time.
        UpNextAdapter.this.notifyItemChanged(paramInt, localItem);
        // The reminder listener must be set before any tap, as it is called without a null check.
        UpNextAdapter.this.reminderListener.onReminderChanged(localItem, paramInt);
      }
    });
  }
  
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(this.context).inflate(R.layout.purchase_item, paramViewGroup, false);
    this.lastViewHolder = new UpNextAdapter.UpNextViewHolder(localView);
    this.notificationItem = new NotificationItem();
    return new UpNextAdapter.UpNextViewHolder(localView);
  }
  
  public void setReminderListener(UpNextAdapter.ReminderListener paramReminderListener)
  {
    this.reminderListener = paramReminderListener;
  }
  
  /**
   * Fields are filled by UpNextViewHolder_ViewBinding. metaData is bound, but this adapter never
   * sets it.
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
    
    public UpNextViewHolder(@NonNull View paramView)
    {
      super(paramView);
      ButterKnife.bind(this, paramView);
    }
  }
  
  public interface ReminderListener
  {
    void onReminderChanged(Item paramItem, int paramInt);
  }
}
