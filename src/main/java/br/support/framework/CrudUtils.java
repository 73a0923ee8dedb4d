/*
 * Keeps a registry of entity classes and turns dates and displayable entities into text and select
 * options. addClass stores each class in a list and in a map keyed by simple name; getEntityClass
 * tries that map first, then searches the list ignoring case, and caches what it finds. Classes
 * must be registered before they can be found.
 */
package br.support.framework;

import br.support.SuperObject;
import br.support.comum.GetId;
import br.support.comum.Lst;
import br.support.comum.ToDisplay;
import br.support.exceptions.DevException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class CrudUtils extends SuperObject {

    /**
     * Searched by getEntityClass only when the map has no entry for the requested name.
     */
    private static final Lst<Class<? extends Model<?, ?>>> ENTIDADES = new Lst<>();

    public static void addClass(Class<? extends Model<?, ?>> classe) {
        ENTIDADES.add(classe);
        CLASSES.put(classe.getSimpleName(), classe);
    }

    public static final DateTimeFormatter FORMATTER_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public static String getDisplay(LocalDate o) {
        return o == null ? null : o.format(FORMATTER_DATE);
    }

    private static final DateTimeFormatter FORMATTER_DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    public static String getDisplay(LocalDateTime o) {
        return o == null ? null : o.format(FORMATTER_DATE_TIME);
    }

    /**
     * The argument must also implement GetId or the cast fails; a null id throws when converted to
     * text.
     */
    public static SelectOptionDto toOutputEntidade(ToDisplay o) {
        if (o == null) return null;
        String s = o.getDisplay();
        SelectOptionDto i = new SelectOptionDto();
        GetId<?> getId = ((GetId<?>) o);
        i.setId(getId.getId().toString());
        i.setText(s);
        return i;
    }

    private static final Map<String, Class<? extends Model<?, ?>>> CLASSES = new HashMap<>();

    public static Class<? extends Model<?, ?>> getEntityClass(String name) {
        Class<? extends Model<?, ?>> classe = CLASSES.get(name);
        if (classe != null) {
            return classe;
        }

        // Example: "Pedido$Sub" becomes "Pedido", which a recursive call resolves, and the answer
        // is cached under the full original name.
        if (name.contains("$")) {
            //remove a parte apos o "$" de cada trecho do nome e busca novamente
            classe = getEntityClass(split(name, ".").map(s -> beforeFirst(s + "$", "$")).joinString("."));
            CLASSES.put(name, classe);
            return classe;
        }

        if (name.contains(".")) {
            //nome qualificado: usa apenas o nome simples
            name = afterLast(name, ".");
        }
        // The cache entry below uses this simple name, so a later lookup of the simple name hits
        // the map directly.
        String s = name;
        classe = ENTIDADES.unique(i -> i.getSimpleName().equalsIgnoreCase(s));
        // An unregistered name raises DevException instead of returning null.
        if (classe == null) {
            throw DevException.build("Entidade nao encontrada: " + name);
        }
        CLASSES.put(name, classe);
        return classe;
    }

    public static SelectOptionDto toSelectOption(ToDisplay o) {
        if (o == null) return null;
        String s = o.getDisplay();
        SelectOptionDto i = new SelectOptionDto();
        GetId<?> getId = ((GetId<?>) o);
        i.setId(getId.getId().toString());
        i.setText(s);
        return i;
    }

}
