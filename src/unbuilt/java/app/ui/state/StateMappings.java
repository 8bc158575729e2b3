/*
 * Builds one int table when the class first loads. Slot 2 holds 1, slot 0 holds 2, slot 1 holds 3
 * and slot 3 holds 4. The table's length equals the number of ActivationState constants.
 */
package app.ui.state;

public abstract class StateMappings {
    public static final int[] $EnumSwitchMapping$0;

    // Maps enum ordinals to the case numbers of a switch over ActivationState
    static {
        // Sized with values().length so that each ordinal has a slot. Any slot not set below stays
        // 0.
        int[] mapping = new int[ActivationState.values().length];
        // Each NoSuchFieldError is caught, so a missing enum constant leaves its slot at 0 instead
        // of making class loading fail.
        try {
            ActivationState state = ActivationState.Active;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ActivationState state = ActivationState.Active;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ActivationState state = ActivationState.Active;
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ActivationState state = ActivationState.Active;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
