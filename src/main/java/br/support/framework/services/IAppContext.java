/*
 * Looks up components by class or by name; in AppContext the name form returns null instead of
 * throwing.
 */
package br.support.framework.services;

public interface IAppContext {

    <T> T getComponent(Class<T> clazz);

    <T> T getComponentSafe(String name);

}
