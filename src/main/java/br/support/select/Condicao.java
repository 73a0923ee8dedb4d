/*
 * Holds one filter condition: a field path, an operator, one or two values and a negation flag. It
 * also offers a lookup that pulls a required linking id out of a list of conditions.
 */
package br.support.select;

import br.support.comum.Lst;
import br.support.exceptions.BusinessException;
import br.support.objects.HashCode;

public class Condicao {

   private Campo campo;
   private CondicaoOperador operador;
   private Object valor;
   private Object valor2;
   private boolean not;

   @Override
   public int hashCode() {
      // The boolean not is autoboxed, so negation changes the hash.
      return HashCode.get(campo, operador, valor, valor2, not);
   }
   
   @Override
   public String toString() {
      // Renders as in "cliente.id !IGUAL 5 null", with valor2 printed even when unset.
      return campo + " "+ (not ? "!" : "") + operador + " " + valor + " " + valor2;
   }
   
   /**
    * Uses extractUnique on the list to pick the condition that is a non-negated IGUAL on exactly
    * the two-part path campo.id; for example, campo "cliente" matches the path cliente.id. A
    * missing match or a null value raises a BusinessException naming campo.
    */
   @SuppressWarnings("unchecked")
   public static <T> T getCondicaoDeLigacao(Lst<Condicao> condicoes, String campo){
      Condicao condicao = condicoes.extractUnique(item -> {
         if(item.getOperador() != CondicaoOperador.IGUAL){
            return false;
         }
         
         if(item.isNot()){
            return false;
         }
         
         Lst<String> campos = item.getCampo().getCampos();
         
         if(campos.size() != 2){
            return false;
         }
         
         if(! campos.get(0).equals(campo)){
            return false;
         }
         
         if(! campos.get(1).equals("id")){
            return false;
         }
         
         return true;
      });
      
      if(condicao == null){
         throw BusinessException.build(campo + " é obrigatório para o filtro");
      }

      Object valor = condicao.getValor();
      
      if(valor == null){
         throw BusinessException.build(campo + " é obrigatório para o filtro");
      }
      
      // The cast is unchecked, so a mismatched T surfaces as a ClassCastException where the caller
      // uses the result.
      return (T) valor;
   }

   /**
    * @return campo
    */
   public Campo getCampo() {
      return campo;
   }

   /**
    * @return operador
    */
   public CondicaoOperador getOperador() {
      return operador;
   }

   /**
    * @return valor
    */
   public Object getValor() {
      return valor;
   }

   /**
    * @return valor2
    */
   public Object getValor2() {
      return valor2;
   }

   /**
    * @return not
    */
   public boolean isNot() {
      return not;
   }

   /**
    * @param campo nova campo
    */
   public void setCampo(Campo campo) {
      this.campo = campo;
   }

   /**
    * @param operador nova operador
    */
   public void setOperador(CondicaoOperador operador) {
      this.operador = operador;
   }

   /**
    * @param valor nova valor
    */
   public void setValor(Object valor) {
      this.valor = valor;
   }

   /**
    * @param valor2 nova valor2
    */
   public void setValor2(Object valor2) {
      this.valor2 = valor2;
   }

   /**
    * @param not nova not
    */
   public void setNot(boolean not) {
      this.not = not;
   }

}
