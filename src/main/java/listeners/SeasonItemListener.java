package listeners;

/** A season chip picked in SeasonItemAdapter: the season's content id and its position. */
public interface SeasonItemListener {
    void onSeasonSelected(String seasonId, int position);
}
