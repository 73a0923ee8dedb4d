/*
 * Operators a Condicao can apply to a field, each with a fixed numeric id.
 */
package br.support.select;

public enum CondicaoOperador {
   
   IGUAL                   ( 1),
   MAIOR                   ( 2),
   MENOR                   ( 3),
   ENTRE                   ( 4),
   MAIOR_IGUAL             ( 5),
   MENOR_IGUAL             ( 6),
   EM                      ( 7),
   LIKE                    ( 8);
   
   /**
    * The ids are explicit, so reordering the constants does not change them.
    */
   private final int id;

   private CondicaoOperador(int id) {
      this.id = id;
   }

   /**
    * @return identificador
    */
   public int getId() {
      return id;
   }
}
