/*
 * Mutable int counter with value-based equality: two counters are equal when their counts match,
 * and hashCode follows count, so changing count also changes the hash.
 */
package counters;

public final class DeltaCounter {
    public int count;

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof DeltaCounter)) return false;

        DeltaCounter that = (DeltaCounter) object;
        return this.count == that.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public final String toString() {
        return "DeltaCounter(count=" + this.count + ')';
    }
}
