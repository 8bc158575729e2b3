/*
 * Lets Compose rerun a CommonView share-menu composable: the constructor captures the view, an int
 * and kind, and invoke unboxes the changed flags and calls updateShareMenu for kind 0 or
 * recomposeShareMenu otherwise, passing the captured values with the composer.
 */
package com.dravevel.view;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback for {@link CommonView}; {@code kind} selects the composable.
 */
public final class CommonViewComposeAdapter implements Function2 {

  public final CommonView view;

  public final int value;

  public final int kind;

  public CommonViewComposeAdapter(CommonView target, int valueArg, int kindValue) {
    kind = kindValue;
    view = target;
    value = valueArg;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    final int selected = kind;
    final Composer composer = (Composer) composerArg;
    final int changed = (Integer) changedArg;
    switch (selected) {
      case 0:
        return CommonView.updateShareMenu(view, value, composer, changed);
      default:
        return CommonView.recomposeShareMenu(view, value, composer, changed);
    }
  }
}
