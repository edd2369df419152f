/*
 * Doubly linked list with first and last references that supports appending, removal by reference
 * and forward iteration. Nodes are a public nested type with static accessors, which the Seznam
 * subclass uses to walk the chain without touching the links.
 */
package Struktury;

import java.util.Iterator;

/**
 * Obousmerne zretezeny seznam.
 */
public class AbstrDoubleList<T> {

    private Prvek<T> prvni;
    private Prvek<T> posledni;

    public static class Prvek<T> {
        private final T data;
        private Prvek<T> dalsi;
        private Prvek<T> predchozi;

        private Prvek(T data) {
            this.data = data;
        }

        public static <T> Prvek<T> vratDalsi(Prvek<T> prvek) {
            return prvek.dalsi;
        }

        public static <T> T vratData(Prvek<T> prvek) {
            return prvek.data;
        }
    }

    public static <T> Prvek<T> vratPrvni(AbstrDoubleList<T> seznam) {
        return seznam.prvni;
    }

    public void vlozPosledni(T data) {
        Prvek<T> novy = new Prvek<>(data);
        // An empty list is recognised by prvni being null; the new node then becomes both the
        // first and the last node.
        if (prvni == null) {
            prvni = novy;
        } else {
            posledni.dalsi = novy;
            novy.predchozi = posledni;
        }
        posledni = novy;
    }

    public void odeber(T data) {
        Prvek<T> prvek = prvni;
        // Matches with != on references, not with equals, and stops at the first match, so only
        // that one node is unlinked.
        while (prvek != null && prvek.data != data) {
            prvek = prvek.dalsi;
        }
        // Relinks the neighbours on both sides and moves prvni or posledni when the node sits at
        // an end. Removing b from a, b, c sets a.dalsi to c and c.predchozi to a.
        if (prvek.predchozi == null) {
            prvni = prvek.dalsi;
        } else {
            prvek.predchozi.dalsi = prvek.dalsi;
        }
        if (prvek.dalsi == null) {
            posledni = prvek.predchozi;
        } else {
            prvek.dalsi.predchozi = prvek.predchozi;
        }
    }

    public Iterator<Object> iterator() {
        return new IteratorSeznamu(this);
    }

    static class IteratorSeznamu implements Iterator<Object> {
        Prvek akt;
        final AbstrDoubleList seznam;

        IteratorSeznamu(AbstrDoubleList seznam) {
            this.seznam = seznam;
            this.akt = this.seznam.prvni;
        }

        public boolean hasNext() {
            return this.akt != null;
        }

        /**
         * Returns the current data and advances; past the end it throws
         * ArrayIndexOutOfBoundsException.
         */
        public Object next() {
            if (this.hasNext()) {
                Prvek p = this.akt;
                this.akt = this.akt.dalsi;
                return p.data;
            } else {
                throw new ArrayIndexOutOfBoundsException();
            }
        }
    }
}
