/*
 * Singleton holding shared layout defaults: the default text style and four SizeMode values,
 * re-exposed under public constant names.
 */
package app.dispatch;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
    public static final TextStyle DEFAULT_STYLE = Styles.DEFAULT;

    /**
     * The publicly accessible size modes
     */
    public static final SizeMode MIN_SIZE = SizeMode.MIN;
    public static final SizeMode MAX_SIZE = SizeMode.MAX;
    public static final SizeMode FIXED_SIZE = SizeMode.FIXED;
    public static final SizeMode INTRINSIC_SIZE = SizeMode.INTRINSIC;
}
