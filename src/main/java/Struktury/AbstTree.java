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
    private int pocet;

    static class Prvek<T> {
        private final T data;
        private Prvek<T> otec;
        private final AbstrDoubleList<Prvek<T>> synove = new AbstrDoubleList<>();

        private Prvek(T data, Prvek<T> otec) {
            this.data = data;
            this.otec = otec;
        }

        static <T> AbstrDoubleList<Prvek<T>> _access$000(Prvek<T> prvek) {
            return prvek.synove;
        }

        static <T> T _access$200(Prvek<T> prvek) {
            return prvek.data;
        }
    }

    static <T> Prvek<T> _access$300(AbstTree<T> strom) {
        return strom.koren;
    }

    static int _access$400(AbstTree strom) {
        return strom.pocet;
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
        if (koren == null) {
            vlozKoren(data);
            return;
        }
        aktualni.synove.vlozPosledni(new Prvek<>(data, aktualni));
        pocet++;
    }

    @Override
    public T odeberKoren() throws Exception {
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
        Prvek<T> syn = syn(index);
        if (syn.synove.iterator().hasNext()) {
            throw new Exception("Syn neni list.");
        }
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
        aktualni = koren;
        return aktualni.data;
    }

    @Override
    public T zpristupniSyna(int index) throws Exception {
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
        return new AbstTree$1(this, fifo);
    }

    private void kontrola() throws Exception {
        if (jePrazdny()) {
            throw new Exception("Strom je prazdny.");
        }
    }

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
}
