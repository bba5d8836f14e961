/*
 * Read-only iterator over the longs from first to last, moving by step in either direction, that
 * ends on the element equal to last.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class LongRangeIterator implements Iterator, KMappedMarker {
    public final long step;
    public final long end;
    public boolean hasMore;
    public long current;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        // The range is empty when a positive step has first past last, or when a non-positive step
        // has first below last.
        this.hasMore = this.step > 0 ? first <= last : first >= last;
        // An empty range parks current at last, so next goes to the end branch and reports that no
        // element is left.
        this.current = !this.hasMore ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        long value = this.current;
        // Iteration stops only when current equals end, so last must be first plus a whole number
        // of steps. Example: 1, 5, 2 yields 1, 3, 5.
        if (value != this.end) {
            this.current = this.step + value;
        } else {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        }
        return Long.valueOf(value);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
