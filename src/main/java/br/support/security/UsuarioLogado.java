/*
 * Reads and sets the authentication held by Spring Security's SecurityContextHolder, and derives
 * from it the user, an id and a CPF-like username. Lookups swallow failures and return null, so
 * callers can tell anonymous or unexpected principals apart only by null results. getCpf drives
 * the system, admin and anonymous checks.
 */
package br.support.security;

import br.support.SuperObject;
import br.support.exceptions.DevException;
import br.support.specifics.CPFUtils;
import br.support.strings.StringEmpty;
import br.support.strings.StringMantemSomenteNumeros;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class UsuarioLogado extends SuperObject {
   
   public static Authentication getAuthentication(){
      try{
         SecurityContext contexto = SecurityContextHolder.getContext();

         if(contexto == null){
            return null;
         }

         return contexto.getAuthentication();
      } catch (Exception e){
         return null;         
      }
   }
   
   public static void setAuthentication(Authentication auth){
      try{
         SecurityContextHolder.getContext().setAuthentication(auth);
      } catch (Exception e){
         throw DevException.build(e);
      }
   }
   
   public static AppUserDetails getUser(){
      try{
         Authentication auth = getAuthentication();
         
         if(auth == null){
            return null;
         }
         
         // A principal of another type makes the cast throw, and the catch below turns that into
         // null.
         return (AppUserDetails) auth.getPrincipal();
      } catch (Exception e){
         return null;
      }
   }
   
   public static long getId() {
      // Throws NullPointerException when getUser returns null, for example when no AppUserDetails
      // is logged in.
      return getUser().getId();
   }
   
   private static String getUserName(){
      AppUserDetails user = getUser();
      
      if(user == null){
         // sem user, usa o nome da autenticação
         Authentication auth = getAuthentication();
         
         return auth == null ? null : auth.getName();
      }

      return user == null ? null : user.getUsername();
   }
   
   public static String getCpf(){
      String username = getUserName();
      
      if(StringEmpty.is(username)) {
         return null;
      }
      
      // Keeps only the digits, so a CPF formatted with dots and a dash is reduced to its eleven
      // digits before validation.
      username = StringMantemSomenteNumeros.exec(username);
      
      if(! CPFUtils.isValid(username)){
         return null;
      }
      
      return username; 
   }
   
   public static String getCpfOuSistema(){
      String cpf = getCpf();
      return cpf == null ? CPFUtils.CPF_SISTEMA : cpf;
   }
   
   public static boolean isSistema(){
      return eq(getCpf(), CPFUtils.CPF_SISTEMA);
   }
   
   /**
    * Accepts either fixed value. It reads the CPF itself, not the fallback above, so anonymous
    * callers do not pass this check.
    */
   public static boolean isAdminSistema(){
      String cpf = getCpf();
      
      return eq(cpf, CPFUtils.CPF_ADMIN_SISTEMA) || eq(cpf, CPFUtils.CPF_SISTEMA);
   }
   
   public static boolean isAnonimo(){
      // Also true for an authenticated user whose username is not a valid CPF.
      return getCpf() == null;
   }
   
}
