/*
 * Abstract base for persistent entities that compares and hashes by id and records per-field
 * changes in an in-memory map. Setters in subclasses feed changes through putAlteracao, and
 * houveAlteracoes, mudou and isInclusao read that map. Static helpers normalize and bound strings,
 * e-mails and decimals, throwing DevException or BusinessException on bad input. Several hooks
 * (clonar, getBusca, setBusca, getOutput) only return empty defaults here, so carregaOld and
 * addBusca do nothing useful until a subclass overrides them.
 */
package br.support.framework;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.exceptions.BusinessException;
import br.support.exceptions.DevException;
import br.support.framework.output.ModelOutput;
import br.support.lambda.F1;
import br.support.objects.ClassUtils;
import br.support.objects.Equals;
import br.support.objects.HashCode;
import br.support.specifics.EmailUtils;
import br.support.strings.StringRight;
import br.support.strings.StringToBusca;
import br.support.strings.StringTrim;
import br.support.strings.UnicodeSanitizer;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class Model<MODEL extends Model<MODEL, ID>, ID> extends SuperObject implements IModel<MODEL, ID> {

	public boolean isInclusao() {
		// Counts as an insert either when no id exists or when the id was changed and its original
		// value was null, so an entity whose id was just assigned still reports true.
		return getId() == null || (valoresAlterados.containsKey("id") && valoresAlterados.get("id").de == null);
	}

	/**
	 * Recebe o valor e o campo para conseguir setar a exception correta<br />
	 * <br />
	 * Uso:<br />
	 * <br />
	 * setLabel(Model.validaMax(500, Campos.label, label));
	 */
	public static String validaMax(int max, String campo, String value) {
		// The length check runs on the trimmed value, so surrounding whitespace does not count; a
		// null value skips the check.
		value = StringTrim.plusNull(value);
		if (value != null && value.length() > max) {
			throw DevException.build("O campo '" + campo + "' aceita no máximo " + max + " caracteres. O texto passado possui " + value.length() + ".");
		}
		return value;
	}

	public void prePersist() {
	}

	public void setBusca(String s) {
	}

	@Override
	public String getBusca() {
		return "";
	}

	@Override
	public Short getVersaoBusca() {
		return 0;
	}

	public void setVersaoBusca(Short value) {
	}

	// MARK - old

	public void carregaOld() {
		// Stores whatever clonar returns; with the default clonar, old becomes null.
		old = clonar();
	}

	/**
	 * Antes de mudar alguma informação no objeto use para saber qual era a informação anterior.
	 */
	@Transient
	@JsonIgnore
	public MODEL getOld() {
		return old;
	}

	/**
	 * Keyed by field name; each entry keeps the first original value and the latest new value. The
	 * transient and JSON-ignore markers keep all these flags out of the table and out of
	 * serialized output.
	 */
	@Transient
	@JsonIgnore
	private final Map<String, DePara> valoresAlterados = new HashMap<>();

	@Transient
	@JsonIgnore
	private MODEL replaceOutput;

	@Transient
	@JsonIgnore
	private MODEL old;

	@Transient
	@JsonIgnore
	private MODEL substitutoNoOutput;

	@Transient
	@JsonIgnore
	private boolean ignoreSetValidations;

	@Transient
	@JsonIgnore
	private boolean deletado;

	@Transient
	@JsonIgnore
	private boolean salvando;

	@Transient
	@JsonIgnore
	private boolean atualizarMovimentoAoSalvar = true;

	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// Classes are matched by name, then ids decide equality, which keeps this consistent with
		// hashCode.
		if (!ClassUtils.getClassName(o).equals(ClassUtils.getClassName(this))) {
			return false;
		}
		MODEL e = (MODEL) o;
		return Equals.is(e.getId(), getId());
	}

	protected static boolean equals(Object a, Object b) {
		// Two null arguments are the same reference and so count as equal; one null and one
		// non-null never do.
		if (a != b) {
			if (a != null && b != null && a.equals(b)) {
				return true;
			}
			if (a instanceof BigDecimal && b instanceof BigDecimal) {
				BigDecimal ba = (BigDecimal) a;
				BigDecimal bb = (BigDecimal) b;
				// BigDecimal.equals also compares scale, so the values are compared by compareTo,
				// which makes 1 and 1.0 equal at any scale.
				return ba.compareTo(bb) == 0; // para comparar 1 com 1.0 que não é igual
			}
			return false;
		}
		return true;
	}

	public boolean houveAlteracoes() {
		return !getValoresAlterados().isEmpty();
	}

	protected void putAlteracao(CamposEnum campoEnum, Object de, Object para, boolean auditavel) {
		// When the field is already tracked, the new value is compared with the first original
		// value. For example, a name going from "A" to "B" creates {de A, para B}; a later "B" to
		// "A" removes the entry, so houveAlteracoes can turn false again. Otherwise only para is
		// updated, keeping the original de and auditable flag.
		if (equals(de, para)) {
			return;
		}
		String campo = campoEnum.name();
		if (getValoresAlterados().containsKey(campo)) {
			DePara dePara = getValoresAlterados().get(campo);
			if (equals(dePara.de, para)) {
				getValoresAlterados().remove(campo);
			} else {
				dePara.para = para;
			}
		} else {
			DePara dePara = new DePara();
			dePara.campo = campo;
			dePara.de = de;
			dePara.para = para;
			dePara.setAuditavel(auditavel);
			getValoresAlterados().put(campo, dePara);
		}
	}

	public void marcarTodosComoNullParaDelete() {
	}

	public MODEL clonar() {
		return null;
	}

	protected boolean mudou(CamposEnum campo) {
		return getValoresAlterados().containsKey(campo.name());
	}

	protected <T, IDD> void putAlteracao(CamposEnum campo, Set<T> colecaoAtual, Set<T> colecaoNova, F1<T, IDD> extrairId, boolean auditavel) {
		// A null new collection is treated as empty, so every current id shows up as removed.
		if (colecaoNova == null) {
			colecaoNova = new HashSet<>();
		}
		Set<IDD> idsAtuais = new Lst<>(colecaoAtual).map(extrairId).asSet();
		Set<IDD> idsNovos = new Lst<>(colecaoNova).map(extrairId).asSet();

		final Set<IDD> adicionados = new HashSet<>(idsNovos);
		adicionados.removeAll(idsAtuais);

		final Set<IDD> removidos = new HashSet<>(idsAtuais);
		removidos.removeAll(idsNovos);

		if (!adicionados.isEmpty() || !removidos.isEmpty()) {
			// Only the id sets are recorded, not the elements themselves.
			putAlteracao(campo, idsAtuais, idsNovos, auditavel);
		}
	}

	@Override
	public String toString() {
		return getDisplay();
	}

	public static void avoidNumericOverflowException(CamposEnum campo, BigDecimal value, int integers, int decimals) {
		if (value != null) {
			// Trailing zeros in the fraction are dropped only down to the allowed size. For
			// example, 12.3400 with 2 decimals goes "3400" to "340" to "34" and passes as 12.34,
			// while 1.2345 still has 4 digits and throws. The rebuilt value is local, so this
			// method only validates.
			if (value.scale() > decimals) {
				String s;
				for (s = afterFirst(value.toString(), "."); s.endsWith("0") && s.length() > decimals; s = StringRight.ignore1(s)) {
				}
				String res = beforeFirst(value.toString(), ".") + "." + s;
				if (s.length() > decimals) {
					throw DevException.build("O valor informado para o campo '" + campo.name() + "' ultrapassa o limite de casas decimais de " + decimals + " : " + res);
				}
				value = new BigDecimal(res);
			}
			// Integer digits are precision minus scale: 12345.67 has 7 - 2 = 5, which fails when
			// integers is 4.
			if ((value.precision() - value.scale()) > integers) {
				throw DevException.build("O valor informado para o campo '" + campo.name() + "' ultrapassa o valor máximo de " + "9".repeat(integers) + "." + "9".repeat(decimals) + " : " + value);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static void avoidTransientPropertyValueException(CamposEnum campo, Model<?, ?> value) {
		// Rejects a reference to an entity that has no id yet, so the failure happens at the
		// setter rather than at flush time.
		if (value != null && value.getId() == null) {
			throw DevException.build(//
					"O valor do campo '" + campo.name() + "' deve ser persistido antes de ser setado" + //
							" para evitar o erro 'object references an unsaved transient instance - save the transient instance before flushing'");
		}
	}

	public static String trataString(String value) {
		if (isEmpty(value)) {
			return null;
		}
		value = value.replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", "((*remove*))");
		value = value.replace(" ((*remove*))", " ");
		value = value.replace("((*remove*)) ", " ");
		value = value.replace("\t((*remove*))", "\t");
		value = value.replace("((*remove*))\t", "\t");
		value = value.replace("((*remove*))", " ");
		value = UnicodeSanitizer.sanitize(value);
		value = value.trim();
		// Text that is empty after cleaning and trimming becomes null.
		if (isEmpty(value)) {
			return null;
		}
		return value;
	}

	public static String trataJson(String value) {
		value = trataString(value);
		if (value == null) {
			return null;
		}
		return value;
	}

	public static String trataEmail(String s) {
		String value = StringTrim.plusNull(s);
		if (value == null) {
			return null;
		}
		value = value.toLowerCase();
		// The address is trimmed and lowercased before validation, and the error message shows
		// both the raw and the normalized form.
		value = value.replace(",.", ".");
		if (!EmailUtils.isValid(value)) {
			throw DevException.build("E-mail inválido: " + s + " / " + value);
		}
		return value;
	}

	public static String trataStringMax(String value, CamposEnum campo, int max) {
		// The limits apply to the cleaned length, and null passes unchecked, so required fields
		// still need assertNotNull.
		value = Model.trataString(value);
		if (value != null) {
			assertMax(value, campo, max);
		}
		return value;
	}

	public static String trataStringMin(String value, CamposEnum campo, int min) {
		value = Model.trataString(value);
		if (value != null) {
			assertMin(value, campo, min);
		}
		return value;
	}

	private static void assertMin(String value, CamposEnum campo, int min) {
		if (value.length() < min) {
			// The message uses the field title, while validaMax uses the raw name it was given.
			throw DevException.build("O campo '" + campo.getTituloCampo() + "' aceita no mínimo " + min + " caracteres. O texto passado possui " + value.length() + ".");
		}
	}

	private static void assertMax(String value, CamposEnum campo, int max) {
		if (value.length() > max) {
			throw DevException.build("O campo '" + campo.getTituloCampo() + "' aceita no máximo " + max + " caracteres. O texto passado possui " + value.length() + ": " + value);
		}
	}

	public static String trataStringMinMax(String value, CamposEnum campo, int min, int max) {
		value = Model.trataString(value);
		if (value != null) {
			assertMin(value, campo, min);
			assertMax(value, campo, max);
		}
		return value;
	}

	public static String trataStringTamanhoFixo(String value, CamposEnum campo, int size) {
		value = Model.trataString(value);
		if (value != null) {
			if (value.length() != size) {
				throw DevException.build("O campo '" + campo.getTituloCampo() + "' deve possuir " + size + " caracteres. O texto passado possui " + value.length() + ".");
			}
		}
		return value;
	}

	protected void addBusca(final String campo, String value) {
		// Appends a segment tagged with the field name, such as <nome>…</nome>. Empty normalized
		// values add nothing.
		value = StringToBusca.exec(value);
		if (!isEmpty(value)) {
			setBusca(getBusca() + "<" + campo + ">" + value + "</" + campo + ">");
		}
	}

	public static void assertNotNull(CamposEnum campo, Object o) {
		if (o == null) {
			throwsObrigatorio(campo);
		}
	}

	private static void throwsObrigatorio(CamposEnum campo) {
		// A missing required value is reported as a business error, not a developer error.
		throw BusinessException.build("O campo '" + campo.getTituloCampo() + "' não aceita valores nulos!");
	}

	protected static void assertNotEmpty(CamposEnum campo, Set<?> itens) {
		if (itens == null || itens.isEmpty()) {
			throwsObrigatorio(campo);
		}
	}

	protected static boolean allIsTrue(Object o1, Object... outros) {
		Lst<Object> lst = new Lst<>(outros);
		lst.add(0, o1);
		// True only when no argument is null and no Boolean is false; other non-null objects count
		// as true. For example, allIsTrue(true, "x") is true and allIsTrue(true, null) is false.
		return !lst.anyMatch(i -> i == null || (i instanceof Boolean && !(Boolean) i));
	}

	@Override
	public int hashCode() {
		return HashCode.get(getId());
	}

	public boolean isSalvo() {
		return getId() != null;
	}

	@Override
	public ModelOutput<MODEL> getOutput() {
		return null;
	}

	@Override
	public void resetOutput() {
	}

	public Map<String, DePara> getValoresAlterados() {
		// Returns the live map, so callers that modify it change the change tracking directly.
		return valoresAlterados;
	}

	public MODEL getReplaceOutput() {
		return replaceOutput;
	}

	@JsonIgnore
	public void setReplaceOutput(MODEL replaceOutput) {
		this.replaceOutput = replaceOutput;
	}

	public MODEL getSubstitutoNoOutput() {
		return substitutoNoOutput;
	}

	@JsonIgnore
	public void setSubstitutoNoOutput(MODEL substitutoNoOutput) {
		this.substitutoNoOutput = substitutoNoOutput;
	}

	public boolean isIgnoreSetValidations() {
		return ignoreSetValidations;
	}

	@JsonIgnore
	public void setIgnoreSetValidations(boolean ignoreSetValidations) {
		this.ignoreSetValidations = ignoreSetValidations;
	}

	public boolean isDeletado() {
		return deletado;
	}

	@JsonIgnore
	public void setDeletado(boolean deletado) {
		this.deletado = deletado;
	}

	public boolean isSalvando() {
		return salvando;
	}

	@JsonIgnore
	public void setSalvando(boolean salvando) {
		this.salvando = salvando;
	}

	public boolean isAtualizarMovimentoAoSalvar() {
		return atualizarMovimentoAoSalvar;
	}

	@JsonIgnore
	public void setAtualizarMovimentoAoSalvar(boolean atualizarMovimentoAoSalvar) {
		this.atualizarMovimentoAoSalvar = atualizarMovimentoAoSalvar;
	}

}
