/*
 * Lets Compose rerun one of two composables with captured arguments: the constructor stores an
 * owner, an AppContent and two ints, and invoke unboxes the changed flags and forwards everything
 * with the composer. Kind 0 treats the owner as a CommonView and calls updateAppTabBar; any other
 * kind treats it as WebViewParams and calls WebViewKt.recomposeWebView.
 */
package com.dravevel.view;

import kotlin.jvm.functions.Function2;

import content.AppContent;

/**
 * Recomposition callback; {@code kind} selects the composable to rerun.
 */
public final class ViewComposeAdapter implements Function2 {

  public final Object owner;

  public final int intArg1;

  public final AppContent stateHolder;

  public final int intArg2;

  public final int kind;

  /**
   * The owner's type must match kindValue, since invoke casts it without checking.
   */
  public ViewComposeAdapter(Object target, AppContent content, int first, int second, int kindValue) {
    kind = kindValue;
    owner = target;
    stateHolder = content;
    intArg1 = first;
    intArg2 = second;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    switch (kind) {
      case 0:
        final CommonView commonview = (CommonView) owner;
        final androidx.compose.runtime.Composer composer =
        (androidx.compose.runtime.Composer) composerArg;
        final int changed =
        (Integer) changedArg;
        return CommonView.updateAppTabBar(commonview, stateHolder, intArg1, intArg2, composer, changed);
      default:
        final WebViewParams webviewparams = (WebViewParams) owner;
        final androidx.compose.runtime.Composer webComposer =
        (androidx.compose.runtime.Composer) composerArg;
        final int webChanged =
        (Integer) changedArg;
        return WebViewKt.recomposeWebView(webviewparams, stateHolder, intArg1, intArg2, webComposer, webChanged);
    }
  }
}
