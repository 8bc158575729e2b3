package com.dravevel.view;

import kotlin.jvm.functions.Function2;

/**
 * Share result callback taking a success flag and an error; {@code kind} selects the handler.
 */
public final class ThrowableFlagHandler implements Function2 {

  public final int kind;

  public ThrowableFlagHandler(int kindValue) {
    kind = kindValue;
  }

  @Override
  public final Object invoke(Object flagArg, Object errorArg) {
    final int selected = kind;
    // A null flag throws NullPointerException on unboxing; the throwable may be null and is passed
    // on as is.
    final boolean flag = (Boolean) flagArg;
    final Throwable throwable = (Throwable) errorArg;
    // Only 0 logs a zone share error; any other kind logs a friend share error.
    switch (selected) {
      case 0:
        return CommonView.logZoneShareError(throwable, flag);
      default:
        return CommonView.logFriendShareError(throwable, flag);
    }
  }
}
