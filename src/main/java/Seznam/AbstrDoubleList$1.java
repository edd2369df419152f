package Seznam;

import java.util.Iterator;

class AbstrDoubleList$1
        implements Iterator<Object> {
    AbstrDoubleList.Prvek akt;
    final AbstrDoubleList seznam;

    AbstrDoubleList$1(AbstrDoubleList seznam) {
        this.seznam = seznam;
        this.akt = AbstrDoubleList._access$000(this.seznam);
    }

    @Override
    public boolean hasNext() {
        return this.akt != null;
    }

    @Override
    public Object next() {
        if (this.hasNext()) {
            AbstrDoubleList.Prvek p = this.akt;
            this.akt = AbstrDoubleList.Prvek._access$100(this.akt);
            return AbstrDoubleList.Prvek._access$200(p);
        }
        throw new ArrayIndexOutOfBoundsException();
    }
}
