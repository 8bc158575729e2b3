/*
 * Two shared layout constants: a SizeSpec of type 0, whose padding is 8, and the ConstantPolicy
 * singleton.
 */
package app.dispatch;

public abstract class LayoutConstants {
    public static final SizeSpec ZERO_SPEC = new SizeSpec(0);
    public static final ConstantPolicy DEFAULT_POLICY = ConstantPolicy.INSTANCE;
}
