/*
 * Checks that the Seznam subclass hands out its own iterator and that it still walks the chain
 * correctly after removals at the start, in the middle and at the end, followed by an append.
 */
package Seznam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class AbstrDoubleListTest {

    @Test
    public void iteratorProchaziSeznamPoOdebrani() {
        AbstrDoubleList<String> seznam = new AbstrDoubleList<>();
        for (String s : new String[]{"a", "b", "c", "d"}) {
            seznam.vlozPosledni(s);
        }
        // After b, a and d are removed only c remains, so appending e checks that posledni was
        // reset to c.
        seznam.odeber("b");
        seznam.odeber("a");
        seznam.odeber("d");
        seznam.vlozPosledni("e");

        Iterator<Object> it = seznam.iterator();
        assertEquals(AbstrDoubleList.IteratorSeznamu.class, it.getClass());
        List<Object> data = new ArrayList<>();
        while (it.hasNext()) {
            data.add(it.next());
        }
        assertEquals(List.of("c", "e"), data);
        // Another next after the end throws instead of returning null.
        assertThrows(ArrayIndexOutOfBoundsException.class, it::next);
    }
}
