package config;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide player state: the per-channel configs by channel name, whether they have been
 * read, whether the player was released, and the notification actions of the audio player.
 */
public class AppConfig {
    public static Map<String, app.model.AppConfig> channelConfigs = new HashMap<>();
    public static boolean configReadingCompleted;
    public static boolean released;
    public static String implementationDate = "";
    public static boolean finishing;
    public static boolean isFullscreen;
    public static final String actionPlayPause = "action_play_pause";
    public static final String actionStop = "action_stop";
}
