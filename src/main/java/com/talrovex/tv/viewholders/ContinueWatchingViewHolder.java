/*
 * Shows one continue-watching entry with its thumbnail, title, caption and a progress bar, and
 * lets the user open it or remove it. The adapter fills the card through bindItem or
 * bindCatalogItem. It must store an Item as the row's tag, since both click handlers cast the tag
 * to Item. Removal goes through a confirmation dialog owned by the holder, and confirming reports
 * the item to the RemoveListener. That listener must be set through setRemoveListener before the
 * user can confirm.
 */
package com.talrovex.tv.viewholders;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Item;
import com.squareup.picasso.Picasso;

import app.ui.ContinueWatchingFragment;

public class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    public ImageView image;

    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.episode)
    TextView episode;

    @BindView(R.id.delete)
    public ImageView delete;

    @BindView(R.id.parentPanel)
    public CardView parentPanel;

    @BindView(R.id.item_progress_bar)
    ProgressBar mProgressBar;
    Context context;
    private RemoveListener removeListener;
    /**
     * One dialog per holder, created with the row's context and reused for every delete tap.
     */
    private Dialog popupDialog;


    public ContinueWatchingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        popupDialog = new Dialog(itemView.getContext());

        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Item item = (Item) itemView.getTag();
                // The tray name is a fixed string for every card of this kind, and navigation is
                // told the tap came from ContinueWatchingFragment.
                Constants.TRAY_NAME_VALUE = "continue watching";
                Helper.moveToPageBasedOnTheme((AppCompatActivity) itemView.getContext(), item, ContinueWatchingFragment.TAG, "");

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The item is read when the delete icon is tapped and captured by the YES handler,
                // so confirming removes the item that was shown when the dialog opened.
                final Item item = (Item) itemView.getTag();
                if (null != popupDialog) {
                    // The content view is set again on each tap, so the views found below come
                    // from a fresh inflation and get new listeners each time.
                    popupDialog.setContentView(R.layout.new_login_popup);
                    // The dialog can be closed only through its NO or YES buttons, not by back or
                    // by touching outside.
                    popupDialog.setCancelable(false);
                    popupDialog.setCanceledOnTouchOutside(false);
                    popupDialog.show();

                    // The login popup layout is reused as a confirmation: sign_in_popup acts as
                    // YES and cancel_popup as NO, and their texts are replaced below.
                    RelativeLayout signInLayout = popupDialog.findViewById(R.id.sign_in_popup);
                    RelativeLayout cancelLayout = popupDialog.findViewById(R.id.cancel_popup);
                    TextView titleTxt = (MyTextView) popupDialog.findViewById(R.id.title);
                    TextView subTitleTxt = (MyTextView) popupDialog.findViewById(R.id.sub_title);
                    TextView noteTxt = (MyTextView) popupDialog.findViewById(R.id.note);
                    TextView okBtn = (GradientTextView) popupDialog.findViewById(R.id.btn_signin);
                    TextView cancelBtn = (GradientTextView) popupDialog.findViewById(R.id.btn_cancel);
                    noteTxt.setVisibility(View.VISIBLE);
                    titleTxt.setText("Alert!");
                    subTitleTxt.setText("Are you sure you want to \n remove the content?");
                    okBtn.setText("YES");
                    cancelBtn.setText("NO");
                    noteTxt.setText("Note: Once it is removed this action can't be undone!");


                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupDialog.cancel();
                        }
                    });

                    signInLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The success toast is shown before onRemove runs. onRemove is called
                            // on removeListener without a check, so the listener must already be
                            // set.
                            Helper.showSuccessToast((AppCompatActivity) itemView.getContext(), "Content removed successfully!");
                            removeListener.onRemove(item);
                            popupDialog.cancel();
                        }
                    });
                }


            }
        });


    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
        context = new AppCompatActivity();
    }


    /**
     * Fills in the image and title from a CatalogListItem and leaves the episode text and progress
     * bar as they are. An empty title leaves titleText unchanged.
     */
    public void bindCatalogItem(CatalogListItem item, String gridType) {
        if (item != null) {

            String finalThumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), gridType);


            if (!TextUtils.isEmpty(finalThumbnailUrl)) {
                Picasso.get().load(finalThumbnailUrl)
                        .placeholder(R.drawable.placeholder_16x9)
                        .error(R.drawable.placeholder_16x9)
                        .into(image);
            } else {
                Picasso.get().load(R.drawable.placeholder_16x9)
                        .placeholder(R.drawable.placeholder_16x9)
                        .error(R.drawable.placeholder_16x9)
                        .into(image);
            }

            String title = item.getTitle();

            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }

        }
    }

    /**
     * A null item leaves the card untouched. An empty title or caption leaves that view unchanged.
     */
    public void bindItem(Item item, String gridType) {
        if (item != null) {

            String finalThumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), gridType);


            if (!TextUtils.isEmpty(finalThumbnailUrl)) {
                Picasso.get().load(finalThumbnailUrl)
                        .placeholder(R.drawable.placeholder_16x9)
                        .error(R.drawable.placeholder_16x9)
                        .into(image);
            } else {
                Picasso.get().load(R.drawable.placeholder_16x9)
                        .placeholder(R.drawable.placeholder_16x9)
                        .error(R.drawable.placeholder_16x9)
                        .into(image);
            }

            if (!TextUtils.isEmpty(item.getTitle())) {
                titleText.setText(item.getTitle());
            }

            if (!TextUtils.isEmpty(item.getItemCaption())) {
                episode.setText(item.getItemCaption());
            }
            // Percentages above 0 are used as they are, so 45 sets the bar to 45. Zero or a
            // negative value sets the bar to 1.
            if (item.getTotalPercentage() > 0) {
                mProgressBar.setProgress(item.getTotalPercentage());
            } else {
                mProgressBar.setProgress(1);
            }

        }
    }

    public interface RemoveListener {
        void onRemove(Item item);
    }
}
