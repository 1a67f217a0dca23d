/*
 * Declares one Retrofit call, the watch-history heartbeat POST, with the same path, body and
 * result type as ApiService.reportHeartBeat.
 */
package com.talrovex.tv.rest;

import com.talrovex.tv.model.HeartBeatRequest;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiServiceForWatchHistory {
    @POST("/users/{user_id}/playlists/watchhistory.gzip")
    Observable<JsonObject> reportHeartBeat(@Path("user_id") String user_id, @Body HeartBeatRequest heartBeatRequest);
}
