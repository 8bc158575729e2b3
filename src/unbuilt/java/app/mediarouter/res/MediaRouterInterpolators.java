package app.mediarouter.res;

/** Resource ids of the media router's interpolators. */
public final class MediaRouterInterpolators {

  /**
   * These fields are the interpolator's resource ids, not the curves themselves.
   */
  public static int mr_fast_out_slow_in = 2131492878;
  public static int mr_linear_out_slow_in = 2131492879;

  private MediaRouterInterpolators() {}
}
