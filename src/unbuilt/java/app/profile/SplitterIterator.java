/*
 * Lazily yields the pieces of a character sequence cut at each occurrence of one separator
 * character. hasNext drives a small state machine and calls computeNext to produce the next piece,
 * which it caches in current. next hands out that piece and resets the state, so the following
 * hasNext computes again. offset is where the next search starts, and -1 means the input is used
 * up.
 */
package app.profile;

import app.cast.media.Preconditions;
import iterators.StateTable;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplitterIterator implements Iterator {
    public String current;
    public final WrapperAdapter config;
    /**
     * Pieces still allowed; once it reaches 1, the next piece takes the rest of the input.
     */
    public int limit;
    public int offset;
    /**
     * 3 marks the end of input, 1 a piece waiting in current and 4 a computation in progress; 2 is
     * set at construction and after each next.
     */
    public int state;
    public final CharMatcher trimmer;
    public final CharSequence toSplit;

    public SplitterIterator(WrapperAdapter wrapperAdapter, Splitter splitter, CharSequence charSequence) {
        this.state = 2;
        this.offset = 0;
        this.config = wrapperAdapter;
        this.trimmer = splitter.trimmer;
        this.limit = splitter.limit;
        this.toSplit = charSequence;
    }

    private String computeNext() {
        int nextStart = this.offset;
        while (true) {
            int separatorStart = this.offset;
            // offset -1 means the last piece has already been returned; state 3 tells hasNext
            // there is nothing more.
            if (separatorStart == -1) {
                this.state = 3;
                return null;
            }
            SingleCharMatcher separator = (SingleCharMatcher) this.config.value;
            CharSequence charSequence = this.toSplit;
            int length = charSequence.length();
            Preconditions.checkPositionIndex(separatorStart, length);
            // Linear scan for the next separator from offset; -1 means there is none before the
            // end.
            while (true) {
                if (separatorStart >= length) {
                    separatorStart = -1;
                    break;
                }
                if (separator.matches(charSequence.charAt(separatorStart))) {
                    break;
                }
                separatorStart++;
            }
            int end;
            // With no separator left, the piece runs to the end and the next call finishes;
            // otherwise it ends before the separator and the next search starts just after it.
            // Example with ',': a,,b yields a (offset 2), then an empty piece (offset 3), then b
            // (offset -1), so empty pieces are kept.
            if (separatorStart == -1) {
                end = charSequence.length();
                this.offset = -1;
            } else {
                end = separatorStart;
                this.offset = separatorStart + 1;
            }
            int separatorEnd = this.offset;
            if (separatorEnd == nextStart) {
                // an empty piece: step past the separator and search again
                separatorEnd++;
                this.offset = separatorEnd;
                if (separatorEnd > charSequence.length()) {
                    this.offset = -1;
                }
                continue;
            }
            // Trims matching characters from both ends; with the default NoneMatcher nothing is
            // removed.
            while (nextStart < end && this.trimmer.matches(charSequence.charAt(nextStart))) {
                nextStart++;
            }
            while (end > nextStart && this.trimmer.matches(charSequence.charAt(end - 1))) {
                end--;
            }
            int remaining = this.limit;
            if (remaining == 1) {
                // last allowed piece takes the rest of the input
                end = charSequence.length();
                this.offset = -1;
                while (end > nextStart && this.trimmer.matches(charSequence.charAt(end - 1))) {
                    end--;
                }
            } else {
                // Otherwise uses up one piece of the limit.
                this.limit = remaining - 1;
            }
            return charSequence.subSequence(nextStart, end).toString();
        }
    }

    @Override
    public final boolean hasNext() {
        int i = this.state;
        // A reentrant hasNext during computeNext, or any call after computeNext threw, finds state
        // 4 and fails.
        if (i == 4) {
            throw new IllegalStateException();
        }
        switch (StateTable.forState(i)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                // Sets 4 before computing so reentry is caught; a result of 3 means there is no
                // piece, and anything else marks the piece as ready.
                this.state = 4;
                this.current = computeNext();
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        String str;
        if (hasNext()) {
            // Clears the cached piece and resets the state, so the next call moves on.
            this.state = 2;
            str = this.current;
            this.current = null;
        } else {
            throw new NoSuchElementException();
        }
        return str;
    }

    @Override
    public final void remove() {
        // Read-only iterator: removal is not supported.
        throw new UnsupportedOperationException();
    }
}
