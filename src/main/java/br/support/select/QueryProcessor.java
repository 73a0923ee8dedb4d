/*
 * Contract for sources that list, count and fetch items by conditions and ordering.
 */
package br.support.select;

import br.support.comum.Lst;

public interface QueryProcessor<T> {

   Lst<T> list(Lst<Condicao> condicoes, Lst<Campo> ordens, int inicio, int max);

   T findById(Object id);
   
   int count(Lst<Condicao> condicoes);
   
}
