/*
 * Policy with no working path at all: measure throws IllegalStateException, and the inherited
 * intrinsic queries throw too.
 */
package app.dispatch;

import java.util.List;
import layout.MeasureResult;
import layout.MeasureScope;

public final class UndefinedMeasurePolicy extends UndefinedIntrinsicsPolicy {
    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope scope, List contents, long packedSize) {
        throw new IllegalStateException("Undefined measure and it is required");
    }
}
