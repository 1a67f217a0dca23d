/*
 * Loads the user's playlists for one item, lets the user create a new playlist, and on done adds
 * the item to each playlist that was newly ticked. loadPlaylists fetches the list for the item,
 * catalog and session and hands it to the adapter, which also publishes the rows as the shared
 * Constants.PLAYLISTITEMSFORCURRENTITEM list. addToPicked reads that shared list, not the adapter.
 * Creating a playlist reloads the whole list. Every network call subscribes on a new thread and
 * delivers on the main thread.
 */
package com.talrovex.tv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.PlayListItem;
import com.talrovex.tv.model.PlaylistAddItem;
import com.talrovex.tv.model.PlaylistRequestObject;
import com.talrovex.tv.model.PlaylistType;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;

import java.util.ArrayList;
import java.util.List;

import app.adapters.PlayListAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Add to playlist (args item_id, catalog_id): lists the user's playlists, those already holding the
 * item ticked, creates a new one, and on done adds the item to the playlist picked.
 */
public class BottomsheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = BottomsheetDialogFragment.class.getSimpleName();

    @BindView(R.id.playlist_recyclerview)
    RecyclerView playlistRecyclerview;
    @BindView(R.id.add_to_playlist)
    MyTextView addToPlaylist;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.playlist_done)
    MyTextView playlistDone;

    /**
     * These fields are set in onCreateView, and every other method relies on onCreateView having
     * run first.
     */
    private ApiService apiService;
    private PlayListAdapter adapter;
    private String itemId, catalogId, sessionId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottomsheet_dialog, container, false);
        ButterKnife.bind(this, view);
        apiService = new RestClient(getContext()).getApiService();
        // The fragment must be created with arguments, because getArguments() is dereferenced
        // without a null check.
        itemId = getArguments().getString("item_id");
        catalogId = getArguments().getString("catalog_id");
        sessionId = PreferenceHandler.getSessionId(getContext());
        // The adapter starts empty, and rows appear only once loadPlaylists succeeds.
        adapter = new PlayListAdapter(getContext(), new ArrayList<>());
        playlistRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        playlistRecyclerview.setAdapter(adapter);
        addToPlaylist.setOnClickListener(v -> askName());
        playlistDone.setOnClickListener(v -> addToPicked());
        loadPlaylists();
        return view;
    }

    private void loadPlaylists() {
        PlaylistRequestObject request = new PlaylistRequestObject();
        request.setContentId(itemId);
        request.setCatalogId(catalogId);
        request.setId(sessionId);
        apiService.getAllPlayListDetails(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A missing playlist response and a missing item list are both treated as an
                    // empty list, so the empty text shows instead of a crash.
                    List<PlayListItem> playlists = response.getPlayListResponse() == null ? null : response.getPlayListResponse().getPlaylistItems();
                    if (playlists == null) playlists = new ArrayList<>();
                    // Also publishes the list, with the rows' selection, as Constants.PLAYLISTITEMSFORCURRENTITEM.
                    adapter.replaceItems(playlists);
                    emptyText.setVisibility(playlists.isEmpty() ? View.VISIBLE : View.GONE);
                }, this::showError);
    }

    /**
     * The OK button passes the trimmed text to createPlaylist, and an empty name is not rejected
     * here.
     */
    private void askName() {
        EditText name = new EditText(getContext());
        new AlertDialog.Builder(requireContext())
                .setTitle("New playlist")
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> createPlaylist(name.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * On success the whole list is fetched again, so the new playlist appears with the selection
     * state the server reports.
     */
    private void createPlaylist(String name) {
        PlayListItem playlist = new PlayListItem();
        playlist.setName(name);
        PlaylistType body = new PlaylistType();
        body.setPlaylist(playlist);
        apiService.createPlayList(sessionId, body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> loadPlaylists(), this::showError);
    }

    /**
     * Sends one request per playlist that is ticked now but was not ticked on load. For example,
     * with A already holding the item, B newly ticked and C unticked, only B gets a request. The
     * application context is captured because the toasts can fire after the sheet has been
     * dismissed.
     */
    private void addToPicked() {
        Context context = requireContext().getApplicationContext();
        PlaylistAddItem body = new PlaylistAddItem();
        body.setListItemRequest(MovieDetailsFragment.ItemActions.listItem(itemId, catalogId));
        for (PlayListItem playlist : Constants.PLAYLISTITEMSFORCURRENTITEM) {
            if (!playlist.isSelected() || playlist.isPreviouslySelected()) continue;
            apiService.addtoPlaylistHere(sessionId, playlist.getPlaylistId(), body)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> Helper.showToast(context, "Added to " + playlist.getName(), R.drawable.icon_toast_info),
                            throwable -> Helper.showToast(context, Constants.getErrorMessage(throwable).getError().getMessage(), R.drawable.icon_toast_info));
        }
        // The sheet is dismissed at once without waiting for the add requests, and their outcomes
        // appear only as toasts.
        dismiss();
    }

    /**
     * Handles failures of both loading and creating by showing the message parsed from the error.
     */
    private void showError(Throwable throwable) {
        Helper.showToast(getContext(), Constants.getErrorMessage(throwable).getError().getMessage(), R.drawable.icon_toast_info);
    }
}
