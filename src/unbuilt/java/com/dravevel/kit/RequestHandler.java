/*
 * Applies a captured endpoint string to a Request: kind 0 hands both to
 * HttpKit.applyAppVersionQuery, any other kind to WechatService.buildAccessTokenRequest, and
 * invoke returns that call's result.
 */
package com.dravevel.kit;

import com.dravevel.data.vo.Request;
import com.dravevel.service.api.WechatService;

import kotlin.jvm.functions.Function1;

/**
 * Request builder callback; {@code kind} selects the handler for the captured endpoint.
 */
public final class RequestHandler implements Function1 {

  public final String endpoint;

  public final int kind;

  public RequestHandler(String endpointValue, int kindValue) {
    kind = kindValue;
    endpoint = endpointValue;
  }

  @Override
  public final Object invoke(Object request) {
    switch (kind) {
      case 0:
        return HttpKit.applyAppVersionQuery(endpoint,
        (Request) request);
      default:
        return WechatService.buildAccessTokenRequest(endpoint,
        (Request) request);
    }
  }
}
