/*
 * Default intrinsic-size queries for a policy that only has to implement measure. Each of the four
 * methods wraps the given measurable in a MeasureSpec tagged Min or Max and Width or Height. It
 * packs the extent w into a constraint and runs measure with a new ScopedMeasurable built from the
 * density and its layout direction. It then reads back one dimension of the result: width for the
 * width queries, height for the height queries.
 */
package app.dispatch;

import layout.Measurable;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.MeasureSpec;
import layout.ScopedMeasurable;
import unit.Constraints;

public interface IntrinsicMeasurePolicy extends LifecycleObserver {
    public default int maxIntrinsicWidth(Density density, Measurable measurable, int w) {
        MeasureSpec measureSpec = new MeasureSpec(
                measurable,
                IntrinsicMode.Max,
                IntrinsicSize.Width,
                2
        );
        // For width queries, w is the second argument of Constraints.pack and 0 is the first; the
        // height queries swap that order and pass a different third argument, so keep each pair
        // matched when editing.
        final long unpackedConstraint = Constraints.pack(0, w, 7);
        final MeasureResult r = measure(
                new ScopedMeasurable(density, density.getLayoutDirection()),
                measureSpec,
                unpackedConstraint
        );
        return r.width();
    }

    public default int minIntrinsicWidth(Density density, Measurable measurable, int w) {
        MeasureSpec measureSpec = new MeasureSpec(
                measurable,
                IntrinsicMode.Min,
                IntrinsicSize.Width,
                2
        );
        long unpackedConstraint = Constraints.pack(0, w, 7);
        final MeasureResult r = measure(
                new ScopedMeasurable(density, density.getLayoutDirection()),
                measureSpec,
                unpackedConstraint
        );
        return r.width();
    }

    /**
     * Same path as the width queries, except that w is packed as the first argument and the
     * result's height is returned.
     */
    public default int minIntrinsicHeight(Density density, Measurable measurable, int w) {
        MeasureSpec measureSpec = new MeasureSpec(
                measurable,
                IntrinsicMode.Min,
                IntrinsicSize.Height,
                2
        );
        long unpackedConstraint = Constraints.pack(w, 0, 13);
        final MeasureResult r = measure(
                new ScopedMeasurable(density, density.getLayoutDirection()),
                measureSpec,
                unpackedConstraint
        );
        return r.height();
    }

    public default int maxIntrinsicHeight(Density density, Measurable measurable, int w) {
        MeasureSpec measureSpec = new MeasureSpec(
                measurable,
                IntrinsicMode.Max,
                IntrinsicSize.Height,
                2
        );
        long unpackedConstraint = Constraints.pack(w, 0, 13);
        final MeasureResult r = measure(
                new ScopedMeasurable(density, density.getLayoutDirection()),
                measureSpec,
                unpackedConstraint
        );
        return r.height();
    }

    /**
     * The one abstract hook; the default intrinsic methods pass it the MeasureSpec wrapper as the
     * measurable rather than the original measurable.
     */
    MeasureResult measure(MeasureScope scope, Measurable measurable, long unpackedConstraints);
}
