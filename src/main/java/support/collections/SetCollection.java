/*
 * Adapts an ArraySet to the MapCollections contract by treating each element as both key and
 * value, so a lookup by key and a lookup by value find the same position.
 */
package support.collections;

import androidx.collection.ArraySet;

import java.util.Map;

/**
 * 用于操作{@link ArraySet}数据项集合的辅助类。
 */
public class SetCollection<E> extends MapCollections<E, E> {
   //定义一个set属性
    public final ArraySet<E> set;
    
    //构造方法：传入所操作的集合
    public SetCollection(ArraySet<E> set) {
        this.set = set;
    }

    @Override
    public int indexOfKey(Object key) {
        return set.indexOf(key);
    }

    @Override
    public int indexOfValue(Object value) {
        return set.indexOf(value);
    }

    //集合不是映射，不支持
    @Override
    public Map<E, E> getMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public void put(E key, E value) {
        // Only the key is added; the value argument is ignored because the element stands for
        // both.
        set.add(key);
    }

    @Override
    public E setValue(int index, E value) {
        // Elements cannot be replaced in place, because changing one would change its key.
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public void removeAt(int offset) {
        set.removeAt(offset);
    }

    //获取到集合的大小
    @Override
    public int size() {
        return set.size();
    }

    @Override
    public Object getItem(int pos, int row) {
        // The row is ignored, because the key row and the value row both return the element at
        // pos.
        return set.valueAt(pos);
    }

    @Override
    public void clear() {
        set.clear();
    }
}
