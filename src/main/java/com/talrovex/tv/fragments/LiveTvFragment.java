/*
 * Shows the live TV guide as a web page. onCreateView clears the cache, history and cookies,
 * enables scripts, DOM storage and cookies, exposes LiveChannelBridge to page scripts as
 * "Android", and calls loadEpgPage. loadEpgPage builds the guide URL from the stored region and
 * login state. Page scripts call liveChannelRedirect, which moves to the UI thread. It opens
 * LiveTvDetailsFragment only while the WebView shows a page with the same host and scheme as
 * LIVE_EPG_URL.
 */
package com.talrovex.tv.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;

import analytics2.FirebaseEventTracker;

public class LiveTvFragment extends Fragment {
	@BindView(R.id.webview)
	WebView webview;
	@BindView(R.id.progress)
	ProgressBar progressBar;
	private boolean loggedIn;
	public static String TAG = LiveTvFragment.class.getSimpleName();
	private FirebaseEventTracker sessionHelper;

	private static boolean isEpgPage(String url) {
		if (url == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri epg = Uri.parse(Constants.LIVE_EPG_URL);
		return epg.getHost() != null && epg.getHost().equalsIgnoreCase(page.getHost())
				&& epg.getScheme() != null && epg.getScheme().equalsIgnoreCase(page.getScheme());
	}

	/**
	 * From API 22, removeAllCookies with a null callback runs asynchronously, and flush writes the
	 * emptied store to storage. Older versions clear cookies through CookieSyncManager and sync so
	 * the removal is written.
	 */
	public static void clearCookies(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} else {
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_tv, container, false);


		((MainActivity) getActivity()).selectNavTab("LIVE TV");
		ButterKnife.bind(this, view);

		sessionHelper = FirebaseEventTracker.getInstance(getContext());
		ProgressWebViewClient webViewClient = new ProgressWebViewClient();
		webview.setWebViewClient(webViewClient);
		webview.clearCache(true);
		webview.clearHistory();
		webview.setWebChromeClient(new WebChromeClient());
		clearCookies(getActivity());
		// Color 0 is fully transparent, so the layout's background shows behind the page.
		webview.setBackgroundColor(0);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}

		});
		// Page scripts reach this object as window.Android. Only its methods marked
		// @JavascriptInterface can be called from the page.
		webview.addJavascriptInterface(new LiveChannelBridge(getActivity()), "Android");
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		CookieManager.getInstance().setAcceptCookie(true);
		// From API 21, third-party cookies must be allowed per WebView. Older versions only have
		// the global accept setting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
		} else {

			CookieManager.getInstance().setAcceptCookie(true);
		}
		// Runs after every WebView setting above, so the first request already carries the bridge
		// and cookie rules.
		loadEpgPage();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		outState.putString("text", "text");

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


	}


	private class ProgressWebViewClient extends WebViewClient {
		public ProgressWebViewClient() {
			super();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Helper.dismissProgressDialog();
			Helper.dismissProgressDialog2();
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Helper.showProgressDialog2(getActivity());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			progressBar.setVisibility(View.GONE);
		}

	}

	/**
	 * Logged-in users get user_id (the session id) and subscribed appended, while others get only
	 * browser and region. Values are appended unencoded. Example: region "IN", session "abc",
	 * subscribed → LIVE_EPG_URL?browser=android&region=IN&user_id=abc&subscribed=true.
	 */
	public void loadEpgPage() {
		Log.d(TAG, "refreshAfterLogin: " + Constants.LIVE_EPG_URL);
		// These stay empty and false when the fragment has no activity.
		String sessionId = "";
		boolean isSubscribed = false;
		if (getActivity() != null) {
			sessionId = PreferenceHandler.getSessionId(getActivity());
			isSubscribed = PreferenceHandler.getIsSubscribed(getActivity());
		}
		loggedIn = PreferenceHandler.isLoggedIn(getActivity());
		Helper.showProgressDialog(getActivity());
		// Both branches hide the dialog and the progress bar at once, before the page has loaded.
		if (loggedIn) {
			Helper.dismissProgressDialog();
			progressBar.setVisibility(View.GONE);
			try {
				webview.loadUrl(Constants.LIVE_EPG_URL + "?browser=android" + "&region=" + PreferenceHandler.getRegion(getActivity()) + "&user_id=" + sessionId + "&subscribed=" + isSubscribed);
				// This log line leaves out user_id, so the session id is not written to the log.
				Log.d(TAG, "after login: " + Constants.LIVE_EPG_URL + "?browser=android" + "&region=" + PreferenceHandler.getRegion(getActivity()) + "&subscribed=" + isSubscribed);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Helper.dismissProgressDialog();
			progressBar.setVisibility(View.GONE);
			try {
				webview.loadUrl(Constants.LIVE_EPG_URL + "?browser=android" + "&region=" + PreferenceHandler.getRegion(getActivity()));
				Log.d(TAG, "before login: " + Constants.LIVE_EPG_URL + "?browser=android" + "&region=" + PreferenceHandler.getRegion(getActivity()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The WebView calls methods of this object on a background thread. liveChannelRedirect
	 * therefore posts its work to the UI thread before touching webview or starting fragment
	 * transactions.
	 */
	public class LiveChannelBridge {
		Context mContext;

		LiveChannelBridge(Context context) {
			this.mContext = context;
		}

		@JavascriptInterface
		public void liveChannelRedirect(final String catalogId, final String itemId) {
			// If the fragment is detached, the call is dropped without effect.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//Only the EPG page may open the details screen
						if (webview == null || !isEpgPage(webview.getUrl())) {
							return;
						}
						//Check Catalog & Item Ids
						if (itemId == null || catalogId == null) {
							return;
						}
						//Navigate to Details Page
						Fragment fragment = new LiveTvDetailsFragment();
						Bundle bundle = new Bundle();
						bundle.putString("catalog_id", catalogId);
						bundle.putString("item_id", itemId);
						bundle.putString("theme", "live");
						fragment.setArguments(bundle);
						Helper.addFragmentForDetailsScreen(getActivity(), fragment, LiveTvDetailsFragment.TAG);
					}
				});
			}

		}

	}
}
