/*
 * Runs one share-menu action on a captured value chosen by kind: kinds 0, 1 and 2 cast it to
 * AppShareDTO for runShareAction, shareToWechatFriend or shareToWechatZone, and any other kind
 * casts it to Function0 for invokeShareAction. The constructor's value must fit the kind or the
 * cast throws.
 */
package com.dravevel.view;

import com.dravevel.data.dto.AppShareDTO;

import kotlin.jvm.functions.Function0;

/**
 * Share menu action capturing a value; {@code kind} selects the action.
 */
public final class ShareMenuSupplier implements Function0 {

  public final Object shareData;

  public final int kind;

  public ShareMenuSupplier(Object data, int kindValue) {
    kind = kindValue;
    shareData = data;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return CommonView$ShareMenu$3.runShareAction(
        (AppShareDTO) shareData);
      case 1:
        return CommonView.shareToWechatFriend(
        (AppShareDTO) shareData);
      case 2:
        return CommonView.shareToWechatZone(
        (AppShareDTO) shareData);
      default:
        return CommonView.invokeShareAction(
        (Function0) shareData);
    }
  }
}
