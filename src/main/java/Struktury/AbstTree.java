/*
 * General tree whose nodes hold their data, their parent and an ordered list of children, with a
 * cursor, aktualni, that most operations work relative to. Access methods move the cursor,
 * vlozList adds a child under it, and vlozKoren puts a new node above the old root. Removal is
 * allowed only for a leaf child of the cursor or for a childless root. pocet counts the nodes and
 * drives both the empty checks and the stopping rule of the breadth-first iterator.
 */
package Struktury;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Obecny strom s aktualnim prvkem a iteratorem do sirky.
 */
public class AbstTree<T> implements IAbstrTree<T> {

    private Prvek<T> koren;
    private Prvek<T> aktualni;
    /**
     * Node count, which must stay in step with the links: jePrazdny and IteratorSirka.hasNext read
     * only this value.
     */
    private int pocet;

    static class Prvek<T> {
        private final T data;
        private Prvek<T> otec;
        /**
         * Children in insertion order; the index passed to syn counts along this list from 0.
         */
        private final AbstrDoubleList<Prvek<T>> synove = new AbstrDoubleList<>();

        private Prvek(T data, Prvek<T> otec) {
            this.data = data;
            this.otec = otec;
        }
    }

    @Override
    public void zrus() {
        koren = null;
        aktualni = null;
        pocet = 0;
    }

    @Override
    public boolean jePrazdny() {
        return pocet == 0;
    }

    @Override
    public int mohutnost() {
        return pocet;
    }

    @Override
    public void vlozKoren(T data) {
        // The first root also becomes the cursor. A later root leaves the cursor where it was and
        // adopts the old root as its only child.
        Prvek<T> novy = new Prvek<>(data, null);
        if (koren == null) {
            aktualni = novy;
        } else {
            koren.otec = novy;
            novy.synove.vlozPosledni(koren);
        }
        koren = novy;
        pocet++;
    }

    @Override
    public void vlozList(T data) {
        // On an empty tree the new leaf becomes the root and the cursor.
        if (koren == null) {
            vlozKoren(data);
            return;
        }
        aktualni.synove.vlozPosledni(new Prvek<>(data, aktualni));
        pocet++;
    }

    @Override
    public T odeberKoren() throws Exception {
        // Only a root without children can be removed, and removing it empties the whole tree
        // through zrus.
        kontrola();
        if (koren.synove.iterator().hasNext()) {
            throw new Exception("Koren ma syny.");
        }
        T data = koren.data;
        zrus();
        return data;
    }

    @Override
    public T odeberList(int index) throws Exception {
        // syn checks for an empty tree and for a valid index. Only a leaf child of the cursor is
        // removed, and the cursor stays where it is.
        Prvek<T> syn = syn(index);
        if (syn.synove.iterator().hasNext()) {
            throw new Exception("Syn neni list.");
        }
        // odeber matches by reference, so exactly this child node is unlinked.
        aktualni.synove.odeber(syn);
        pocet--;
        return syn.data;
    }

    @Override
    public T[] vratSyny() throws Exception {
        kontrola();
        List<T> data = new ArrayList<>();
        Iterator it = aktualni.synove.iterator();
        while (it.hasNext()) {
            data.add(((Prvek<T>) it.next()).data);
        }
        // pole typu spolecneho aktualnimu prvku a jeho synum
        Class<?> typ = aktualni.data == null ? Object.class : aktualni.data.getClass();
        // Climbs from the cursor's class until it is a superclass of every non-null child value,
        // ending at Object at worst. With String data it stays String, which lets callers read the
        // result as String[].
        for (T prvek : data) {
            while (prvek != null && !typ.isInstance(prvek)) {
                typ = typ.getSuperclass();
            }
        }
        return data.toArray((T[]) Array.newInstance(typ, data.size()));
    }

    @Override
    public T vratJednohoSyna(int index) throws Exception {
        return syn(index).data;
    }

    @Override
    public T zpristupniAktualni() throws Exception {
        kontrola();
        return aktualni.data;
    }

    @Override
    public T zpristupniKoren() throws Exception {
        kontrola();
        // Moves the cursor to the root before returning the root's data.
        aktualni = koren;
        return aktualni.data;
    }

    @Override
    public T zpristupniSyna(int index) throws Exception {
        // Moves the cursor down to the chosen child, so later inserts and removals act there;
        // vratJednohoSyna reads a child without moving.
        aktualni = syn(index);
        return aktualni.data;
    }

    @Override
    public T zpristupniOtce() throws Exception {
        kontrola();
        if (aktualni.otec == null) {
            throw new Exception("Aktualni prvek nema otce.");
        }
        aktualni = aktualni.otec;
        return aktualni.data;
    }

    @Override
    public Iterator vytvorIteratorSirka() {
        Queue<Prvek<T>> fifo = new LinkedList<>();
        fifo.add(koren);
        return new IteratorSirka(this, fifo);
    }

    private void kontrola() throws Exception {
        if (jePrazdny()) {
            throw new Exception("Strom je prazdny.");
        }
    }

    /**
     * Counts along the cursor's children from 0. A negative or too large index runs past every
     * child and reaches the exception.
     */
    private Prvek<T> syn(int index) throws Exception {
        kontrola();
        Iterator it = aktualni.synove.iterator();
        for (int i = 0; it.hasNext(); i++) {
            Prvek<T> syn = (Prvek<T>) it.next();
            if (i == index) {
                return syn;
            }
        }
        throw new Exception("Spatny index syna.");
    }

    static class IteratorSirka
            implements Iterator<Object> {
        Prvek akt;
        final Queue fifo;
        int prvek;
        final AbstTree strom;

        IteratorSirka(AbstTree strom, Queue fifo) {
            this.strom = strom;
            this.fifo = fifo;
            this.akt = this.strom.koren;
            this.prvek = 0;
        }

        @Override
        public boolean hasNext() {
            // Stops after pocet items rather than when the queue is empty, so pocet must equal the
            // number of nodes reachable from the root.
            return this.prvek < this.strom.pocet;
        }

        @Override
        public Object next() {
            // Dequeues a node and queues its children in order, which gives level order; for the
            // test tree that is A, B, C, D, E, F.
            if (this.hasNext()) {
                Prvek pom = (Prvek) this.fifo.remove();
                Iterator it = pom.synove.iterator();
                while (it.hasNext()) {
                    this.fifo.add(it.next());
                }
                ++this.prvek;
                return pom.data;
            }
            // After the last node it returns null instead of throwing.
            return null;
        }
    }
}
