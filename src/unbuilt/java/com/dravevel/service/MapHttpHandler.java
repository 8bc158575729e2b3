/*
 * Carries a map into an HTTP step: kind 0 passes it with the target, cast to ServiceRequest, to
 * HttpService.setRequestHeaders; any other kind casts the target to ServiceResponse for
 * buildFormData. The target's type must fit kind or the cast throws.
 */
package com.dravevel.service;

import servicerequest.ServiceRequest;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import serviceresponse.ServiceResponse;

/**
 * HTTP configuration callback capturing a map; {@code kind} selects the target.
 */
public final class MapHttpHandler implements Function1 {

  public final int kind;

  public final Map params;

  public MapHttpHandler(Map values, int kindValue) {
    kind = kindValue;
    params = values;
  }

  @Override
  public final Object invoke(Object target) {
    switch (kind) {
      case 0:
        return HttpService.setRequestHeaders(params,
        (ServiceRequest) target);
      default:
        return HttpService.buildFormData(params,
        (ServiceResponse) target);
    }
  }
}
