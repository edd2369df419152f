package Seznam;

import java.util.Iterator;

/**
 * Obousmerne zretezeny seznam balicku Seznam se svym vlastnim iteratorem.
 */
public class AbstrDoubleList<T> extends Struktury.AbstrDoubleList<T> {

    @Override
    public Iterator<Object> iterator() {
        return new AbstrDoubleList$1(this);
    }
}
