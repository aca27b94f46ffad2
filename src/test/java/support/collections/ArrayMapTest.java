package support.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrayMapTest {
    @Test
    public void viewsReadAndWriteTheMap() {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), map.keySet());

        for (Map.Entry<String, Integer> e : map.entrySet()) {
            e.setValue(e.getValue() * 10);
        }
        assertEquals(Integer.valueOf(20), map.get("b"));

        assertTrue(map.values().remove(30));
        assertFalse(map.containsKey("c"));

        assertTrue(map.retainAllKeys(Collections.singleton("b")));
        assertEquals(Collections.singletonMap("b", 20), map);
        assertTrue(map.values().contains(20));
    }
}
