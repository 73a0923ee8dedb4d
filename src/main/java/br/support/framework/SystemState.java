/*
 * Holds a process-wide list of audited model simple names; refreshAuditados replaces its whole
 * content and isAuditada checks a class's simple name against it.
 */
package br.support.framework;

import br.support.comum.Lst;
import br.support.objects.ClassUtils;

public class SystemState {

    private static final Lst<String> modelsAuditados = new Lst<>();

    public static void refreshAuditados(Lst<String> list) {
        modelsAuditados.clear();
        modelsAuditados.addAll(list);
    }

    public static boolean isAuditada(Class<?> classe) {
        return modelsAuditados.contains(ClassUtils.getClass(classe).getSimpleName());
    }

}
