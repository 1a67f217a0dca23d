package resources;

import com.talrovex.tv.R;

/**
 * The layouts the player activities inflate, as aapt generates them in R.
 */
public final class LayoutIds {
    public static final int activityRecyclePlayer = R.layout.activity_recycle_player;
    public static final int activityVodFullScreen = R.layout.activity_vod_full_screen;
    public static final int landscapeActivity = R.layout.landscape_activity;

    private LayoutIds() {
    }
}
