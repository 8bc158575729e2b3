package app.dispatch;

public abstract class ConstraintBits {
    public static final int ZERO;
    /**
     * With all four fields zero, the packed value is the top bit alone.
     */
    public static final long PACKED_ZERO;

    static {
        ZERO = 0;
        long zero = 0;
        // four 15-bit fields plus the top flag bit
        PACKED_ZERO = zero << 45 | (zero << 15 | zero | zero << 30) | 0x8000000000000000L;
    }
}
