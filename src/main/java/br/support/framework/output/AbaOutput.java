/*
 * A tab with a fixed id and title, its own messages, and a visibility flag that starts true.
 * Lombok generates a setter for visible only, since the other fields are final.
 */
package br.support.framework.output;

import static java.lang.Boolean.TRUE;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AbaOutput {

    private final String id;
    private final String title;
    public final MensagensOutput mensagens = new MensagensOutput();
    private boolean visible = TRUE;

    public AbaOutput(String id, String title) {
        this.id = id;
        this.title = title;
    }

}
