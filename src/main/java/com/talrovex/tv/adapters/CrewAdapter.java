/*
 * Shows crew members as cards with a name and an image, and forwards a card tap with its crew
 * entry and position to a listener. It reuses the actor item layout and its actor_image and
 * actor_title ids, so cast and crew rows look the same. The list from the constructor is kept as
 * the same reference and never copied, so outside edits show only after the adapter is notified.
 * Because taps call the listener without a null check, setClickListener must be called before any
 * card is tapped.
 */
package com.talrovex.tv.adapters;

import android.content.Context;
import android.text.TextUtils;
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
import com.talrovex.tv.model.Crew;
import com.squareup.picasso.Picasso;

import java.util.List;

import analytics2.FirebaseEventTracker;

public class CrewAdapter extends RecyclerView.Adapter  {

    private CrewClickListener clickListener;
    Context context;
    private FirebaseEventTracker helper;
    private List<Crew> crew;
    public CrewAdapter(List<Crew> crew, Context context) {
        this.crew = crew;
        this.context = context;
        helper=FirebaseEventTracker.getInstance(context);
    }
    public void setClickListener(CrewClickListener actorClickListener) {
        clickListener = actorClickListener;
    }
    public interface CrewClickListener {
        void onItemClick(Crew crew,int position);
    }
    @Override
    public int getItemCount() {
        // Returns zero for either a null or an empty list.
        if (crew != null && crew.size() > 0) {
            return crew.size();
        }
        return  0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final String title=crew.get(i).getName();
        crew.get(i).getId();
        CrewViewHolder dropdownLandingViewHolder = (CrewViewHolder) viewHolder;
        dropdownLandingViewHolder.titleView.setText(title);
        String imageurl = crew.get(i).getImageUrl().getUrl();
        // A null or empty URL loads the placeholder drawable; a URL that fails to load shows the
        // same placeholder as the error image.
        if (!TextUtils.isEmpty(imageurl)){
            Picasso.get().load(imageurl).error(R.drawable.placeholder_2x3).placeholder(R.drawable.placeholder_2x3).into(dropdownLandingViewHolder.imageView);
        }else {
            Picasso.get().load(R.drawable.placeholder_2x3).error(R.drawable.placeholder_2x3).placeholder(R.drawable.placeholder_2x3).into(dropdownLandingViewHolder.imageView);
        }
        // Replacing the handler on each bind keeps a recycled card tied to its current entry and
        // position.
        dropdownLandingViewHolder.parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(crew.get(i),i);

            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.actore_item_page, parent, false);
        return new CrewAdapter.CrewViewHolder(view);
    }


    /**
     * ButterKnife fills parentPanel through the binding class; the image and title views are found
     * by id afterwards.
     */
    class CrewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parentPanel)
        CardView parentPanel;
        ImageView imageView;
        MyTextView titleView;
        public CrewViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            imageView = view.findViewById(R.id.actor_image);
            titleView = view.findViewById(R.id.actor_title);

        }
    }
}
