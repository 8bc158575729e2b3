/*
 * Memoizing supplier that replaces its delegate with a shared sentinel once the value is computed,
 * so the delegate reference is dropped after the first get.
 */
package app.profile;

import androidx.media3.exoplayer.analytics.y_2;

public final class VolatileMemoizer implements Supplier {
    public static final y_2 UNINITIALIZED = new y_2(1);
    public final Object lock;
    public volatile Supplier delegate;
    public Object value;

    public VolatileMemoizer(Supplier supplier) {
        this.lock = new Object();
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        // Double-checked on the volatile delegate: value is written before the sentinel, so a
        // thread that sees the sentinel also sees the value, and only one thread calls the
        // delegate.
        if (this.delegate != UNINITIALIZED) {
            synchronized (this.lock) {
                if (this.delegate != UNINITIALIZED) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.delegate = UNINITIALIZED;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object supplier = this.delegate;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // Before the first get, the delegate itself is printed.
        if (supplier == UNINITIALIZED) {
            supplier = "<supplier that returned " + this.value + ">";
        }
        return sb.append(supplier).append(")").toString();
    }
}
