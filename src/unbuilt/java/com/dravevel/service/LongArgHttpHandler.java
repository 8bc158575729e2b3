/*
 * Carries a long value into an HTTP configuration step: invoke passes it with the target to
 * HttpService.configureHttpClient when kind is 0, casting the target to HttpRequest, and otherwise
 * to configureTimeout, casting it to HttpResponse.
 */
package com.dravevel.service;

import httprequest.HttpRequest;

import kotlin.jvm.functions.Function1;

import httpresponse.HttpResponse;

/**
 * HTTP configuration callback capturing a long value; {@code kind} selects the target.
 */
public final class LongArgHttpHandler implements Function1 {

  public final int kind;

  public final long timestamp;

  public LongArgHttpHandler(long value, int kindValue) {
    kind = kindValue;
    timestamp = value;
  }

  @Override
  public final Object invoke(Object target) {
    switch (kind) {
      case 0:
        return HttpService.configureHttpClient(timestamp,
        (HttpRequest) target);
      default:
        return HttpService.configureTimeout(timestamp,
        (HttpResponse) target);
    }
  }
}
