/*
 * Each field holds the same int as its R.drawable entry, so player code can name drawables through
 * one class, and the private constructor keeps it from being instantiated.
 */
package ui;

import com.talrovex.tv.R;

/**
 * The drawables the players set on their controls, as aapt generates them in R.
 */
public final class DrawableIds {
    /**
     * The open/close, enter/exit and icon variants are separate drawables, each with its own id.
     */
    public static final int fullscreenClose = R.drawable.fullscreen_close;
    public static final int fullscreenEnter = R.drawable.fullscreen_enter;
    public static final int fullscreenEnterIcon = R.drawable.fullscreen_enter_icon;
    public static final int fullscreenExit = R.drawable.fullscreen_exit;
    public static final int fullscreenExitIcon = R.drawable.fullscreen_exit_icon;
    public static final int fullscreenOpen = R.drawable.fullscreen_open;
    public static final int liveActive = R.drawable.live_active;
    public static final int liveInactive = R.drawable.live_inactive;
    public static final int liveOff = R.drawable.live_off;
    public static final int liveOn = R.drawable.live_on;
    public static final int logo = R.drawable.logo;

    private DrawableIds() {
    }
}
