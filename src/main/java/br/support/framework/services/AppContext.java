/*
 * Looks up Spring beans by a case-insensitive name, first resolving the exact bean definition name
 * through a static cache and then asking the application context for the bean. getComponentSafe
 * returns null for an unknown name, getComponent throws DevException instead, and the class
 * overload searches by the class's simple name.
 */
package br.support.framework.services;

import br.support.comum.Lst;
import br.support.exceptions.DevException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class AppContext implements IAppContext {

    private final ApplicationContext applicationContext;
    private final Lst<String> names;

    public AppContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
        // Definition names that contain a dot are dropped here, so those beans can never be
        // reached through this class.
        names = new Lst<>(applicationContext.getBeanDefinitionNames()).filter(i -> !i.contains("."));
    }

    /**
     * Static, so resolved names are shared by every instance; a miss is never stored, so an
     * unknown name is searched again on each call.
     */
    private static final Map<String, String> MAP = new ConcurrentHashMap<>();

    private String getName(String name) {
        String found = MAP.get(name);
        if (found == null) {
            // The match ignores case, e.g. "AppContext" finds the definition "appContext".
            found = names.filter(i -> i.equalsIgnoreCase(name)).getFirst();
            if (found == null) {
                return null;
            }
            MAP.put(name, found);
        }
        return found;
    }

    @Override
    public <T> T getComponentSafe(String name) {
        final String bd = getName(name);
        // The cast is unchecked, so a bean of the wrong type fails only where the caller assigns
        // the result.
        return bd == null ? null : (T) applicationContext.getBean(bd);
    }

    public <T> T getComponent(String name) {
        final T service = getComponentSafe(name);
        if (service == null) {
            throw DevException.build("Não encontrado um bean com o nome " + name);
        }
        return service;
    }

    @Override
    public <T> T getComponent(Class<T> clazz) {
        // For example, GetOptions.class looks up "GetOptions", which matches a definition named
        // "getOptions".
        return getComponent(clazz.getSimpleName());
    }

}
