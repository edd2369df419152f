/*
 * Subclass of the Struktury doubly linked list whose iterator walks the nodes only through the
 * public static accessors vratPrvni, vratDalsi and vratData. It never touches the parent's private
 * fields.
 */
package Seznam;

import java.util.Iterator;

/**
 * Obousmerne zretezeny seznam balicku Seznam se svym vlastnim iteratorem.
 */
public class AbstrDoubleList<T> extends Struktury.AbstrDoubleList<T> {

    @Override
    public Iterator<Object> iterator() {
        return new IteratorSeznamu(this);
    }

    static class IteratorSeznamu
            implements Iterator<Object> {
        Prvek akt;
        final AbstrDoubleList seznam;

        IteratorSeznamu(AbstrDoubleList seznam) {
            this.seznam = seznam;
            this.akt = vratPrvni(this.seznam);
        }

        @Override
        public boolean hasNext() {
            return this.akt != null;
        }

        /**
         * Returns the current node's data and then advances to the next node. Past the end it
         * throws ArrayIndexOutOfBoundsException, which the test checks.
         */
        @Override
        public Object next() {
            if (this.hasNext()) {
                Prvek p = this.akt;
                this.akt = Prvek.vratDalsi(this.akt);
                return Prvek.vratData(p);
            }
            throw new ArrayIndexOutOfBoundsException();
        }
    }
}
