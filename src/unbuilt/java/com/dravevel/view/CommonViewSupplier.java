package com.dravevel.view;

import kotlin.jvm.functions.Function0;

/**
 * Share menu action without captured values; {@code kind} selects the action.
 */
public final class CommonViewSupplier implements Function0 {

  public final int kind;

  public CommonViewSupplier(int kindValue) {
    kind = kindValue;
  }

  @Override
  public final Object invoke() {
    // Only 0 and 1 have their own actions; any other value dismisses the menu.
    switch (kind) {
      case 0:
        return CommonView$ShareMenu$3.closeShareDialog();
      case 1:
        return CommonView.copyShareLink();
      default:
        return CommonView.dismissShareMenu();
    }
  }
}
