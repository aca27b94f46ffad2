/*
 * Adds the java.util.Map interface on top of SimpleArrayMap. The key, value and entry views come
 * from one MapCollections helper that is created on first use, while the bulk key checks and
 * removals go to static MapCollections methods.
 */
package support.collections;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    @Nullable
    public MapCollections<K, V> collection;

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(SimpleArrayMap<K, V> map) {
        super(map);
    }

    public ArrayMap() {
    }

    private MapCollections<K, V> getCollection() {
        if (this.collection == null) {
            // The helper is created once and cached, so entrySet, keySet and values share it, and
            // each view reads and writes this map through it.
            this.collection = new MapCollection(this);
        }
        return this.collection;
    }

    public boolean containsAllKeys(@NonNull Collection<?> collection) {
        return MapCollections.containsAllKeys(this, collection);
    }

    public boolean removeAllKeys(@NonNull Collection<?> collection) {
        return MapCollections.removeAllKeys(this, collection);
    }

    public boolean retainAllKeys(@NonNull Collection<?> collection) {
        return MapCollections.retainAllKeys(this, collection);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollection().entrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollection().keySet();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Reserving room for the combined size avoids repeated array growth; when keys overlap,
        // the capacity ends up larger than the final size.
        ensureCapacity(size() + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        return getCollection().values();
    }
}
