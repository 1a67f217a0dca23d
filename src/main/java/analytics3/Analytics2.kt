/*
 * Turns app and player activity into analytics events. Each public send method copies a caller's
 * key/value map into a JSONObject tagged with a numeric event type, then passes it with an
 * AnalyticsEventHolder constant to AnalyticsManager.trackEvent. All state lives in static
 * companion fields, so configuration calls (setDebugMode, initialize, initPlayer, updateBatchSize
 * and the id and URL setters) affect every later send. Once initPlayer has supplied an ExoPlayer,
 * several sends add track ids, position, startup time, play state, bandwidth or the last error,
 * read from a PlayerMonitor. Every send first stores its context argument into the shared
 * appContext, and only the trackEvent hand-off runs inside the shared lock.
 */
package analytics3

import android.content.Context
import android.util.Log
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.ExoPlayer
import org.json.JSONObject

class Analytics2 {
    /**
     * Fields here are process-wide: a value written by one caller, such as appContext or
     * playerWrapper, is what every other send method reads next.
     */
    companion object {

        /**
         * Stays null until initPlayer runs. Every send that adds player-derived fields first
         * checks it, so events sent before initPlayer carry only the event type and the caller's
         * map.
         */
        private var playerWrapper: PlayerMonitor? = null;

        /**
         * Backing field for the instance getter; it is created on the first read and then reused.
         */
        private var analyticsInstance: Analytics2? = null
        /**
         * Shared monitor taken around every AnalyticsManager.trackEvent call, so at most one
         * hand-off from this class runs at a time; payload building happens outside it.
         */
        private val lock = Object()
        /**
         * Overwritten by every send method with its context argument, so it always holds the
         * context of the most recent call. The deferred send in sendDetailPageVisit reads it when
         * the callback fires, not when the call was made.
         */
        var appContext: Context? = null
        /**
         * Set together with playerWrapper in initPlayer; the send methods read the player through
         * the monitor instead of through this field.
         */
        var player: ExoPlayer? = null
        var baseUrl: String? = null
        var trackingId: String? = null
        /**
         * Defaults to 5. updateBatchSize stores any Int as given, zero and negative values
         * included.
         */
        var batchSize: Int? = 5
        /**
         * Nullable, yet read with !! in initialize and updateBatchSize. It starts as false and
         * setDebugMode only stores a non-null value, so those reads hold unless the public field
         * is set to null directly.
         */
        var debugEnabled: Boolean? = false
        /**
         * Log tag used for the debug messages in this class.
         */
        val tag = "ExampleMetrics";

        // Lazily creates the shared instance on first access.
        val instance: Analytics2?
            get() {
                if(analyticsInstance == null){
                    analyticsInstance = Analytics2();
                }
                // Returns the same object on every read after the first; the null check is not
                // guarded by lock.
                return analyticsInstance;
            }

        /**
         * Records the application context. The debug log line appears only if setDebugMode(true)
         * ran before this call, because the flag is read at this point.
         */
        @JvmStatic
        fun initialize(context: Context) {
            appContext = context
            if(debugEnabled!!) {
                Log.d(tag,"Initilized Analytics SDK -v1.1.0")
            }
        }

        /**
         * Controls only the Log.d output in initialize, updateBatchSize and sendDetailPageVisit's
         * callback; event sending is not affected.
         */
        @JvmStatic
        fun setDebugMode(enabled: Boolean) {
            debugEnabled = enabled;
        }
        @JvmStatic
        fun configureTrackingId(trackingId: String) {
            this.trackingId = trackingId;
        }


        @JvmStatic
        fun configureBaseUrl(baseUrl: String) {
            this.baseUrl = baseUrl
        }


        /**
         * Each call replaces the monitor with a new PlayerMonitor around the given player. Later
         * sends read tracks, position and errors from the newest player only.
         */
        @JvmStatic
        fun initPlayer(player: ExoPlayer) {
            this.player = player
            playerWrapper = PlayerMonitor(player);
        }


        /**
         * Logs the new value when debug mode is on. Nothing else in this class reacts to the
         * change.
         */
        @JvmStatic
        fun updateBatchSize(batchSize: Int) {
            this.batchSize = batchSize
            if(debugEnabled!!) {
                Log.d(tag,"Batch Size is set to "+batchSize)
            }
        }

        /**
         * Pattern shared by the simple send methods: save the context, put the event type first
         * (28 here), copy each map entry, then call trackEvent under the lock. Because
         * JSONObject.put replaces an existing key, a map entry whose key equals
         * AnalyticsKeys.eventType() overrides the 28. For example, {"id":"a"} yields a payload
         * holding the type and "id". An empty map sends just the type.
         */
        @JvmStatic
        fun sendPlaybackStop(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),28)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            // If AnalyticsManager.getInstance() returns null, the !! throws NullPointerException
            // and the event is dropped for the caller to handle.
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.PLAYBACK_STOP, extraParam)
            }
        }

        /**
         * Sends type 13. A play state is added only when a monitor exists and its player is
         * non-null.
         */
        @JvmStatic
        fun sendPlaybackSeek(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),13)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            // Checks the monitor's own player rather than just the monitor, unlike the progress
            // and commerce sends below, which check only playerWrapper.
            if(playerWrapper?.player != null) {
                extraParam.put(AnalyticsKeys.playState(),playerWrapper!!.getPlayState())
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.PLAYBACK_SEEK, extraParam)
            }
        }

        /**
         * Sends type 1, enriched with video, audio and subtitle track ids, playback position in
         * seconds, and startup time. Startup time appears in this event but not in
         * sendPlaybackStart.
         */
        @JvmStatic
        fun sendPlaybackProgress(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),1)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            // Player fields are written after the caller's map, so they replace any caller entries
            // with the same keys.
            if(playerWrapper != null) {
                extraParam.put(AnalyticsKeys.videoTrack(),playerWrapper?.getTrackDetails(PlayerMonitor.videoTrackType())?.track)
                // Each safe call yields null when a step returns null. With Android's JSONObject,
                // put with a null value removes the key, so a missing track leaves the field out
                // of the payload.
                var audioID:String? = playerWrapper?.getTrackDetails(PlayerMonitor.audioTrackType())?.track
                // Empty track ids are reported as "NA"
                if(audioID.equals("")) audioID = "NA";
                extraParam.put(AnalyticsKeys.audioTrack(),audioID);
                var subtitleTrack:String? = playerWrapper?.getTrackDetails(PlayerMonitor.textTrackType())?.track
                // String?.equals is null-safe: null compared to "" is false, so a null id stays
                // null and its key is omitted, while "" becomes "NA". For example, a subtitle
                // track "" is sent as "NA".
                if(subtitleTrack.equals("")) subtitleTrack = "NA";
                extraParam.put(AnalyticsKeys.subtitleTrack(),subtitleTrack);
                // Position and startup time come straight from the monitor; a null monitor value
                // removes the key, as with the tracks.
                extraParam.put(AnalyticsKeys.playPosition(),playerWrapper?.getPlaybackPositionSeconds())
                extraParam.put(AnalyticsKeys.startupTime(),playerWrapper?.getStartupTime())
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.PLAYBACK_PROGRESS, extraParam)
            }
        }

        /**
         * Sends type 2 with the same track and position fields as progress but without startup
         * time, guarded by the same player check as sendPlaybackSeek.
         */
        @JvmStatic
        fun sendPlaybackStart(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),2)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            // Requires both a monitor and its player before reading tracks, so after initPlayer
            // this guard passes only while the monitor holds a player.
            if(playerWrapper?.player != null) {
                extraParam.put(AnalyticsKeys.videoTrack(),playerWrapper?.getTrackDetails(PlayerMonitor.videoTrackType())?.track)
                var audioID:String? = playerWrapper?.getTrackDetails(PlayerMonitor.audioTrackType())?.track
                if(audioID.equals("")) audioID = "NA";
                extraParam.put(AnalyticsKeys.audioTrack(),audioID);
                var subtitleTrack:String? = playerWrapper?.getTrackDetails(PlayerMonitor.textTrackType())?.track
                if(subtitleTrack.equals("")) subtitleTrack = "NA";
                extraParam.put(AnalyticsKeys.subtitleTrack(),subtitleTrack);
                extraParam.put(AnalyticsKeys.playPosition(),playerWrapper?.getPlaybackPositionSeconds())

            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.PLAYBACK_START, extraParam)
            }
        }

        /**
         * Sends type 8 under SHARE_EVENT, adding track ids and position whenever a monitor exists.
         * The "NA" substitution matches the playback sends.
         */
        @JvmStatic
        fun sendShareEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),8)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            if(playerWrapper != null){
                extraParam.put(AnalyticsKeys.videoTrack(),playerWrapper?.getTrackDetails(PlayerMonitor.videoTrackType())?.track)
                var audioID:String? = playerWrapper?.getTrackDetails(PlayerMonitor.audioTrackType())?.track
                if(audioID.equals("")) audioID = "NA";
                extraParam.put(AnalyticsKeys.audioTrack(),audioID);
                var subtitleTrack:String? = playerWrapper?.getTrackDetails(PlayerMonitor.textTrackType())?.track
                if(subtitleTrack.equals("")) subtitleTrack = "NA";
                extraParam.put(AnalyticsKeys.subtitleTrack(),subtitleTrack);
                extraParam.put(AnalyticsKeys.playPosition(),playerWrapper?.getPlaybackPositionSeconds())
            }

            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.SHARE_EVENT, extraParam)
            }
        }

        /**
         * Sends type 7 under the LOG_ONS holder, with the same player enrichment as
         * sendShareEvent.
         */
        @JvmStatic
        fun sendLoginEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),7)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            if(playerWrapper != null){
                extraParam.put(AnalyticsKeys.videoTrack(),playerWrapper?.getTrackDetails(PlayerMonitor.videoTrackType())?.track)
                var audioID:String? = playerWrapper?.getTrackDetails(PlayerMonitor.audioTrackType())?.track
                if(audioID.equals("")) audioID = "NA";
                extraParam.put(AnalyticsKeys.audioTrack(),audioID);
                var subtitleTrack:String? = playerWrapper?.getTrackDetails(PlayerMonitor.textTrackType())?.track
                if(subtitleTrack.equals("")) subtitleTrack = "NA";
                extraParam.put(AnalyticsKeys.subtitleTrack(),subtitleTrack);
                extraParam.put(AnalyticsKeys.playPosition(),playerWrapper?.getPlaybackPositionSeconds())
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.LOG_ONS, extraParam)
            }
        }

        /**
         * Sends type 6 under SIGNUP, with track ids and position appended after the caller's
         * entries when a monitor exists.
         */
        @JvmStatic
        fun sendSignupEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),6)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            if(playerWrapper != null){
                extraParam.put(AnalyticsKeys.videoTrack(),playerWrapper?.getTrackDetails(PlayerMonitor.videoTrackType())?.track)
                var audioID:String? = playerWrapper?.getTrackDetails(PlayerMonitor.audioTrackType())?.track
                if(audioID.equals("")) audioID = "NA";
                extraParam.put(AnalyticsKeys.audioTrack(),audioID);
                var subtitleTrack:String? = playerWrapper?.getTrackDetails(PlayerMonitor.textTrackType())?.track
                if(subtitleTrack.equals("")) subtitleTrack = "NA";
                extraParam.put(AnalyticsKeys.subtitleTrack(),subtitleTrack);
                extraParam.put(AnalyticsKeys.playPosition(),playerWrapper?.getPlaybackPositionSeconds())
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.SIGNUP, extraParam)
            }
        }

        /**
         * Sends type 5 under SUCCESSFUL_PURCHASE, with the same player enrichment. A caller key
         * that matches a track or position key is overwritten by the monitor value.
         */
        @JvmStatic
        fun sendPurchaseEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),5)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            if(playerWrapper != null){
                extraParam.put(AnalyticsKeys.videoTrack(),playerWrapper?.getTrackDetails(PlayerMonitor.videoTrackType())?.track)
                var audioID:String? = playerWrapper?.getTrackDetails(PlayerMonitor.audioTrackType())?.track
                if(audioID.equals("")) audioID = "NA";
                extraParam.put(AnalyticsKeys.audioTrack(),audioID);
                var subtitleTrack:String? = playerWrapper?.getTrackDetails(PlayerMonitor.textTrackType())?.track
                if(subtitleTrack.equals("")) subtitleTrack = "NA";
                extraParam.put(AnalyticsKeys.subtitleTrack(),subtitleTrack);
                extraParam.put(AnalyticsKeys.playPosition(),playerWrapper?.getPlaybackPositionSeconds())
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.SUCCESSFUL_PURCHASE, extraParam)
            }
        }
        /**
         * Sends type 4 under CART, with the same track and position enrichment as the other
         * commerce sends.
         */
        @JvmStatic
        fun sendCartEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),4)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            if(playerWrapper != null){
                extraParam.put(AnalyticsKeys.videoTrack(),playerWrapper?.getTrackDetails(PlayerMonitor.videoTrackType())?.track)
                var audioID:String? = playerWrapper?.getTrackDetails(PlayerMonitor.audioTrackType())?.track
                if(audioID.equals("")) audioID = "NA";
                extraParam.put(AnalyticsKeys.audioTrack(),audioID);
                var subtitleTrack:String? = playerWrapper?.getTrackDetails(PlayerMonitor.textTrackType())?.track
                if(subtitleTrack.equals("")) subtitleTrack = "NA";
                extraParam.put(AnalyticsKeys.subtitleTrack(),subtitleTrack);
                extraParam.put(AnalyticsKeys.playPosition(),playerWrapper?.getPlaybackPositionSeconds())
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.CART, extraParam)
            }
        }

        /**
         * Sends type 3 under SEARCH, with the same enrichment. Without initPlayer, only the type
         * and the caller's map are sent.
         */
        @JvmStatic
        fun sendSearchEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),3)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            if(playerWrapper != null){
                extraParam.put(AnalyticsKeys.videoTrack(),playerWrapper?.getTrackDetails(PlayerMonitor.videoTrackType())?.track)
                var audioID:String? = playerWrapper?.getTrackDetails(PlayerMonitor.audioTrackType())?.track
                if(audioID.equals("")) audioID = "NA";
                extraParam.put(AnalyticsKeys.audioTrack(),audioID);
                var subtitleTrack:String? = playerWrapper?.getTrackDetails(PlayerMonitor.textTrackType())?.track
                if(subtitleTrack.equals("")) subtitleTrack = "NA";
                extraParam.put(AnalyticsKeys.subtitleTrack(),subtitleTrack);
                extraParam.put(AnalyticsKeys.playPosition(),playerWrapper?.getPlaybackPositionSeconds())
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.SEARCH, extraParam)
            }
        }

        /**
         * Sends type 35 with no player data, so it behaves the same before and after initPlayer.
         */
        @JvmStatic
        fun sendLoadEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 35)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.LOAD_EVENT, extraParam)
            }
        }

        /**
         * Sends type 12, adding the monitor's last error code and message after the caller's map.
         */
        @JvmStatic
        fun sendPlayerError(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 12)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            if(playerWrapper != null){
                // getLastError() is called once per field. If it returns null, both puts get null,
                // so neither the error code key nor the message key appears.
                extraParam.put(AnalyticsKeys.errorCode(),playerWrapper!!.getLastError()?.errorCode)
                extraParam.put(AnalyticsKeys.getErrorMessageKey(),playerWrapper!!.getLastError()?.message)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.PLAYER_ERROR, extraParam)
            }
        }

        /**
         * Sends type 37 under BUFFER_START with only the caller's entries.
         */
        @JvmStatic
        fun sendBufferStart(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 37)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.BUFFER_START, extraParam)
            }
        }

        /**
         * Sends type 38 under ERROR_EVENT. Unlike sendPlayerError, it reads nothing from the
         * monitor.
         */
        @JvmStatic
        fun sendErrorEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 38)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.ERROR_EVENT, extraParam)
            }
        }

        /**
         * Sends type 9 under VIDEO_START with only the caller's entries.
         */
        @JvmStatic
        fun sendVideoStart(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(),9)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.VIDEO_START, extraParam)
            }
        }

        /**
         * Sends type 10 under VIDEO_END with only the caller's entries.
         */
        @JvmStatic
        fun sendVideoEnd(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 10)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.VIDEO_END, extraParam)
            }
        }

        /**
         * Sends type 14 under AD_START. Ad details are sent separately through sendAdDetailEvent.
         */
        @JvmStatic
        fun sendAdStart(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 14)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.AD_START, extraParam)
            }
        }

        /**
         * Sends type 15 under AD_END with only the caller's entries.
         */
        @JvmStatic
        fun sendAdEnd(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 15)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.AD_END, extraParam)
            }
        }

        /**
         * Sends type 17 under AD_ERROR with only the caller's entries.
         */
        @JvmStatic
        fun sendAdError(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 17)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.AD_ERROR, extraParam)
            }
        }

        /**
         * Sends type 20 under AD_SKIP with only the caller's entries.
         */
        @JvmStatic
        fun sendAdSkip(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 20)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.AD_SKIP, extraParam)
            }
        }

        /**
         * Sends type 21 under AD_PAUSE with only the caller's entries.
         */
        @JvmStatic
        fun sendAdPause(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 21)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.AD_PAUSE, extraParam)
            }
        }

        /**
         * Sends type 11, but only from inside the bandwidth callback. If playerWrapper is null,
         * the safe call skips the lambda and no event is sent at all. When it runs, the payload
         * also gains bandwidth, startup time and video bitrate.
         */
        @JvmStatic
        fun sendDetailPageVisit(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 11)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            // The event is sent once the bandwidth measurement reports back
            playerWrapper?.measureBandwidth { speed ->
                Log.d(tag, "detailPageVisit: $speed");
                // The measured speed is added after the caller's entries, so it replaces a caller
                // value stored under the same key.
                extraParam.put(AnalyticsKeys.bandwidth(), speed)

                // Reads playerWrapper again at callback time. If initPlayer ran in between, this
                // value comes from the newer monitor.
                extraParam.put(AnalyticsKeys.detailStartupTime(), playerWrapper!!.getStartupTime())
                // Bitrate of the current video track; a null track leaves the key out.
                extraParam.put(AnalyticsKeys.bitrate(),playerWrapper?.getTrackDetails(PlayerMonitor.videoTrackType())?.bitRate)
                // Unlike the other sends, this hand-off runs on whatever thread measureBandwidth
                // uses for the callback, and it uses appContext as it stands then.
                synchronized(lock) {
                    AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.DETAIL_PAGE_VISIT, extraParam)
                }
            }

        }

        /**
         * Sends type 29 under SESSION_END with only the caller's entries.
         */
        @JvmStatic
        fun sendSessionEnd(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 29)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.SESSION_END, extraParam)
            }
        }

        /**
         * Sends type 31 under APP_EVENT with only the caller's entries.
         */
        @JvmStatic
        fun sendAppEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 31)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.APP_EVENT, extraParam)
            }
        }

        /**
         * Sends type 16. IMA ad fields are written first and the caller's map last, so caller
         * entries override ad id, title, skip type, duration or advertiser. A null event, or an
         * event with no ad, sends only the type and the map.
         */
        @JvmStatic
        fun sendAdDetailEvent(context: Context, eventMap: Map<String, Any>, event: AdEvent?) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 16)
            // When event.ad is present, missing id, title and advertiser are replaced with "NA",
            // so those keys always appear.
            if(event != null) {
                if(event.ad != null) {
                    if(event.ad.adId != null) extraParam.put(AnalyticsKeys.adId(), event.ad.adId)
                    else extraParam.put(AnalyticsKeys.adId(),"NA");
                    if(event.ad.title !=null) extraParam.put(AnalyticsKeys.adTitle(),event.ad.title)
                    else extraParam.put(AnalyticsKeys.adTitle(),"NA");
                    // The comparison with true also covers a null isSkippable, which is reported
                    // as "non Skippable".
                    if(event.ad.isSkippable == true) extraParam.put(AnalyticsKeys.adSkipType(),"skippable")
                    else extraParam.put(AnalyticsKeys.adSkipType(),"non Skippable")
                    // Duration is copied as the SDK reports it.
                    extraParam.put(AnalyticsKeys.adDuration(),event.ad.duration)
                    extraParam.put(AnalyticsKeys.advertiserName(),event.ad.advertiserName ?: "NA")
                    // The skippable flag is added only for skippable ads. For non-skippable ads
                    // the key is absent rather than holding 0.
                    if(event.ad.isSkippable == true) extraParam.put(AnalyticsKeys.adSkippable(),1)
                }
            }
            // Copying the map after the ad fields lets callers correct or replace any value taken
            // from the AdEvent.
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.AD_DETAIL, extraParam)
            }
        }
        /**
         * Sends type 23 under AD_BREAK_END with only the caller's entries.
         */
        @JvmStatic
        fun sendAdBreakEnd(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 23)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.AD_BREAK_END, extraParam)
            }
        }

        /**
         * Sends type 22 under AD_BREAK_START with only the caller's entries.
         */
        @JvmStatic
        fun sendAdBreakStart(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 22)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.AD_BREAK_START, extraParam)
            }
        }

        /**
         * Sends type 24 under CONTENT_START with only the caller's entries.
         */
        @JvmStatic
        fun sendContentStart(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 24)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.CONTENT_START, extraParam)
            }
        }

        /**
         * Sends type 25 under CONTENT_END with only the caller's entries.
         */
        @JvmStatic
        fun sendContentEnd(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 25)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.CONTENT_END, extraParam)
            }
        }


        /**
         * Sends type 32 under PAGE_VIEW with only the caller's entries.
         */
        @JvmStatic
        fun sendPageView(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 32)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.PAGE_VIEW, extraParam)
            }
        }

        /**
         * Sends type 33 under CLICK_EVENT with only the caller's entries.
         */
        @JvmStatic
        fun sendClickEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 33)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.CLICK_EVENT, extraParam)
            }
        }

        /**
         * Sends type 34 under CUSTOM_EVENT. The caller's map supplies the whole payload apart from
         * the event type, which the map may also override.
         */
        @JvmStatic
        fun sendCustomEvent(context: Context, eventMap: Map<String, Any>) {
            appContext = context
            val extraParam = JSONObject()
            extraParam.put(AnalyticsKeys.eventType(), 34)
            for ((key, value) in eventMap) {
                extraParam.put(key, value)
            }
            synchronized(lock) {
                AnalyticsManager.getInstance()!!.trackEvent(appContext!!, AnalyticsEventHolder.CUSTOM_EVENT, extraParam)
            }
        }
    }
}
