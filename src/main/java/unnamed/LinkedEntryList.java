/*
 * Doubly linked list of key–value entries with linear key lookup. Every iterator it hands out is
 * kept in a weak map, and remove reports each removed entry to all live iterators before unlinking
 * it. Equality, hashing and the text form all walk the entries through such iterators, so those
 * calls register iterators too.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryList implements Iterable {
    public LinkedEntry first;
    public LinkedEntry last;
    public int size = 0;
    // Live iterators, told about every removed entry.
    public final WeakHashMap iterators = new WeakHashMap();

    /**
     * Linear scan from the head; returns null when no key matches, and throws NullPointerException
     * if an entry's key is null.
     */
    public LinkedEntry findEntry(Object obj) {
        LinkedEntry entry = this.first;
        while (entry != null && !entry.key.equals(obj)) {
            entry = entry.next;
        }
        return entry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryList)) {
            return false;
        }
        LinkedEntryList linkedEntryList = (LinkedEntryList) obj;
        // A size check comes first, so lists of different lengths fail without walking their
        // entries.
        if (this.size != linkedEntryList.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = linkedEntryList.iterator();
        while (((EntryIterator) it).hasNext() && ((EntryIterator) it2).hasNext()) {
            Map.Entry entry = (Map.Entry) ((EntryIterator) it).next();
            Object next = ((EntryIterator) it2).next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // Lists are equal only when both iterators run out together after every pair matched.
        return (((EntryIterator) it).hasNext() || ((EntryIterator) it2).hasNext()) ? false : true;
    }

    public Object remove(Object obj) {
        LinkedEntry findEntry = findEntry(obj);
        if (findEntry == null) {
            return null;
        }
        this.size--;
        // Listeners receive the entry while its links are still intact, before the unlinking below
        // changes them.
        if (!this.iterators.isEmpty()) {
            Iterator it = this.iterators.keySet().iterator();
            while (it.hasNext()) {
                ((EntryRemovalListener) it.next()).onEntryRemoved(findEntry);
            }
        }
        LinkedEntry previous = findEntry.previous;
        LinkedEntry next = findEntry.next;
        // Removing the head moves first to the next entry, and removing the tail moves last back
        // to the previous entry.
        if (previous != null) {
            previous.next = next;
        } else {
            this.first = next;
        }
        LinkedEntry following = findEntry.next;
        if (following != null) {
            following.previous = previous;
        } else {
            this.last = previous;
        }
        // The removed entry's links are cleared so it no longer points into the list.
        findEntry.next = null;
        findEntry.previous = null;
        // An absent key gives null, the same result as a key whose value is null.
        return findEntry.value;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (((EntryIterator) it).hasNext()) {
            // Summing entry hashes makes the result independent of entry order.
            i += ((Map.Entry) ((EntryIterator) it).next()).hashCode();
        }
        return i;
    }

    @Override
    public final Iterator iterator() {
        EntryIterator entryIterator = new EntryIterator(this.first, this.last, 0);
        // Weak keys let iterators that are no longer used be collected; the stored Boolean is
        // never read.
        this.iterators.put(entryIterator, Boolean.FALSE);
        return entryIterator;
    }

    @Override
    public final String toString() {
        // Output is each entry's own text, joined by ", " inside square brackets.
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (((EntryIterator) it).hasNext()) {
            sb.append(((Map.Entry) ((EntryIterator) it).next()).toString());
            if (((EntryIterator) it).hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
