package support.collections;

import java.util.Map;

/**
 * Binds the shared MapCollections operations to one ArrayMap, so every change made through it
 * lands in that map.
 */
public class MapCollection<K, V> extends MapCollections<K, V> {
    public final ArrayMap<K, V> map;

    public MapCollection(ArrayMap<K, V> map) {
        this.map = map;
    }

    @Override
    public int indexOfKey(Object key) {
        return map.indexOfKey(key);
    }

    @Override
    public int indexOfValue(Object value) {
        // SimpleArrayMap keeps indexOfValue package-private, so search the values here.
        for (int i = 0; i < map.size(); i++) {
            if (value == null ? map.valueAt(i) == null : value.equals(map.valueAt(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Map<K, V> getMap() {
        return map;
    }

    @Override
    public void put(K key, V value) {
        map.put(key, value);
    }

    @Override
    public V setValue(int index, V value) {
        return map.setValueAt(index, value);
    }

    @Override
    public void removeAt(int offset) {
        map.removeAt(offset);
    }

    @Override
    public int size() {
        return map.size();
    }

    // 键值交替存放：row 为 0 取键，为 1 取值
    @Override
    public Object getItem(int pos, int row) {
        // For example, pos 3 with row 1 reads the value of the fourth entry.
        return row == 0 ? map.keyAt(pos) : map.valueAt(pos);
    }

    @Override
    public void clear() {
        map.clear();
    }
}
