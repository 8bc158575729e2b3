/*
 * Builds a table with one slot per LayoutState constant and sets slot 4 to 1; if NoSuchFieldError
 * is thrown, the table stays all zeros.
 */
package app.dispatch;

public abstract class EnumMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LayoutState.values().length];
        try {
            LayoutState measuring = LayoutState.Measuring;
            mapping[4] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
