/*
 * Groups the media router's text appearance, theme, theme overlay and button widget style ids as
 * static non-final int fields in a class that cannot be instantiated.
 */
package app.mediarouter.res;

/** Resource ids of the media router's styles and themes. */
public final class MediaRouterStyles {

  /**
   * The nine text appearance ids run consecutively from 2131886655 to 2131886663.
   */
  public static int TextAppearance_MediaRouter_Dynamic_Body = 2131886655;
  public static int TextAppearance_MediaRouter_Dynamic_Body_Light = 2131886656;
  public static int TextAppearance_MediaRouter_Dynamic_Header = 2131886657;
  public static int TextAppearance_MediaRouter_Dynamic_Header_Light = 2131886658;
  public static int TextAppearance_MediaRouter_Dynamic_Metadata_PrimaryText = 2131886659;
  public static int TextAppearance_MediaRouter_Dynamic_Metadata_SecondaryText = 2131886660;
  public static int TextAppearance_MediaRouter_PrimaryText = 2131886661;
  public static int TextAppearance_MediaRouter_SecondaryText = 2131886662;
  public static int TextAppearance_MediaRouter_Title = 2131886663;
  /**
   * Overlay ids sit above the theme ids that follow, 2131886891 against 2131886772.
   */
  public static int ThemeOverlay_MediaRouter_Dark = 2131886891;
  public static int ThemeOverlay_MediaRouter_Light = 2131886892;
  public static int Theme_MediaRouter = 2131886772;
  public static int Theme_MediaRouter_Light = 2131886773;
  /**
   * Field order does not follow id order: this one is 2131886775 and the next is 2131886774.
   */
  public static int Theme_MediaRouter_LightControlPanel = 2131886775;
  public static int Theme_MediaRouter_Light_DarkControlPanel = 2131886774;
  public static int Widget_MediaRouter_Light_MediaRouteButton = 2131887276;
  public static int Widget_MediaRouter_MediaRouteButton = 2131887277;

  private MediaRouterStyles() {}
}
