/*
 * Holds integer resource ids as static fields in a class that cannot be instantiated.
 */
package app.mediarouter.res;

/** Resource ids of the media router's integer values. */
public final class MediaRouterIntegers {

  /**
   * Not final, so each id is read at run time, not inlined into callers.
   */
  public static int mr_cast_volume_slider_layout_animation_duration_ms = 2131427378;

  public static int mr_controller_volume_group_list_animation_duration_ms = 2131427379;

  public static int mr_controller_volume_group_list_fade_in_duration_ms = 2131427380;

  public static int mr_controller_volume_group_list_fade_out_duration_ms = 2131427381;

  public static int mr_update_routes_delay_ms = 2131427382;

  private MediaRouterIntegers() {}
}
