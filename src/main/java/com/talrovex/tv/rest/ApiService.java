/*
 * Declares the app's backend HTTP calls for Retrofit. Each method maps to one request whose path,
 * query and body come from its annotations, and returns an RxJava 1 Observable that emits the
 * parsed response. Many user calls put a session id or user id into a path segment, so they need
 * an id obtained earlier. Several methods share a path but differ in parameters or result model,
 * and Java overloading keeps them apart. Paths starting with "/" resolve from the host root,
 * dropping any path in the base URL, while the few without it resolve against that path.
 */
package com.talrovex.tv.rest;

import com.talrovex.tv.model.AddPlayListItems;
import com.talrovex.tv.model.ApiResponse;
import com.talrovex.tv.model.AppConfigDetails;
import com.talrovex.tv.model.AutoRenew;
import com.talrovex.tv.model.CampaginThings;
import com.talrovex.tv.model.ContinueWatchingResponse;
import com.talrovex.tv.model.DeleteSession;
import com.talrovex.tv.model.ForgotPasswordOtpResponse;
import com.talrovex.tv.model.HeartBeatRequest;
import com.talrovex.tv.model.HomeScreenResponse;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.model.ListResonseForListingFragment;
import com.talrovex.tv.model.LoggedInData;
import com.talrovex.tv.model.Login;
import com.talrovex.tv.model.MyPurchases;
import com.talrovex.tv.model.NextEpisodeResponse;
import com.talrovex.tv.model.PlayListDataResponse;
import com.talrovex.tv.model.PlayListResponse;
import com.talrovex.tv.model.PlaybackRequest;
import com.talrovex.tv.model.PlaybackUpdate;
import com.talrovex.tv.model.PlaylistAddItem;
import com.talrovex.tv.model.PlaylistRequestObject;
import com.talrovex.tv.model.PlaylistType;
import com.talrovex.tv.model.PopupData;
import com.talrovex.tv.model.ProfileData;
import com.talrovex.tv.model.RecentSearchData;
import com.talrovex.tv.model.Responses;
import com.talrovex.tv.model.SearchListItems;
import com.talrovex.tv.model.ShareRecivedData;
import com.talrovex.tv.model.ShareRelatedData;
import com.talrovex.tv.model.ShowDetailsResponse;
import com.talrovex.tv.model.SignInRequest;
import com.talrovex.tv.model.SingleEpisode;
import com.talrovex.tv.model.StarCast;
import com.talrovex.tv.model.UpdateProfileRequest;
import com.talrovex.tv.model.UserDataRequest;
import com.talrovex.tv.model.UserPlanData;
import com.talrovex.tv.model.UserPlansModel;
import com.talrovex.tv.model.UserRequest;
import com.talrovex.tv.model.VerifyOtp;
import com.talrovex.tv.model.WatchCount;
import com.talrovex.tv.model.WatchListResponse;
import com.talrovex.tv.model.ZingLoggedInResponse;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. Calls run only when their
 * Observable is subscribed, and they need an RxJava call adapter registered on the Retrofit
 * instance.
 */
public interface ApiService {

    /**
     * The path has no leading slash, so it is resolved against the base URL's own path. Both ids
     * go in the query string, and a null one is left out.
     */
    @GET("users/admin_delete")
    Observable<JsonObject> deleteMyAccount(@Query("user_id") String UserId, @Query("type") String Type);

    /**
     * Sends the UserRequest as the JSON body. The overload taking request_type posts to this same
     * path.
     */
    @POST("/users/send_otp")
    Observable<Login> login(@Body UserRequest userRequest);

    /**
     * The .gzip suffix is literal path text and is sent as written, as on every other .gzip
     * endpoint here.
     */
    @POST("/users/cancel_auto_renew.gzip")
    Observable<Responses> cancelAutoRenew(@Body AutoRenew autoRenew);

    /**
     * session_id is URL-encoded into its segment, so an id containing "/" becomes %2F rather than
     * an extra segment. A null id makes Retrofit throw while building the request.
     */
    @POST("/users/{session_id}/campaign_data.gzip")
    Observable<JsonObject> campaginThings(@Path("session_id") String session_id, @Body CampaginThings user);

    /**
     * This posts to the same path as the one-argument login. A null request_type is dropped from
     * the query, which makes the request identical to that overload.
     */
    @POST("/users/send_otp")
    Observable<Login> login(@Query("request_type") String request_type, @Body UserRequest userRequest);

    /**
     * The result is kept as a raw JsonObject, so callers read fields by key and get null for a
     * missing one.
     */
    @POST("/generate_session_tv")
    Observable<JsonObject> generateSessionForTV(@Body SignInRequest signInRequest);


    @POST("/users/resend_verification_link.gzip")
    Observable<JsonObject> resendVerificationCode(@Body SignInRequest signInRequest);

    @POST("/users/get_share_parameters.gzip")
    Observable<ShareRecivedData> getDetailsFromShareUrl(@Body ShareRelatedData shareRelatedData);


    @POST("/users/reset_password")
    Observable<JsonObject> resetPassword(@Body SignInRequest signInRequest);

    @GET("/catalog_lists/catalog-tabs.gzip")
    Observable<HomeScreenResponse> getHomeScreenTabs();

    @GET("/regions/autodetect/ip.gzip")
    Observable<JsonObject> getRegions();

    /**
     * home_link "home" yields /catalog_lists/home.gzip. This overload sends no query at all.
     */
    @GET("/catalog_lists/{home_link}.gzip")
    Observable<HomeScreenResponse> getHomeScreenDetailsBasedOnHomeLink(@Path("home_link") String homeLink);


    /**
     * The first argument fills showId and the second fills episode_id, so ("12","34") gives
     * /catalogs/shows/12/episodes/34.gzip.
     */
    @GET("/catalogs/shows/{showId}/episodes/{episode_id}.gzip")
    Observable<ListResonse> getSingleEpisodeWithoutSeason(@Path("showId") String homeLink,
                                                          @Path("episode_id") String episodeId);

    /**
     * page, page_size and npage_size are primitive ints, so they are always sent (a page of 0
     * still goes as page=0). Only pagination can be dropped, by passing null.
     */
    @GET("/catalog_lists/{home_link}.gzip")
    Observable<HomeScreenResponse> getHomeScreenDetailsBasedOnHomeLink(@Path("home_link") String homeLink,
                                                                       @Query("pagination") String pagination,
                                                                       @Query("page_size") int pageSize,
                                                                       @Query("page") int page,
                                                                       @Query("npage_size") int npage_size);

    /**
     * The argument named catalog_id fills subcategory_id and the one named pagination fills
     * episode_id. status goes to the query.
     */
    @GET("/catalogs/shows/subcategories/{subcategory_id}/episodes/{episode_id}.gzip")
    Observable<SingleEpisode> getEpisodesInSeasons(@Path("subcategory_id") String catalog_id,
                                                   @Path("episode_id") String pagination,
                                                   @Query("status") String status);

    /**
     * The argument named pageSize fills the subcategory_Id segment, and the one named pagination
     * is sent as order_by.
     */
    @GET("/catalogs/shows/subcategories/{subcategory_Id}/episodes.gzip")
    Observable<ListResonse> getItemsInSeasons(@Path("subcategory_Id") String pageSize,
                                              @Query("order_by") String pagination,
                                              @Query("status") String status);


    /**
     * page_size is an int, so it is always sent.
     */
    @GET("/catalog_lists/live-channel.gzip")
    Observable<ListResonse> getAllLiveChannels(
            @Query("page_size") int page_size);

    /**
     * Unlike most catalog_lists paths, this one has no .gzip suffix and takes no parameters.
     */
    @GET("/catalog_lists/classic-more-in-comedy")
    Observable<ListResonse> getMoreComedy();

    @GET("/catalogs/all-channels/items/{home_link}/programs.gzip")
    Observable<ListResonse> getProgramsUnderLiveTvDetails(@Path("home_link") String homeLink);

    /**
     * Uses the same catalog and item pair as getShowDetailsResponse but fetches that item's
     * videolists.
     */
    @GET("/catalogs/{catalog_id}/items/{item_id}/videolists.gzip")
    Observable<ListResonse> getAssociatedVideos(@Path("catalog_id") String catalog_id,
                                                @Path("item_id") String itemId);

    /**
     * A null status is omitted from the query, leaving just the catalog and item segments.
     */
    @GET("/catalogs/{catalog_id}/items/{item_id}.gzip")
    Observable<ShowDetailsResponse> getShowDetailsResponse(@Path("catalog_id") String catalog_id,
                                                           @Path("item_id") String itemId,
                                                           @Query("status") String status);

    /**
     * The path has no .gzip suffix, and the response is parsed into the listing-fragment model.
     * page is always sent.
     */
    @GET("/catalog_lists/{home_link_id}")
    Observable<ListResonseForListingFragment> getListingData(@Path("home_link_id") String home_link_id,
                                                             @Query("page") int page,
                                                             @Query("pagination") String pagination);

    /**
     * Query parameters are appended in parameter order, e.g. page=2&page_size=20&order_by=desc.
     */
    @GET("/catalogs/{catalog_id}/items/{item_id}/episode_list.gzip")
    Observable<ListResonse> getAllEpisodesUnderShow(@Path("catalog_id") String catalog_id,
                                                    @Path("item_id") String itemId,
                                                    @Query("page") int page,
                                                    @Query("page_size") int pageSize,
                                                    @Query("order_by") String orderBy);

    /**
     * Sends the singular key genre, while getRecommetedList sends genres on the same catalog items
     * path shape.
     */
    @GET("/catalogs/{home_link_id}/items.gzip")
    Observable<ListResonse> getMoreBasedOnGenre(@Path("home_link_id") String home_link_id,
                                                @Query("genre") String genres,
                                                @Query("page") int page);

    /**
     * The argument named home_link_id fills catalogId. Null genres or languages are left out, but
     * page and page_size always go.
     */
    @GET("/catalogs/{catalogId}/items.gzip")
    Observable<ListResonse> getRecommetedList(@Path("catalogId") String home_link_id,
                                              @Query("genres") String genres,
                                              @Query("languages") String languages,
                                              @Query("page") int page,
                                              @Query("page_size") int page_size);

    /**
     * The body object selects what to fetch, and the whole response is parsed into
     * PlayListResponse.
     */
    @POST("/v2/users/get_all_details")
    Observable<PlayListResponse> getAllPlayListDetails(@Body PlaylistRequestObject playlistRequestObject);

    /**
     * page_size is a String here, so passing null omits it, while page, an int, is always sent.
     */
    @GET("/catalog_lists/{home_link}.gzip")
    Observable<ListResonse> getEventsScreenDetailsBasedOnHomeLink(@Path("home_link") String homeLink,
                                                                  @Query("page") int page,
                                                                  @Query("page_size") String page_size);

    /**
     * Same path as getFullSchedule. Calling this one never sends start_time.
     */
    @GET("/catalogs/{catalog_id}/items/{item_id}/programs")
    Observable<ListResonse> getNextPrograms(@Path("catalog_id") String catalog_id,
                                            @Path("item_id") String itemId,
                                            @Query("status") String status);

//    Trending search Items

    @GET("/catalog_lists/trending-search.gzip")
    Observable<SearchListItems> getTrendingSearchDataSet();

    /**
     * All five values are query parameters that Retrofit URL-escapes, so spaces and symbols in q
     * are safe in the URL. Any null one is dropped.
     */
    @GET("/search.gzip")
    Observable<SearchListItems> searchDataSet(
            @Query("auth_token") String auth_token,
            @Query("region") String region,
            @Query("filters") String filters,
            @Query("q") String q,
            @Query("session_id") String session_id);

    /**
     * Matches ApiServiceForWatchHistory.reportHeartBeat in path, body and result. The segment here
     * is a user id.
     */
    @POST("/users/{user_id}/playlists/watchhistory.gzip")
    Observable<JsonObject> reportHeartBeat(@Path("user_id") String user_id, @Body HeartBeatRequest heartBeatRequest);

    /**
     * This path has no .gzip suffix, and the reply is parsed into a typed PlaybackUpdate rather
     * than raw JSON.
     */
    @POST("/nine_mobile/_doc")
    Observable<PlaybackUpdate> reportPlaybackTime(@Body PlaybackRequest playbackRequest);

    @GET("/catalogs/{catalog_id}/items/{item_id}/programs")
    Observable<ListResonse> getFullSchedule(@Path("catalog_id") String catalog_id,
                                            @Path("item_id") String item_id,
                                            @Query("status") String status,
                                            @Query("start_time") String start_time);


    /**
     * The user is identified by ext_user_id in the query, not by a path segment.
     */
    @GET("/users/get_popup_details")
    Observable<PopupData> getPopups(@Query("ext_user_id") String ext_user_id);

    @GET("/users/tvod_library_details")
    Observable<MyPurchases> getPurchases(@Query("ext_user_id") String ext_user_id);

    /**
     * A null item_id sends the request with no query at all.
     */
    @GET("/live/watch_count")
    Observable<WatchCount> getViewCount(@Query("item_id") String item_id);

    /**
     * content_category and status can be dropped with null, but page is always sent.
     */
    @GET("/catalogs/{catalog_id}/items")
    Observable<ListResonse> getLiveChannels(@Path("catalog_id") String catalog_id,
                                            @Query("content_category") String content_category,
                                            @Query("status") String status,
                                            @Query("page") int page);

    /**
     * Overloaded with the single-argument form, which targets livetv-tab.gzip instead. The
     * argument count alone decides which endpoint is hit.
     */
    @GET("/catalog_lists/all-channels")
    Observable<ListResonse> getAllChannelList(@Query("theme") String theme,
                                              @Query("page") int page,
                                              @Query("category") String category);

    @GET("/catalog_lists/livetv-tab.gzip")
    Observable<ListResonse> getAllChannelList(@Query("item_language") String item_language
    );

    @GET("/catalogs/{home_link_id}/episodes")
    Observable<ListResonse> getAllEpisodes(@Path("home_link_id") String home_link_id);

    /**
     * This is a paged call: page and page_size always go, e.g. page=1&page_size=10 under
     * /v2/users/{session_id}/playlists.
     */
    @GET("/v2/users/{session_id}/playlists")
    Observable<PlayListDataResponse> getAllPlaylist(@Path("session_id") String session_id,
                                                    @Query("page") int page,
                                                    @Query("page_size") int page_size);

    /**
     * The body comes first in the Java signature. Retrofit matches parameters by annotation, so
     * their order does not change the request.
     */
    @POST("/users/{session_id}/verify_password")
    Observable<JsonObject> verifyPassowrd(@Body SignInRequest signInRequest, @Path("session_id") String session_id);

    /**
     * Same user_plans path shape as getUserPlans, but it fills the segment with a session id and
     * parses into UserPlanData.
     */
    @GET("/users/{session_id}/user_plans")
    Observable<UserPlanData> userPlans(@Path("session_id") String session_id);

    @GET("/users/{user_id}/user_plans")
    Observable<UserPlansModel> getUserPlans(@Path("user_id") String user_id);


    /**
     * The result type is Object, so the converter decides the runtime type and callers must
     * inspect or cast it.
     */
    @GET("/get_user_details")
    Observable<Object> userDetails();

    /**
     * A DELETE with no body. item_id selects the watch-history entry to remove.
     */
    @DELETE("/users/{session_id}/playlists/watchhistory/listitems/{item_id}.gzip")
    Observable<JsonObject> removeContinueWatchItem(@Path("session_id") String session_id,
                                                   @Path("item_id") String item_id);

    /**
     * Session s1 and entry 9 give /users/s1/playlists/watchlater/listitems/9.gzip.
     */
    @DELETE("/users/{session_id}/playlists/watchlater/listitems/{listitem_id}.gzip")
    Observable<JsonObject> removeWatchLaterItem(@Path("session_id") String session_id,
                                                @Path("listitem_id") String listitem_id);

    @GET("/users/{session_id}/profiles")
    Observable<ProfileData> getAllUsers(@Path("session_id") String session_id);

    /**
     * Shares the UpdateProfileRequest body with createProfile and updateUserProfile, and only the
     * path segment after the session differs.
     */
    @POST("/users/{session_id}/assign_profile.gzip")
    Observable<JsonObject> assignProfile(@Path("session_id") String session_id,
                                         @Body UpdateProfileRequest updateProfileRequest);

    @POST("/users/{session_id}/profiles.gzip")
    Observable<JsonObject> createProfile(@Path("session_id") String session_id,
                                         @Body UpdateProfileRequest updateProfileRequest);

    /**
     * Uses PUT, with the profile id in its own segment after the session id.
     */
    @PUT("/users/{session_id}/profiles/{profile_id}")
    Observable<JsonObject> updateUserProfile(@Path("session_id") String session_id,
                                             @Path("profile_id") String profile_id,
                                             @Body UpdateProfileRequest updateProfileRequest);

    /**
     * Same path template as verifyOtp, verifyOtpLogin and checkOtp. Only the query keys and the
     * result model differ.
     */
    @GET("/users/verification/{key}")
    Observable<LoggedInData> verifyEmail(@Path("key") String key);

    /**
     * Puts the values in a SignInRequest body instead of the verification path segment.
     */
    @POST("/users/otp_verification")
    Observable<JsonObject> checkOtpWithPostCall(@Body SignInRequest signInRequest);

    /**
     * Same GET as account(). The two differ only in the model the response is parsed into.
     */
    @GET("/users/{session_id}/account")
    Observable<ListResonse> getAccountDetails(@Path("session_id") String session_id);

    @GET("/users/{session_id}/account")
    Observable<PlayListResponse> account(@Path("session_id") String session_id);

    /**
     * A POST to the same account path as the two GETs, carrying the AccountUpdateRequest wrapper
     * as its body.
     */
    @POST("/users/{session_id}/account")
    Observable<ListResonse> updateAccountDetails(@Path("session_id") String session_id,
                                                 @Body AccountUpdateRequest accountUpdateRequest);

    /**
     * The session id fills its own path segment, so session "abc" produces
     * /v2/users/abc/update.
     */
    @PUT("/v2/users/{session_id}/update")
    Observable<ApiResponse> updateAccount(@Body UserRequest userRequest, @Path("session_id") String session_id);

    /**
     * Overloaded with forgotPassword(JsonObject) on the same path. The argument type picks the
     * body shape and the result model.
     */
    @POST("/v2/users/forgot_password")
    Observable<ApiResponse> forgotPassword(@Body UserRequest userRequest);

    @POST("/v2/users/get_user_id")
    Observable<ApiResponse> getUserId(@Body UserRequest userRequest);

    @POST("/v2/users/forgot_user_id")
    Observable<ApiResponse> forgotUserId(@Body UserRequest userRequest);
    @POST("/v2/users/resend_otp")
    Observable<ApiResponse> resendOtp(@Body UserRequest userRequest);

    /**
     * Same path, body type and result as forgotPasswordVerifyOtp(UserRequest), so the two send
     * identical requests for the same body.
     */
    @POST("/v2/users/verify")
    Observable<ApiResponse> verifyMobile(@Body UserRequest userRequest);

    @POST("/v2/signup")
    Observable<ApiResponse> signUp(@Body UserRequest userRequest);

    /**
     * Same list as getWatchLaterTabs, but with the .gzip suffix and the ListResonse model.
     */
    @GET("/v2/users/{session_id}/playlists/watchlater/listitems.gzip")
    Observable<ListResonse> watchLaterTabs(@Path("session_id") String session_id);

    @GET("/v2/users/{session_id}/playlists/watchlater/listitems")
    Observable<WatchListResponse> getWatchLaterTabs(@Path("session_id") String session_id);

    /**
     * Sends only page. getAllItemsPlaylist adds page_size and the .gzip suffix.
     */
    @GET("/v2/users/{session_id}/playlists/{play_list_id}/listitems")
    Observable<ListResonse> getPlayLists(@Path("session_id") String session_id,
                                         @Path("play_list_id") String play_list_id,
                                         @Query("page") int page);


    @GET("/v2/users/{session_id}/playlists/{playlistId}/listitems.gzip")
    Observable<ListResonse> getAllItemsPlaylist(@Path("session_id") String session_id,
                                                @Path("playlistId") String listitem_id,
                                                @Query("page") int page,
                                                @Query("page_size") int page_size);

    /**
     * Creates a playlist under /users without the /v2 prefix that getAllPlaylist uses.
     */
    @POST("/users/{session_id}/playlists")
    Observable<PlayListDataResponse> createPlayList(@Path("session_id") String session_id, @Body PlaylistType playlistType);

    /**
     * playlistId picks the target list, and the PlaylistAddItem body names the item to add.
     */
    @POST("/users/{session_id}/playlists/{playlistId}/listitems")
    Observable<JsonObject> addtoPlaylistHere(@Path("session_id") String session_id, @Path("playlistId") String playlistId, @Body PlaylistAddItem playlistAddItem);

    @POST("/users/sign_in")
    Observable<Login> testLogin(@Body UserDataRequest loginInfo);

    /**
     * The otp fills the path and mobile_number goes to the query. A null number is dropped.
     */
    @GET("/users/verification/{otp}")
    Observable<VerifyOtp> verifyOtp(@Path("otp") String otp,
                                    @Query("mobile_number") String mobile_number);

    /**
     * Device details are separate query keys, and any null ones are dropped rather than sent
     * empty.
     */
    @GET("/users/verification/{otp}")
    Observable<VerifyOtp> verifyOtpLogin(@Path("otp") String otp,
                                         @Query("mobile_number") String mobile_number,
                                         @Query("device_name") String device_name,
                                         @Query("device_type") String device_type,
                                         @Query("device_id") String device_id);

    /**
     * The type query key and the LoggedInData result set this apart from verifyOtp on the same
     * path.
     */
    @GET("/users/verification/{otp}")
    Observable<LoggedInData> checkOtp(@Path("otp") String otp,
                                      @Query("type") String type,
                                      @Query("mobile_number") String mobile_number);

    /**
     * Same path as getContinueWatchingList. This one sends page and the other sends page_size,
     * never both.
     */
    @GET("/users/{user_id}/playlists/watchhistory/listitems.gzip")
    Observable<ContinueWatchingResponse> getContinueWatchingList1(@Path("user_id") String user_id,
                                                                  @Query("page") int page);


    @GET("/users/{user_id}/playlists/watchhistory/listitems.gzip")
    Observable<ContinueWatchingResponse> getContinueWatchingList(@Path("user_id") String user_id,
                                                                 @Query("page_size") int pageSize);

    /**
     * listname fills the playlist segment, so one method can post to any named list; "watchlater"
     * gives /users/{session_id}/playlists/watchlater.gzip.
     */
    @POST("/users/{session_id}/playlists/{listname}.gzip")
    Observable<JsonObject> setWatchLater(@Path("session_id") String session_id,
                                         @Path("listname") String listname,
                                         @Body AddPlayListItems addPlayListItems);

    /**
     * Uses the singular catalog, show and episode segments, unlike the plural catalogs paths
     * elsewhere.
     */
    @GET("/catalog/{catalog_id}/show/{showId}/episode/{episode_id}/next_item")
    Observable<NextEpisodeResponse> getNextEpisodeData(@Path("catalog_id") String catalog_id,
                                                       @Path("showId") String showId,
                                                       @Path("episode_id") String episode_id);

    @GET("/users/{session_id}/search_list")
    Observable<RecentSearchData> getRecentSearchList(@Path("session_id") String session_id);

    /**
     * The same GET as getRecentSearchList plus type. Passing a null type makes it the same
     * request.
     */
    @GET("/users/{session_id}/search_list")
    Observable<RecentSearchData> getClearRecentSearch(@Path("session_id") String session_id,
                                                      @Query("type") String type);


    @POST("/users/external_auth/sign_in")
    Observable<ZingLoggedInResponse> zingLogin(@Body SignInRequest loginRequest);

    @GET("/starcast_search/{item_id}.gzip")
    Observable<StarCast> getActorDetails(@Path("item_id") String item_id);

    /**
     * A DELETE with no body that targets the whole playlist.
     */
    @DELETE("/users/{session_id}/playlists/{playlistId}")
    Observable<JsonObject> deletePlaylist(@Path("session_id") String session_id, @Path("playlistId") String playlistId);

    // clear watch history
    @DELETE("/users/{session_id}/playlists/watchhistory/clear_all")
    Observable<JsonObject> clearWatchHistory(@Path("session_id") String session_id);

    /**
     * The caller builds the body keys by hand, and the response stays an untyped JsonObject.
     */
    @POST("/v2/users/forgot_password")
    Observable<JsonObject> forgotPassword(@Body JsonObject jsonObject);

    /**
     * Posts to verify_pass_code, a different path from the UserRequest overload, which posts to
     * /v2/users/verify.
     */
    @POST("/v2/users/verify_pass_code")
    Observable<ForgotPasswordOtpResponse> forgotPasswordVerifyOtp(@Body JsonObject jsonObject);

    @POST("/v2/users/verify")
    Observable<ApiResponse> forgotPasswordVerifyOtp(@Body UserRequest userRequest);

    @POST("/v2/users/set_new_pass")
    Observable<ApiResponse> setPassword(@Body JsonObject jsonObject);

    @POST("/v2/users/reset_password")
    Observable<ApiResponse> resetPassword(@Body UserRequest userRequest);


    /**
     * The session id goes in the path and SignOutDetails goes in the body. The reply parses into
     * ApiResponse.
     */
    @POST("/users/{session_id}/sign_out")
    Observable<ApiResponse> signOut(@Path("session_id") String session_id, @Body SignOutDetails signOutDetails);

    /**
     * This overload resolves from the host root. The JsonObject overload has no leading slash, so
     * it resolves against the base URL's path.
     */
    @POST("/users/{session_id}/change_password")
    Observable<JsonObject> changePassword(@Path("session_id") String session_id, @Body PasswordChangeRequest passwordChangeRequest);

    @POST("v2/users/{session_id}/change_password")
    Observable<JsonObject> changePassword(@Path("session_id") String session_id, @Body JsonObject jsonObject);

    @POST("/v2/users/delete_first_session")
    Observable<DeleteSession> deleteFirstSession(@Body UserRequest userRequest);

    /**
     * Same catalog_lists .gzip path as getHomeScreenDetailsBasedOnHomeLink, but parsed as
     * ListResonse instead of HomeScreenResponse.
     */
    @GET("/catalog_lists/{home_link}.gzip")
    Observable<ListResonse> getMovieScreenDetailsBasedOnHomeLink(@Path("home_link") String homeLink);

    // get config params
    @GET("/catalogs/message/items/app-config-params")
    Observable<AppConfigDetails> getConfigParms(@Query("current_version") String current_version);

    // set parental control
    @POST("/users/{user_id}/account")
    Observable<JsonObject> setParentalControl(@Body SignInRequest loginRequest, @Path("user_id") String userId);

    /**
     * Takes a raw JSON body and parses the reply into the same Login model as the OTP login calls.
     */
    @POST("/v2/users/login")
    Observable<Login> loginWithPassword(@Body JsonObject jsonObject);

    /**
     * This path sits at the host root without a /users or /v2 prefix.
     */
    @POST("/register_password")
    Observable<ApiResponse> setPasswordForLoginViaOtp(@Body JsonObject jsonObject);

    @POST("/v2/users/registration")
    Observable<JsonObject> registration(@Body JsonObject jsonObject);

    /**
     * Uses POST, with the session id and the profile id each in its own segment.
     */
    @POST("/users/{session_id}/profiles/{profile_id}")
    Observable<JsonObject> deleteProfile(@Path("session_id") String session_id, @Path("profile_id") String profile_id);

    /**
     * The body is raw JSON, and the response stays a JsonObject.
     */
    @POST("/users/gdpr_status")
    Observable<JsonObject> setGDPRstatus(@Body JsonObject jsonObject);
}
