/*
 * Configures a model's output through hooks. configOutput is final and fixes their order: it takes
 * the model's own output, runs the generated configuration and then the custom one, and last
 * checks for a read-only reason. A non-null reason adds an info message and marks the output
 * read-only. The default reason is never null, so every output is read-only until
 * getMotivoReadOnly is overridden.
 */
package br.support.framework;

import br.support.SuperObject;
import br.support.framework.output.ModelOutput;
import br.support.select.SelectModel;

public abstract class ModelConfig<MODEL extends IModel<?, ?>, OUTPUT extends ModelOutput<MODEL>> extends SuperObject {
	
	public final OUTPUT configOutput(MODEL o) {
		// The output comes from the model itself and is cast unchecked to OUTPUT.
		OUTPUT out = (OUTPUT)o.getOutput();
		configOutputGerado(o, out);
		configOutput(o, out);
		String motivoReadOnly = getMotivoReadOnly(o);
		if(motivoReadOnly != null) {
			out.mensagens.info("Registro bloqueado para alteração. Motivo: " + motivoReadOnly);
			out.setReadOnly(true);
		}
		return out;
	}
	
	protected String getMotivoReadOnly(MODEL o) {
		return "Registro não editável";
	}
	
	protected void configOutput(MODEL o, OUTPUT out) {
		//Implementação customizada
	}
	
	protected void configOutputGerado(MODEL o, OUTPUT out) {
		//Implementação automatica
	}
	
	public void configConsulta(MODEL o, OUTPUT out) {
		
	}
	
	public void filtroCast(SelectModel<?, ?, ?> se) {
		
	}
	
	public void configPermissoesGlobais(ModelPermissoesGlobais o) {
		
	}
}
