/*
 * Combines one to five objects into one hash using the same 31-based scheme. For each argument, in
 * order, the running result is multiplied by 31 and the argument's hashCode is added, or 0 when
 * the argument is null.
 */
package br.support.objects;

public class HashCode {

   /**
    * With one argument the result is 31 + hash, so a null yields 31.
    */
   public static int get(Object o1){
      final int prime = 31;
      int result = 1;
      result = prime * result + ((o1 == null) ? 0 : o1.hashCode());
      return result;
   }
   
   /**
    * Expands to 961 + 31*h1 + h2, so argument order changes the result, and int overflow wraps
    * silently.
    */
   public static int get(Object o1, Object o2){
      final int prime = 31;
      int result = 1;
      result = prime * result + ((o1 == null) ? 0 : o1.hashCode());
      result = prime * result + ((o2 == null) ? 0 : o2.hashCode());
      return result;
   }
   
   public static int get(Object o1, Object o2, Object o3){
      final int prime = 31;
      int result = 1;
      result = prime * result + ((o1 == null) ? 0 : o1.hashCode());
      result = prime * result + ((o2 == null) ? 0 : o2.hashCode());
      result = prime * result + ((o3 == null) ? 0 : o3.hashCode());
      return result;
   }
   
   public static int get(Object o1, Object o2, Object o3, Object o4){
      final int prime = 31;
      int result = 1;
      result = prime * result + ((o1 == null) ? 0 : o1.hashCode());
      result = prime * result + ((o2 == null) ? 0 : o2.hashCode());
      result = prime * result + ((o3 == null) ? 0 : o3.hashCode());
      result = prime * result + ((o4 == null) ? 0 : o4.hashCode());
      return result;
   }
   
   /**
    * Primitive arguments such as a boolean are autoboxed, so their wrapper's hashCode is used.
    */
   public static int get(Object o1, Object o2, Object o3, Object o4, Object o5){
      final int prime = 31;
      int result = 1;
      result = prime * result + ((o1 == null) ? 0 : o1.hashCode());
      result = prime * result + ((o2 == null) ? 0 : o2.hashCode());
      result = prime * result + ((o3 == null) ? 0 : o3.hashCode());
      result = prime * result + ((o4 == null) ? 0 : o4.hashCode());
      result = prime * result + ((o5 == null) ? 0 : o5.hashCode());
      return result;
   }
}
