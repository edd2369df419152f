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

        public static <T> Prvek<T> _access$100(Prvek<T> prvek) {
            return prvek.dalsi;
        }

        public static <T> T _access$200(Prvek<T> prvek) {
            return prvek.data;
        }
    }

    public static <T> Prvek<T> _access$000(AbstrDoubleList<T> seznam) {
        return seznam.prvni;
    }

    public void vlozPosledni(T data) {
        Prvek<T> novy = new Prvek<>(data);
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
        while (prvek != null && prvek.data != data) {
            prvek = prvek.dalsi;
        }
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
        return new AbstrDoubleList$1(this);
    }
}
