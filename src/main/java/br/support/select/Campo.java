/*
 * Represents a dotted field path with a descending flag. get extends a copy of the path, and
 * toString joins the parts, as in "cliente.id".
 */
package br.support.select;

import br.support.comum.Lst;
import br.support.objects.HashCode;

public class Campo {
   
   private final Lst<String> campos = new Lst<>();
   private boolean desc = false;
   
   public Campo get(String campo){
      // The copy starts with desc false, whatever this instance holds, and this instance's list
      // stays unchanged.
      Campo novo = new Campo();
      novo.campos.addAll(campos);
      novo.campos.add(campo);
      return novo;
   }
   
   @Override
   public int hashCode() {
      return HashCode.get(campos, desc);
   }
   
   @Override
   public String toString() {
      return campos.joinString(".");
   }

   /**
    * @return campos
    */
   public Lst<String> getCampos() {
      return campos;
   }

   /**
    * @return desc
    */
   public boolean isDesc() {
      return desc;
   }

   /**
    * @param desc nova desc
    */
   public void setDesc(boolean desc) {
      this.desc = desc;
   }
   
}
