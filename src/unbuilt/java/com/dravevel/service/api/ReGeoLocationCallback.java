/*
 * Receives reverse-geocoded locations from the AMap location library and hands each one unchanged
 * to AMapService.logLocation.
 */
package com.dravevel.service.api;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.IReGeoLocationCallback;

/**
 * Forwards reverse-geocoded locations to {@link AMapService}.
 */
public final class ReGeoLocationCallback implements IReGeoLocationCallback {

  @Override
  public final void onReGeoLocation(AMapLocation loc) {
    AMapService.logLocation(loc);
  }
}
