/*
 * Caches the first result of a delegate supplier and returns it on every later get.
 */
package app.profile;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {
    private static final long serialVersionUID = 0;
    public final Supplier delegate;
    public transient Object lock;
    /**
     * Written only after value, inside the lock; because it is volatile, a thread that reads true
     * also sees the stored value.
     */
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizingSupplier(Supplier supplier) {
        this.lock = new Object();
        this.delegate = supplier;
    }

    /**
     * The lock is transient, so deserialization must recreate it; initialized and value are
     * transient too, so a deserialized copy calls the delegate again.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        this.lock = new Object();
    }

    @Override
    public final Object get() {
        // Double-checked locking: the unlocked read keeps the cached path free of locking, and the
        // second check inside the lock ensures only one thread calls the delegate.
        if (!this.initialized) {
            synchronized (this.lock) {
                if (!this.initialized) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        Object obj;
        // Prints the cached value once it has been computed, and the delegate itself before that.
        if (this.initialized) {
            obj = "<supplier that returned " + this.value + ">";
        } else {
            obj = this.delegate;
        }
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
