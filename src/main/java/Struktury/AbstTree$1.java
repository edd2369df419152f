package Struktury;

import java.util.Iterator;
import java.util.Queue;

class AbstTree$1
        implements Iterator<Object> {
    AbstTree.Prvek akt;
    final Queue fifo;
    int prvek;
    final AbstTree strom;

    AbstTree$1(AbstTree strom, Queue fifo) {
        this.strom = strom;
        this.fifo = fifo;
        this.akt = AbstTree._access$300(this.strom);
        this.prvek = 0;
    }

    @Override
    public boolean hasNext() {
        return this.prvek < AbstTree._access$400(this.strom);
    }

    @Override
    public Object next() {
        if (this.hasNext()) {
            AbstTree.Prvek pom = (AbstTree.Prvek) this.fifo.remove();
            Iterator it = AbstTree.Prvek._access$000(pom).iterator();
            while (it.hasNext()) {
                this.fifo.add((AbstTree.Prvek) it.next());
            }
            ++this.prvek;
            return AbstTree.Prvek._access$200(pom);
        }
        return null;
    }
}
