/*
 * Wraps the views of the activity_webview layout in one object with typed fields. The inflate
 * methods inflate the layout and pass its root to bind; callers can also call bind directly on a
 * root they inflated themselves. bind looks up six child views by id and builds the instance
 * through the private constructor. The root fills two fields, rootView and webviewBox. All fields
 * are final, so a binding keeps the same views for its lifetime.
 */
package com.dravevel.databinding;

import com.dravevel.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the activity_webview layout.
 */
public final class ActivityWebviewBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and as webviewBox.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.Button backBtn;

  @androidx.annotation.NonNull
  public final com.dravevel.view.webview.AppWebView browser;

  @androidx.annotation.NonNull
  public final com.wang.avi.AVLoadingIndicatorView loading;

  @androidx.annotation.NonNull
  public final android.widget.TextView pageTitle;

  @androidx.annotation.NonNull
  public final android.widget.Button shareBtn;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tabBar;

  /**
   * This is not a child lookup: bind fills it with the root view itself.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout webviewBox;

  private ActivityWebviewBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.Button backBtn,
      @androidx.annotation.NonNull com.dravevel.view.webview.AppWebView browser,
      @androidx.annotation.NonNull com.wang.avi.AVLoadingIndicatorView loading,
      @androidx.annotation.NonNull android.widget.TextView pageTitle,
      @androidx.annotation.NonNull android.widget.Button shareBtn,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout tabBar,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout webviewBox) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.browser = browser;
    this.loading = loading;
    this.pageTitle = pageTitle;
    this.shareBtn = shareBtn;
    this.tabBar = tabBar;
    this.webviewBox = webviewBox;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because addView is then called on it.
   */
  @androidx.annotation.NonNull
  public static ActivityWebviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from it without
    // attaching. The attach, when asked for, then happens exactly once, below.
    android.view.View root = inflater.inflate(com.dravevel.R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityWebviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found.
    // Only a run where all six lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.back_btn;
      android.widget.Button backBtn = (android.widget.Button) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.browser;
      com.dravevel.view.webview.AppWebView browser = (com.dravevel.view.webview.AppWebView) ViewBindings.findChildViewById(rootView, id);
      if (browser == null) {
        break missingId;
      }

      id = R.id.loading;
      com.wang.avi.AVLoadingIndicatorView loading = (com.wang.avi.AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.page_title;
      android.widget.TextView pageTitle = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.share_btn;
      android.widget.Button shareBtn = (android.widget.Button) ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      androidx.constraintlayout.widget.ConstraintLayout tabBar = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here and in the return below. A root of any other
      // type throws ClassCastException, not the NullPointerException used for missing children.
      androidx.constraintlayout.widget.ConstraintLayout webviewBox = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      return new ActivityWebviewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, backBtn,
          browser, loading, pageTitle, shareBtn, tabBar, webviewBox);
    }
    // For example, if tab_bar is absent, id is still R.id.tab_bar here, so the message ends with
    // the full package:type/entry name that the resources give for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
