/*
 * Builds id/text/grid-title options from models, with a search string taken from any object's
 * display text.
 */
package br.support.framework;

import br.support.comum.ToDisplay;
import br.support.strings.StringToBusca;

import lombok.Data;

@Data
public class SelectOptionDto {

    private String id;
    private String text;
    private String busca;
    private String gridTitle;

    public void montaBusca(ToDisplay o) {
        this.setBusca(StringToBusca.exec(o.getDisplay()));
    }

    /**
     * Null in gives null out; id is the model id's toString, while text and gridTitle take the
     * model's two display texts.
     */
    public static SelectOptionDto of(IModel<?, ?> o) {
        if (o == null) {
            return null;
        }
        var out = new SelectOptionDto();
        out.setId(o.getId().toString());
        out.setText(o.getDisplay());
        out.setGridTitle(o.getDisplayGrid());
        return out;
    }

}
