/*
 * Splits a character sequence into an unmodifiable list of strings, using the separator held by
 * the given adapter.
 */
package app.profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Splitter {
    public final WrapperAdapter strategy;
    public final CharMatcher trimmer;
    public final int limit;

    /**
     * Uses no trimming and an effectively unlimited number of pieces.
     */
    public Splitter(WrapperAdapter wrapperAdapter) {
        this.strategy = wrapperAdapter;
        this.trimmer = NoneMatcher.INSTANCE;
        this.limit = Integer.MAX_VALUE;
    }

    public final List split(CharSequence charSequence) {
        // Both getClass calls throw NullPointerException early on a null input or a null strategy.
        charSequence.getClass();
        WrapperAdapter wrapperAdapter = this.strategy;
        wrapperAdapter.getClass();
        SplitterIterator splitterIterator = new SplitterIterator(wrapperAdapter, this, charSequence);
        ArrayList arrayList = new ArrayList();
        // Drains the iterator eagerly, so every piece is computed before split returns.
        while (true) {
            if (splitterIterator.hasNext()) {
                String str = (String) splitterIterator.next();
                arrayList.add(str);
            } else {
                return Collections.unmodifiableList(arrayList);
            }
        }
    }
}
