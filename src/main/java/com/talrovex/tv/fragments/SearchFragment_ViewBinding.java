/*
 * Finds the search screen's views in an inflated layout and stores them in fields of a
 * SearchFragment, then releases them again when unbound. The constructor fills twelve fields from
 * the source view, and unbind nulls the same twelve. The binding keeps its target only until
 * unbind runs, so each binding can be unbound once.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. A null value marks a binding whose unbind has already run.
   */
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup must find the id with the given type or it throws. The quoted description, such
    // as "field 'mSearchList'", names the field in that error message.
    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mSearchList'", RecyclerView.class);
    target.mTrendingRecyclerView = Utils.findRequiredViewAsType(source, R.id.TrendingRecyclerView, "field 'mTrendingRecyclerView'", RecyclerView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'mSearchEditText'", MyEditText.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", AppCompatImageView.class);
    target.mSearchCount = Utils.findRequiredViewAsType(source, R.id.search_count, "field 'mSearchCount'", MyTextView.class);
    target.resentSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.resentSearchRecyclerView, "field 'resentSearchRecyclerView'", RecyclerView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.no_search_result_container, "field 'mNoResultView'", RelativeLayout.class);
    target.mErrorSearchText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorSearchText'", MyTextView.class);
    target.msearch_voice_btn = Utils.findRequiredViewAsType(source, R.id.voice_search, "field 'msearch_voice_btn'", AppCompatImageView.class);
    target.clearAll = Utils.findRequiredViewAsType(source, R.id.clearAll, "field 'clearAll'", MyTextView.class);
    target.clear_search = Utils.findRequiredViewAsType(source, R.id.clear_search, "field 'clear_search'", GradientTextView.class);
    target.resentSearchView = Utils.findRequiredViewAsType(source, R.id.resentSearchView, "field 'resentSearchView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind on the same binding fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding is spent from this point on.
    this.target = null;

    // Drops the fragment's references to these views so they are not held after unbind. Use of any
    // of these fields afterwards sees null.
    target.mSearchList = null;
    target.mTrendingRecyclerView = null;
    target.mSearchEditText = null;
    target.mClose = null;
    target.mSearchCount = null;
    target.resentSearchRecyclerView = null;
    target.mNoResultView = null;
    target.mErrorSearchText = null;
    target.msearch_voice_btn = null;
    target.clearAll = null;
    target.clear_search = null;
    target.resentSearchView = null;
  }
}
