package com.dravevel.service.api;

import kotlin.jvm.functions.Function0;

/**
 * Supplies default messages for the WeChat service; {@code kind} selects which one.
 */
public final class WechatSupplier implements Function0 {

  public final int kind;

  public WechatSupplier(int kindValue) {
    kind = kindValue;
  }

  @Override
  public final Object invoke() {
    // Kind 0 and 1 pick specific defaults; every other value returns the access token error.
    switch (kind) {
      case 0:
        // A fresh supplier per call site is cheap since only the kind is held.
        return WechatService$onLoginReceive$2.defaultNullMessage();
      case 1:
        return WechatService.getUserInfoDefaultError();
      default:
        return WechatService.getAccessTokenDefaultError();
    }
  }
}
