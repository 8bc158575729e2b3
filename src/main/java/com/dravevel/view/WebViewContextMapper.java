package com.dravevel.view;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Creates the web view for a context, loading the captured page URL.
 */
public final class WebViewContextMapper implements Function1 {

  public final String pageUrl;

  public WebViewContextMapper(String url) {
    pageUrl = url;
  }

  @Override
  public final Object invoke(Object context) {
    // The URL is fixed at construction; each call creates a new web view for the given context.
    final String url = pageUrl;
    return WebViewKt.createWebView((Context) context, url);
  }
}
