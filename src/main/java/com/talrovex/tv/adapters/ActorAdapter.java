/*
 * Shows cast members as cards, each with a name and an image, and reports card taps to a listener.
 * RecyclerView asks getItemCount for the row count, then onCreateViewHolder inflates the actor
 * item layout, and onBindViewHolder fills that layout from the list entry at the position. The
 * list passed to the constructor is kept as the same reference, so later changes to it appear only
 * after the adapter is notified. The click handler calls the listener with no null check, so
 * setClickListener has to run before any card can be tapped.
 */
package com.talrovex.tv.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Cast;
import com.squareup.picasso.Picasso;

import java.util.List;

import analytics2.FirebaseEventTracker;

public class ActorAdapter extends RecyclerView.Adapter  {

    private ActorClickListener clickListener;
    Context context;
    private FirebaseEventTracker helper;
    private List<Cast> casts;
    public ActorAdapter(List<Cast> casts, Context context) {
        this.casts = casts;
        this.context = context;
        helper=FirebaseEventTracker.getInstance(context);
    }
    public void setClickListener(ActorClickListener actorClickListener) {
        clickListener = actorClickListener;
    }
    public interface ActorClickListener {
        void onItemClick(Cast cast,int index);
    }
    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (casts != null && casts.size() > 0) {
            return casts.size();
        }
        return  0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final String title=casts.get(i).getName();
        casts.get(i).getId();
        ActorAdapter.DetailsActorViewHolder dropdownLandingViewHolder = (ActorAdapter.DetailsActorViewHolder) viewHolder;
        dropdownLandingViewHolder.titleView.setText(title);
        // TextUtils.isEmpty treats null as empty, so a missing URL loads the placeholder drawable
        // directly; a URL that fails to load falls back to the same placeholder.
        String imageurl = casts.get(i).getImageUrl().getUrl();
        Log.d("TAG","imageurl: "+imageurl);
        if (!TextUtils.isEmpty(imageurl)){
        Picasso.get().load(imageurl).error(R.drawable.placeholder_2x3).placeholder(R.drawable.placeholder_2x3).into(dropdownLandingViewHolder.imageView);
        }else {
            Picasso.get().load(R.drawable.placeholder_2x3).error(R.drawable.placeholder_2x3).placeholder(R.drawable.placeholder_2x3).into(dropdownLandingViewHolder.imageView);
        }
        // The handler is set again on every bind, so a recycled card reports the entry and
        // position it was last bound to.
        dropdownLandingViewHolder.parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(casts.get(i),i);

            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.actore_item_page, parent, false);
        return new ActorAdapter.DetailsActorViewHolder(view);
    }


    /**
     * parentPanel is filled by ButterKnife.bind through its binding class; the image and title
     * views are looked up by id after that call.
     */
    class DetailsActorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parentPanel)
        CardView parentPanel;
        ImageView imageView;
        MyTextView titleView;
        public DetailsActorViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            imageView = view.findViewById(R.id.actor_image);
            titleView = view.findViewById(R.id.actor_title);

        }
    }
}
