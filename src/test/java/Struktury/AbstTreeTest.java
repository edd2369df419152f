/*
 * Tests the cursor-based tree: building a fixed six-node tree by moving the cursor, breadth-first
 * order before and after a new root, child access and leaf removal, and that invalid calls throw
 * while leaving the tree unchanged.
 */
package Struktury;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class AbstTreeTest {

    // A; pod nim B a C; pod B jsou D a E, pod C je F
    private static AbstTree<String> strom() throws Exception {
        // The first vlozList on an empty tree makes A the root and the cursor, and B and C become
        // its children. The cursor then visits B and C in turn to add their leaves and finally
        // returns to A.
        AbstTree<String> strom = new AbstTree<>();
        strom.vlozList("A");
        strom.vlozList("B");
        strom.vlozList("C");
        strom.zpristupniSyna(0);
        strom.vlozList("D");
        strom.vlozList("E");
        strom.zpristupniOtce();
        strom.zpristupniSyna(1);
        strom.vlozList("F");
        strom.zpristupniKoren();
        return strom;
    }

    private static List<Object> doSirky(AbstTree<String> strom) {
        List<Object> data = new ArrayList<>();
        Iterator it = strom.vytvorIteratorSirka();
        while (it.hasNext()) {
            data.add(it.next());
        }
        return data;
    }

    @Test
    public void iteratorSirkaProchaziStromPoUrovnich() throws Exception {
        AbstTree<String> strom = strom();
        assertEquals(6, strom.mohutnost());
        assertEquals(List.of("A", "B", "C", "D", "E", "F"), doSirky(strom));
        // The new root R sits above A, so breadth-first order starts with R and the rest follows
        // unchanged.
        strom.vlozKoren("R");
        assertEquals(List.of("R", "A", "B", "C", "D", "E", "F"), doSirky(strom));
    }

    @Test
    public void pohybAOdebiraniListu() throws Exception {
        AbstTree<String> strom = strom();
        // strom() leaves the cursor at A, so A's children come back as a String array.
        String[] synove = strom.vratSyny();
        assertArrayEquals(new String[]{"B", "C"}, synove);
        assertEquals("C", strom.vratJednohoSyna(1));
        assertEquals("B", strom.zpristupniSyna(0));
        // With the cursor at B, index 1 is the leaf E. The count drops to 5 and E disappears from
        // the traversal.
        assertEquals("E", strom.odeberList(1));
        assertEquals(5, strom.mohutnost());
        assertEquals("A", strom.zpristupniOtce());
        assertEquals(List.of("A", "B", "C", "D", "F"), doSirky(strom));
    }

    @Test
    public void chybyVyhazujiVyjimku() throws Exception {
        AbstTree<String> prazdny = new AbstTree<>();
        assertTrue(prazdny.jePrazdny());
        assertThrows(Exception.class, prazdny::zpristupniAktualni);
        assertThrows(Exception.class, prazdny::odeberKoren);
        assertThrows(Exception.class, prazdny::vratSyny);

        AbstTree<String> strom = strom();
        // At the root there is no parent, no child at index 2 or -1, child 0 (B) is not a leaf and
        // the root has children. Each call throws, and the count and the cursor stay the same.
        assertThrows(Exception.class, strom::zpristupniOtce);
        assertThrows(Exception.class, () -> strom.zpristupniSyna(2));
        assertThrows(Exception.class, () -> strom.vratJednohoSyna(-1));
        assertThrows(Exception.class, () -> strom.odeberList(0));
        assertThrows(Exception.class, strom::odeberKoren);
        assertEquals(6, strom.mohutnost());
        assertEquals("A", strom.zpristupniAktualni());

        // After zrus a new root can be added and removed again, which leaves an empty tree whose
        // iterator has nothing to return.
        strom.zrus();
        strom.vlozKoren("K");
        assertEquals("K", strom.odeberKoren());
        assertFalse(doSirky(strom).iterator().hasNext());
    }
}
