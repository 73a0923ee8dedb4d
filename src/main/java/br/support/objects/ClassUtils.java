/*
 * Turns class names into Class objects, reducing nested-class names to their outermost class, and
 * gives an object's simple class name without generated proxy suffixes.
 */
package br.support.objects;

import br.support.SuperObject;
import br.support.exceptions.DevException;

public class ClassUtils extends SuperObject {
   
   @SuppressWarnings("unchecked")
   public static <T> Class<T> getClass(String name){
      try {
         if(name.contains("$")){
            // Each dot-separated segment is cut at its first "$", and the appended "$" guarantees
            // a cut point, so "a.Outer$Inner" loads "a.Outer".
            name = split(name, ".").map(parte -> beforeFirst(parte+"$", "$")).joinString(".");
         }
         
         return (Class<T>) Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw DevException.build(e);
      }
   }
   
   public static String getClassName(Object o){
      String nome = o.getClass().getSimpleName();
      
      if(nome.contains("$$")){
         nome = beforeFirst(nome, "$$");
      }
      
      if(nome.contains("$HibernateProxy")){
         nome = beforeFirst(nome, "$HibernateProxy");
      }
      
      return nome;
   }

   public static <T> Class<T> getClass(Class<?> classe){
      return getClass(classe.getName());
   }

}
