/*
 * Measure-policy base whose four intrinsic size queries all throw IllegalStateException. The
 * methods are final, so a subclass cannot supply intrinsics and can only provide measure. Any
 * caller that asks a layout using such a policy for an intrinsic width or height fails at that
 * call, whatever the arguments.
 */
package app.dispatch;

import java.util.List;
import layout.IntrinsicMeasureScope;
import layout.MeasurePolicy;

public abstract class UndefinedIntrinsicsPolicy implements MeasurePolicy {
    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope,
                                       List measurables, int height
    ) {
        throw new IllegalStateException(
                "Undefined intrinsics block and it is required"
        );
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope,
                                       List measurables, int height
    ) {
        throw new IllegalStateException(
                "Undefined intrinsics block and it is required"
        );
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope,
                                        List measurables, int width
    ) {
        throw new IllegalStateException(
                "Undefined intrinsics block and it is required"
        );
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope,
                                        List measurables, int width
    ) {
        throw new IllegalStateException(
                "Undefined intrinsics block and it is required"
        );
    }
}
