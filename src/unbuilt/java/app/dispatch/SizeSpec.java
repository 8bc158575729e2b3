/*
 * Spec that carries an integer dimension type, plus a static helper that unpacks 15-bit fields
 * from a packed long.
 */
package app.dispatch;

import locals.ComputeHolder;
import locals.Spec;

public final class SizeSpec implements Spec {
    public final int dimenType;

    public SizeSpec(int dimenType) {
        this.dimenType = dimenType;
    }

    /**
     * Type 1 gives 16; every other type, including 0, gives 8.
     */
    public int getPadding() {
        return this.dimenType != 1 ? 8 : 16;
    }

    @Override
    public Object compute(ComputeHolder spec) {
        return spec.block.invoke();
    }

    // reads the 15-bit field at position idx of a packed value
    public static final int extractSize(int idx, long packedSize) {
        int zero = ConstraintBits.ZERO;
        // Example: idx 2 shifts right by 30 bits, and the 0x7FFF mask then keeps what were bits 30
        // to 44.
        return (int) ((packedSize >> (idx * 15)) & 0x7FFF);
    }
}
