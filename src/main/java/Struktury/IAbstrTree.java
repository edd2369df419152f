/*
 * Declares the contract for a generic tree of elements of type T. Most removal and access methods
 * throw a checked Exception, and vytvorIteratorSirka returns a raw Iterator, so callers must cast
 * what it yields.
 */
package Struktury;

import java.util.Iterator;

public interface IAbstrTree<T> {
   void zrus();

   boolean jePrazdny();

   int mohutnost();

   void vlozKoren(T data);

   void vlozList(T data);

   T odeberKoren() throws Exception;

   T odeberList(int index) throws Exception;

   T[] vratSyny() throws Exception;

   T vratJednohoSyna(int index) throws Exception;

   T zpristupniAktualni() throws Exception;

   T zpristupniKoren() throws Exception;

   T zpristupniSyna(int index) throws Exception;

   T zpristupniOtce() throws Exception;

   Iterator vytvorIteratorSirka();
}
