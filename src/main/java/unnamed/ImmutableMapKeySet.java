/*
 * Set view of an immutable map's keys. Iteration, array copying and the list view all go through
 * the supplied key list, while membership tests use a map lookup and size reports the map's entry
 * count.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableMapKeySet extends BaseImmutableSet {
    public final transient HashImmutableMap map;
    public final transient BaseImmutableList list;

    public ImmutableMapKeySet(HashImmutableMap map, BaseImmutableList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        return this.list.copyInto(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final BaseImmutableCollection asList() {
        return this.list;
    }

    @Override
    public final int size() {
        // Assumes the key list and the map hold the same number of entries.
        return this.map.mapSize;
    }
}
