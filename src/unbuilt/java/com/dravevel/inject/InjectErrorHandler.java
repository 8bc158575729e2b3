/*
 * Packs several three-argument callbacks into one class. The constructor stores a target and a
 * tag, and invoke switches on the tag to cast the target and arguments for the matching handler.
 * Tag 0 forwards a location result, tags 1 and 2 run cleanup on a job holder or a cancellable, and
 * any other tag passes the throwable to a dispatch function.
 */
package com.dravevel.inject;

import com.dravevel.kit.DispatchFunction1;

import concurrent.ActiveJobHolder;
import concurrent.Cancellable;
import concurrent.Listener;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Several three-argument callbacks sharing one class; {@code tag} selects the body.
 */
public final class InjectErrorHandler implements Function3 {

  public final int tag;

  public final Object receiver;

  public InjectErrorHandler(Object target, int kind) {
    tag = kind;
    receiver = target;
  }

  /**
   * Always builds the tag-1 cleanup variant around the given job holder.
   */
  public InjectErrorHandler(ActiveJobHolder activejobholder, Listener emitter) {
    this(activejobholder, 1);
  }

  @Override
  public final Object invoke(Object first, Object second, Object third) {
    switch (tag) {
      case 0:
        return LocationInject.onLocationResult(
        (Function1) receiver, (String) first, (String) second, (Throwable) third);
      case 1:
        final ActiveJobHolder activejobholder = (ActiveJobHolder) receiver;
        final Throwable throwable = (Throwable) first;
        final Unit unit = (Unit) second;
        final CoroutineContext coroutinecontext = (CoroutineContext) third;
        // Resets g for this holder to null first, then calls f with null; the result is always
        // Unit.
        ActiveJobHolder.g.set(activejobholder, null);
        activejobholder.f(null);
        return Unit.INSTANCE;
      case 2:
        final Cancellable cancellable = (Cancellable) receiver;
        final Throwable throwable1 = (Throwable) first;
        final Unit unit1 = (Unit) second;
        final CoroutineContext coroutinecontext1 = (CoroutineContext) third;
        cancellable.b();
        return Unit.INSTANCE;
      // Every tag other than 0, 1 and 2 lands here and hands only the throwable to the dispatch
      // function.
      default:
        final DispatchFunction1 dispatchfunction1 = (DispatchFunction1) receiver;
        final Throwable throwable2 = (Throwable) first;
        final CoroutineContext coroutinecontext2 = (CoroutineContext) third;
        dispatchfunction1.invoke(throwable2);
        return Unit.INSTANCE;
    }
  }
}
