package listeners;

import com.talrovex.tv.model.Item;

/** Clicks on an episode row of SeasonAdapter: the row itself and its download controls. */
public interface SeasonListener {
    void onItemClicked(Item episode);

    void onDownloadClicked(Item episode);

    void onDeleteClicked(Item episode);

    void onPauseClicked(Item episode);

    void onProgressClicked(Item episode);

    void onQueueClicked(Item episode);
}
