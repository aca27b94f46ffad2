// Stand-in for androidx.collection.MapCollections (package-private in androidx.collection 1.1.0, so the copies here cannot extend it): the key, value and entry views of an array-backed map, read and written through the index-based members a subclass supplies.
package support.collections;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public abstract class MapCollections<K, V> {
    Set<Map.Entry<K, V>> entrySet;
    Set<K> keySet;
    Collection<V> values;

    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    public abstract Map<K, V> getMap();

    public abstract void put(K key, V value);

    public abstract V setValue(int index, V value);

    public abstract void removeAt(int offset);

    public abstract int size();

    // row 0 = key, row 1 = value of entry pos
    public abstract Object getItem(int pos, int row);

    public abstract void clear();

    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> keys) {
        for (Object key : keys) {
            if (!map.containsKey(key)) return false;
        }
        return true;
    }

    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> keys) {
        int before = map.size();
        for (Object key : keys) map.remove(key);
        return before != map.size();
    }

    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> keys) {
        return map.keySet().removeIf(key -> !keys.contains(key));
    }

    /** Walks the entries by index; remove() drops the entry last returned. */
    abstract class IndexIterator<T> implements Iterator<T> {
        int index;
        boolean canRemove;

        abstract T at(int i);

        @Override
        public boolean hasNext() {
            return index < size();
        }

        @Override
        public T next() {
            if (!hasNext()) throw new NoSuchElementException();
            canRemove = true;
            return at(index++);
        }

        @Override
        public void remove() {
            if (!canRemove) throw new IllegalStateException();
            canRemove = false;
            removeAt(--index);
        }
    }

    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, V>> entrySet() {
        if (entrySet == null) {
            entrySet = new AbstractSet<Map.Entry<K, V>>() {
                @Override
                public Iterator<Map.Entry<K, V>> iterator() {
                    return new IndexIterator<Map.Entry<K, V>>() {
                        @Override
                        Map.Entry<K, V> at(int i) {
                            // setValue on the entry writes through to the map
                            return new AbstractMap.SimpleEntry<K, V>((K) getItem(i, 0), (V) getItem(i, 1)) {
                                @Override
                                public V setValue(V value) {
                                    MapCollections.this.setValue(i, value);
                                    return super.setValue(value);
                                }
                            };
                        }
                    };
                }

                @Override
                public int size() {
                    return MapCollections.this.size();
                }

                @Override
                public boolean contains(Object o) {
                    if (!(o instanceof Map.Entry)) return false;
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                    int i = indexOfKey(e.getKey());
                    return i >= 0 && Objects.equals(getItem(i, 1), e.getValue());
                }

                @Override
                public boolean add(Map.Entry<K, V> e) {
                    // Adding an entry here puts it into the map. The androidx entry set throws
                    // UnsupportedOperationException from add.
                    if (contains(e)) return false;
                    put(e.getKey(), e.getValue());
                    return true;
                }

                @Override
                public void clear() {
                    MapCollections.this.clear();
                }
            };
        }
        return entrySet;
    }

    @SuppressWarnings("unchecked")
    public Set<K> keySet() {
        if (keySet == null) {
            keySet = new AbstractSet<K>() {
                @Override
                public Iterator<K> iterator() {
                    return new IndexIterator<K>() {
                        @Override
                        K at(int i) {
                            return (K) getItem(i, 0);
                        }
                    };
                }

                @Override
                public int size() {
                    return MapCollections.this.size();
                }

                @Override
                public boolean contains(Object o) {
                    return indexOfKey(o) >= 0;
                }

                @Override
                public boolean remove(Object o) {
                    int i = indexOfKey(o);
                    if (i < 0) return false;
                    removeAt(i);
                    return true;
                }

                @Override
                public void clear() {
                    MapCollections.this.clear();
                }
            };
        }
        return keySet;
    }

    @SuppressWarnings("unchecked")
    public Collection<V> values() {
        if (values == null) {
            values = new AbstractCollection<V>() {
                @Override
                public Iterator<V> iterator() {
                    return new IndexIterator<V>() {
                        @Override
                        V at(int i) {
                            return (V) getItem(i, 1);
                        }
                    };
                }

                @Override
                public int size() {
                    return MapCollections.this.size();
                }

                @Override
                public boolean contains(Object o) {
                    return indexOfValue(o) >= 0;
                }

                @Override
                public boolean remove(Object o) {
                    int i = indexOfValue(o);
                    if (i < 0) return false;
                    removeAt(i);
                    return true;
                }

                @Override
                public void clear() {
                    MapCollections.this.clear();
                }
            };
        }
        return values;
    }
}
