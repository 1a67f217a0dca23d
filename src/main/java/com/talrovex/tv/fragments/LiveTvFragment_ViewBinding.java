/*
 * Looks up LiveTvFragment's WebView and progress bar by id and assigns them to its fields. unbind
 * nulls both and throws if it is called again.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class LiveTvFragment_ViewBinding implements Unbinder {
  private LiveTvFragment target;

  @UiThread
  public LiveTvFragment_ViewBinding(LiveTvFragment target, View source) {
    this.target = target;

    // onCreateView configures webview right after binding, so both lookups must succeed before any
    // setting is applied.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTvFragment target = this.target;
    if (target == null) {
		throw new IllegalStateException("Bindings already cleared.");
	}
	this.target = null;

    target.webview = null;
    target.progressBar = null;
  }
}
