/*
 * Serves as the base for one model's API. It turns string ids into ID, loads models, runs
 * permission-checked actions and downloads, and maps models to OUTPUT and to consultation rows.
 * Action and download work goes through call, which lets BaseException types pass and replaces
 * other failures with a generic DevException. Insert, update, delete and option methods throw
 * NaoImplementadoException until a subclass overrides them, and each JSON variant only parses its
 * input and delegates. The static filtra helpers turn request values into select conditions, where
 * the sentinel -1 selects nulls and -2 selects non-nulls.
 */
package br.support.framework;

import br.support.SuperObject;
import br.support.comum.JSonUtils;
import br.support.comum.Lst;
import br.support.comum.ToDisplay;
import br.support.exceptions.BaseException;
import br.support.exceptions.DevException;
import br.support.exceptions.Erro401Exception;
import br.support.exceptions.NaoEncontradoException;
import br.support.exceptions.NaoImplementadoException;
import br.support.framework.output.MensagensOutput;
import br.support.framework.output.ModelOutput;
import br.support.framework.output.OutputConsulta;
import br.support.lambda.F0;
import br.support.lambda.F1;
import br.support.lambda.P2;
import br.support.numbers.NumberUtils;
import br.support.security.UsuarioLogado;
import br.support.select.SelectBigDecimal;
import br.support.select.SelectBoolean;
import br.support.select.SelectEntity;
import br.support.select.SelectEnum;
import br.support.select.SelectInt;
import br.support.select.SelectLocalDate;
import br.support.select.SelectLocalDateTime;
import br.support.select.SelectLong;
import br.support.select.SelectNumber;
import br.support.select.SelectShort;
import br.support.select.SelectString;
import br.support.strings.StringMantemSomenteNumeros;
import br.support.strings.StringToBusca;
import br.support.strings.StringTrim;
import br.support.time.Momento;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.core.io.InputStreamResource;
import org.springframework.http.ResponseEntity;

public abstract class ModelApi<MODEL extends Model<MODEL, ID>, ID, INPUT extends ModelApiInput<ID>, OUTPUT extends ModelOutput<MODEL>, INPUTCONSULTA, FILTROPADRAOOUTPUT> extends SuperObject {

    public static SelectOptionDto toOutputModel(ToDisplay o) {
        return CrudUtils.toOutputEntidade(o);
    }

    public static boolean usuarioAnonimo() {
        return UsuarioLogado.getCpf() == null;
    }

    public static String toOutput(LocalDate o) {
        return CrudUtils.getDisplay(o);
    }

    public static String toOutput(LocalDateTime o) {
        return CrudUtils.getDisplay(o);
    }

    /**
     * Returns null whenever Momento.unformat returns null, so input it cannot read gives no date
     * rather than an exception.
     */
    public static LocalDateTime toLocalDateTime(String s) {
        Momento m = Momento.unformat(s);
        return m == null ? null : m.toLocalDateTime();
    }

    public static LocalDate toLocalDate(String s) {
        Momento m = Momento.unformat(s);
        return m == null ? null : m.toLocalDate();
    }

    public static <T extends ToDisplay> Lst<SelectOptionDto> toOutput(Set<T> o) {
        return new Lst<>(o).map(ModelApi::toOutputModel);
    }

    public static String toOutput(BigDecimal o) {
        return NumberUtils.format(o);
    }

    public static Erro401Exception erro401(String message) {
        return new Erro401Exception(message);
    }

    /**
     * A null Boolean counts as false.
     */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    /**
     * A BaseException is rethrown unchanged. Any other exception whose direct cause is a
     * BaseException has that cause rethrown instead. In every other case DevException.build(e) is
     * invoked with the original exception, and then a DevException carrying a generic message is
     * thrown in its place.
     */
    private <T> T call(F0<T> func) {
        try {
            return func.call();
        } catch (BaseException e) {
            throw e;
        } catch (Exception e) {
            if (e.getCause() instanceof BaseException)
                throw (BaseException) e.getCause();

            DevException.build(e);
            throw DevException.build("Não foi possível executar a ação!");
        }

    }

    /**
     * Loads the model with findPrivate, not findComExcessao, and runs both the lookup and the
     * action inside call.
     */
    protected OUTPUT execAcao(ID id, Acao<MODEL> acao) {
        return call(() -> execAcao(acao, findPrivate(id)));
    }

    /**
     * Permission is checked before exec, and the output is built only after exec, so it shows the
     * changed model. The success alert is added only when the action left no alerts of its own.
     */
    protected OUTPUT execAcao(Acao<MODEL> acao, MODEL o) {
        return call(() -> {
            if (acao.permitir(o)) {
                acao.exec(o);
                OUTPUT out = toOutputPrivate(o);
                if (out.alertas.isEmpty())
                    out.alertas.success("Ação executada com sucesso!");
                return out;
            }
            throw erro401("Não é permitido executar esta ação!");
        });
    }

    protected OUTPUT execAcao(Acao<MODEL> acao, String id) {
        // The id is converted and the model loaded before execAcao's call wrapper starts, so
        // exceptions from these two steps are not translated by call.
        return execAcao(acao, findPrivate(converterStringParaId(id)));
    }

    /**
     * Uses the same permission check as execAcao. When the check passes, the response comes from
     * the action's result and not from toOutput.
     */
    public ResponseEntity<InputStreamResource> download(ID id, AcaoInputStreamDownload<MODEL> acao) {
        return call(() -> {
            MODEL o = findPrivate(id);
            if (acao.permitir(o)) {
                return acao.exec(o).toResponse();
            }
            throw erro401("Não é permitido executar esta ação!");
        });
    }

    /**
     * Follows the chain of substitutes to its last model and outputs that one. For example, if A
     * has substitute B and B has none, A is output as B.
     */
    private OUTPUT toOutputPrivate(MODEL o) {
        if (o.getSubstitutoNoOutput() == null)
            return toOutput(o);
        return toOutputPrivate(o.getSubstitutoNoOutput());
    }

    /**
     * Unlike execAcao(ID, Acao), a missing id here ends in NaoEncontradoException.
     */
    protected OUTPUT gett(ID id) {
        return toOutputPrivate(findComExcessao(id));
    }

    protected abstract Class<MODEL> getClasse();

    protected abstract OUTPUT toOutput(MODEL o);

    protected abstract ID converterStringParaId(String s);

    protected abstract MODEL findPrivate(ID id);

    protected abstract OUTPUT execAcaoPorNome(String nome, MODEL o);

    protected abstract void configConsulta(MODEL o, OUTPUT out);

    /**
     * configConsulta runs on the output before the permitted actions are copied from it, so
     * changes it makes reach the row. The three badges are always added in the order success,
     * warn, error.
     */
    protected OutputConsulta toOutputConsulta(MODEL o) {
        OUTPUT output = toOutputPrivate(o);
        configConsulta(o, output);
        OutputConsulta out = new OutputConsulta();
        // The model must already have an id, because getId().toString() is called on it.
        out.setId(o.getId().toString());
        out.acoes.addAll(output.getAcoesPermitidas());
        addValuesConsulta(o, out);
        out.outros = output.outros;
        MensagensOutput msgs = output.getAllMensagens();
        out.badges.add(msgs.sumBadges(Severity.success));
        out.badges.add(msgs.sumBadges(Severity.warn));
        out.badges.add(msgs.sumBadges(Severity.error));
        return out;
    }

    protected abstract void addValuesConsulta(MODEL o, OutputConsulta out);

    private MODEL findComExcessao(ID id) {
        MODEL o = findPrivate(id);
        // A missing id becomes NaoEncontradoException with the class's simple name.
        if (o == null)
            throw new NaoEncontradoException(getClasse().getSimpleName(), id);
        return o;
    }

    public OUTPUT execAcaoPorNomeEIdString(String nome, String id) {
        // The model is resolved with findComExcessao, so an unknown id fails before the subclass's
        // execAcaoPorNome runs.
        return execAcaoPorNome(nome, findComExcessao(converterStringParaId(id)));
    }

    public OUTPUT getPorIdString(String id) {
        return gett(converterStringParaId(id));
    }

    public void aoVisualizarPorIdString(String id) {
        aoVisualizar(converterStringParaId(id));
    }

    /**
     * Hook that does nothing by default. aoVisualizarPorIdString calls it after converting the id.
     */
    protected void aoVisualizar(ID id) {
    }

    public void deletePorIdString(String id) {
        delete(converterStringParaId(id));
    }

    /**
     * post, put, patch and delete throw NaoImplementadoException until a subclass overrides them.
     */
    public OUTPUT post(Map<String, Object> map) {
        throw new NaoImplementadoException();
    }

    public OUTPUT postComJson(String json) {
        return post(JSonUtils.fromJson(json));
    }

    public OUTPUT put(INPUT input) {
        throw new NaoImplementadoException();
    }

    public OUTPUT patch(Map<String, Object> map) {
        throw new NaoImplementadoException();
    }

    public void delete(ID id) {
        throw new NaoImplementadoException();
    }

    protected Class<INPUT> inputClass() {
        throw new NaoImplementadoException();
    }

    public OUTPUT putComJson(String json) {
        // inputClass() is evaluated before put, so a subclass that overrides only put still gets
        // NaoImplementadoException here.
        return put(JSonUtils.fromJson(json, inputClass()));
    }

    public OUTPUT patchComJson(String json) {
        return patch(JSonUtils.fromJson(json));
    }

    // "-1" filtra nulos e "-2" filtra não nulos
    protected static void filtra(SelectString<?> campo, SelectString<?> busca, String s) {
        // The value is trimmed with StringTrim.plusNullTexto, and a null result adds no condition.
        s = StringTrim.plusNullTexto(s);
        if (s != null) {
            if (s.contentEquals("-1"))
                campo.isNull();
            else if (s.contentEquals("-2"))
                campo.isNotNull();
            else if (busca == null) {
                campo.eq(s);
            } else {
                s = StringToBusca.exec(s);
                if (s != null) {
                    String nome = campo.getCampo().getCampos().getLast();
                    busca.like("%<" + nome + ">%" + s.replace(" ", "%") + "%</" + nome + ">%");
                }
            }
        }
    }

    protected static void filtraNumeros(SelectString<?> campo, SelectString<?> busca, String s) {
        s = StringTrim.plusNullTexto(s);
        if (s != null) {
            // The sentinels are checked on the trimmed text before digits are extracted. filtra
            // then repeats its own checks on the digits-only value.
            if (s.contentEquals("-1"))
                campo.isNull();
            else if (s.contentEquals("-2"))
                campo.isNotNull();
            else {
                s = StringMantemSomenteNumeros.exec(s);
                filtra(campo, busca, s);
            }
        }
    }

    /**
     * A null value adds no condition. -2 selects non-nulls, -1 selects nulls, and any other number
     * is an equality match.
     */
    protected static void filtra(SelectInt<?> campo, Integer o) {
        if (o != null) {
            if (o == -2)
                campo.isNotNull();
            else if (o == -1)
                campo.isNull();
            else
                campo.eq(o);
        }
    }

    protected static void filtra(SelectShort<?> campo, Short o) {
        if (o != null) {
            if (o == -2)
                campo.isNotNull();
            else if (o == -1)
                campo.isNull();
            else
                campo.eq(o);
        }
    }

    /**
     * An empty list adds nothing. A single element goes through the scalar filtra, so the
     * sentinels work there: [-1] gives isNull. Two or more elements go straight to in, so [-1, 5]
     * matches -1 and 5 as plain values.
     */
    protected static void filtra(SelectShort<?> campo, Lst<Short> list) {
        if (list.isEmpty())
            return;
        if (list.size() == 1)
            filtra(campo, list.get(0));
        else {
            campo.in(list);
        }
    }

    protected static void filtra(SelectInt<?> campo, Lst<Integer> list) {
        if (list.isEmpty())
            return;
        if (list.size() == 1)
            filtra(campo, list.get(0));
        else {
            campo.in(list);
        }
    }

    protected static void filtra(SelectLong<?> campo, Lst<Long> list) {
        if (list.isEmpty())
            return;
        if (list.size() == 1)
            filtra(campo, list.get(0));
        else {
            campo.in(list);
        }
    }

    protected static void filtra(SelectLong<?> campo, Long o) {
        if (o != null) {
            if (o == -2)
                campo.isNotNull();
            else if (o == -1)
                campo.isNull();
            else
                campo.eq(o);
        }
    }

    protected static void filtraNumeros(SelectString<?> campo, FiltroIdString filtro) {
        // The sentinels are kept as they are, since stripping would turn "-1" into "1".
        Lst<String> ids = filtro.getIds().map(i -> eq(i, "-1") || eq(i, "-2") ? i : StringMantemSomenteNumeros.exec(i));
        // This also drops entries left empty after the non-digits are stripped.
        ids.removeIf(SuperObject::isEmpty);
        if (ids.isEmpty())
            return;
        // The branches below treat ids as holding only the non-sentinel values once these two
        // calls have run.
        boolean nulls = ids.extractUnique(i -> i.equals("-1")) != null;
        boolean notNulls = ids.extractUnique(i -> i.equals("-2")) != null;
        // Asking for both nulls and non-nulls matches every row, so no condition is added.
        if (nulls && notNulls)
            return;
        if (ids.isEmpty()) {
            if (nulls)
                campo.isNull();
            else
                campo.isNotNull();
        } else if (!nulls && !notNulls) {
            if (filtro.isNot())
                campo.notIn(ids);
            else
                campo.in(ids);
        } else {
            // Mixed values and a sentinel give the list test OR the null test. For example, ["5",
            // "-1"] gives in(5) or isNull, and with isNot it gives notIn(5) or isNull.
            if (filtro.isNot())
                campo.notIn(ids);
            else
                campo.in(ids);
            campo.or();
            if (nulls)
                campo.isNull();
            else
                campo.isNotNull();
        }
    }

    /**
     * Works like filtraNumeros except that values are kept as given and only null entries are
     * removed, so empty strings still take part in in or notIn.
     */
    protected static void filtra(SelectString<?> campo, FiltroIdString filtro) {
        Lst<String> ids = filtro.getIds();
        ids.removeNulls();
        if (ids.isEmpty())
            return;
        boolean nulls = ids.extractUnique(i -> i.equals("-1")) != null;
        boolean notNulls = ids.extractUnique(i -> i.equals("-2")) != null;
        if (nulls && notNulls)
            return;
        if (ids.isEmpty()) {
            if (nulls)
                campo.isNull();
            else
                campo.isNotNull();
        } else if (!nulls && !notNulls) {
            if (filtro.isNot())
                campo.notIn(ids);
            else
                campo.in(ids);
        } else {
            if (filtro.isNot())
                campo.notIn(ids);
            else
                campo.in(ids);
            campo.or();
            if (nulls)
                campo.isNull();
            else
                campo.isNotNull();
        }
    }

    protected static void filtra(SelectNumber<?, ?> campo, FiltroNumbers filtro) {
        Lst<Number> ids = filtro.getIds();
        ids.removeNulls();
        if (ids.isEmpty())
            return;
        // The sentinels are compared through longValue, so -1, -1L and -1.0 all select nulls, and
        // so does -1.5, because longValue truncates it to -1.
        boolean nulls = ids.extractUnique(i -> i.longValue() == -1L) != null;
        boolean notNulls = ids.extractUnique(i -> i.longValue() == -2L) != null;
        if (nulls && notNulls)
            return;
        if (ids.isEmpty()) {
            if (nulls)
                campo.isNull();
            else
                campo.isNotNull();
        } else if (!nulls && !notNulls) {
            if (filtro.isNot())
                campo.notIn(ids);
            else
                campo.in(ids);
        } else {
            if (filtro.isNot())
                campo.notIn(ids);
            else
                campo.in(ids);
            campo.or();
            if (nulls)
                campo.isNull();
            else
                campo.isNotNull();
        }
    }

    // -1 nulo, -2 não nulo, 1 verdadeiro, 0 falso
    protected void filtra(SelectBoolean<?> o, FiltroNumbers filtro) {
        Lst<Number> ids = filtro.getIds();
        ids.removeNulls();
        if (ids.isEmpty())
            return;
        boolean nulls = ids.extractUnique(i -> i.longValue() == -1L) != null;
        boolean notNulls = ids.extractUnique(i -> i.longValue() == -2L) != null;
        if (nulls && notNulls)
            return;
        // -2 without -1 gives only isNotNull, and any 1 or 0 in the list is ignored.
        if (notNulls) {
            o.isNotNull();
            return;
        }
        boolean trues = ids.extractUnique(i -> i.longValue() == 1L) != null;
        boolean falses = ids.extractUnique(i -> i.longValue() == 0L) != null;
        // 1, 0 and -1 together cover every row, so no condition is added. 1 and 0 together give
        // isNotNull. With neither 1 nor 0 left, as with [-1], the result is isNull.
        if (trues && falses && nulls)
            return;
        if (trues && falses) {
            o.isNotNull();
        } else {
            if (!trues && !falses) {
                o.isNull();
            } else {
                // One boolean value together with -1 becomes an OR. For example, [-1, 1] gives
                // isNull or isTrue.
                if (nulls) {
                    o.isNull();
                    o.or();
                    if (trues)
                        o.isTrue();
                    else
                        o.isFalse();
                } else {
                    if (trues)
                        o.isTrue();
                    else
                        o.isFalse();
                }
            }
        }
    }

    /**
     * Blank ids are dropped, and each remaining id is mapped through func. There is no sentinel
     * handling here, so "-1" and "-2" are passed to func like any other id.
     */
    protected static <STATUS extends Enum<STATUS>> void filtra(SelectEnum<STATUS, ?> campo, FiltroIdString filtro, F1<String, STATUS> func) {
        Lst<String> ids = filtro.getIds();
        ids.removeIf(SuperObject::isEmpty);
        if (ids.isEmpty())
            return;
        Lst<STATUS> map = ids.map(func);
        if (filtro.isNot())
            campo.notIn(map);
        else
            campo.in(map);
    }

    protected static <STATUS extends Enum<STATUS>> void filtra(SelectEnum<STATUS, ?> campo, FiltroNumbers filtro, F1<Number, STATUS> func) {
        Lst<Number> ids = filtro.getIds();
        ids.removeNulls();
        if (ids.isEmpty())
            return;
        Lst<STATUS> map = ids.map(func);
        if (filtro.isNot())
            campo.notIn(map);
        else
            campo.in(map);
    }

    /**
     * A null filter adds nothing. Each bound is parsed separately and may be null, and both bounds
     * are passed to func even when one is missing.
     */
    private void withDatas(FiltroData filtro, P2<Momento, Momento> func) {
        if (filtro == null)
            return;
        Momento inicio = Momento.unformat(filtro.getInicio());
        Momento fim = Momento.unformat(filtro.getFim());
        func.call(inicio, fim);
    }

    protected void filtra(SelectLocalDateTime<?> o, FiltroData filtro) {
        withDatas(filtro, (inicio, fim) -> {
            // The end bound is moved forward one day less one second, for example from day D
            // 00:00:00 to D 23:59:59, so that a date-only end covers the whole of that day.
            if (fim != null)
                fim.addDias(1L).addSegundos(-1L);
            o.entre(inicio, fim);
        });
    }

    protected void filtra(SelectLocalDate<?> o, FiltroData filtro) {
        withDatas(filtro, (inicio, fim) -> {
            // Plain dates need no end-of-day adjustment, so both bounds go to entre unchanged.
            o.entre(inicio, fim);
        });
    }

    /**
     * A null value adds no condition.
     */
    protected void filtra(SelectBoolean<?> o, Boolean value) {
        if (value != null) {
            if (value)
                o.isTrue();
            else
                o.isFalse();
        }
    }

    protected void filtra(SelectBigDecimal<?> o, BigDecimal value) {
        if (value != null)
            o.eq(value);
    }

    public static String getDisplay(LocalDateTime o) {
        return CrudUtils.getDisplay(o);
    }

    public static String getDisplay(ToDisplay o) {
        return o == null ? null : o.getDisplayGrid();
    }

    /**
     * Each item's grid display is taken, nulls are dropped, and the rest are sorted as strings
     * before joining. A null set gives null.
     */
    public static String getDisplay(Set<? extends Model<?, ?>> itens) {
        return itens == null ? null : new Lst<>(itens).map(ModelApi::getDisplay).ignoreNulls().sortString(i -> i).joinStringE();
    }

    public static String getOutputGrid(Set<? extends Model<?, ?>> itens) {
        return getDisplay(itens);
    }

    /**
     * The text is trimmed, and anything longer than 150 characters is cut to 150 characters plus
     * "...". For example, 200 characters become 153.
     */
    public static String getDisplay(String s) {
        if (s == null)
            return null;
        s = StringTrim.plus(s);
        if (s.length() > 150)
            return s.substring(0, 150) + "...";
        return s;
    }

    public abstract ModelPermissoesGlobais getPermissoesGlobais();

    public abstract Lst<OutputConsulta> consultar(INPUTCONSULTA input);

    public abstract int getCount(INPUTCONSULTA input);

    protected abstract Class<INPUTCONSULTA> getInputConsultaClass();

    /**
     * The JSON is parsed into the subclass's consultation input type, and the result is passed to
     * consultar. getCountFromJson parses it the same way for getCount.
     */
    public Lst<OutputConsulta> getItensFromJson(String input) {
        return consultar(JSonUtils.fromJson(input, getInputConsultaClass()));
    }

    public int getCountFromJson(String input) {
        return getCount(JSonUtils.fromJson(input, getInputConsultaClass()));
    }

    // Limite fora de 1..250 usa 50
    protected void setLimit(SelectEntity<?, ?, ?> se, int limit) {
        // For example, 250 is kept as 250, while 0 or 300 becomes 50.
        if (limit >= 1 && limit <= 250)
            se.limit(limit);
        else
            se.limit(50);
    }

    public Lst<SelectOptionDto> getOptionsPorIdsString(Lst<String> ids) {
        // Each string id is converted before the lookup. getOptionsPorIds throws
        // NaoImplementadoException unless a subclass overrides it.
        return getOptionsPorIds(ids.map(id -> converterStringParaId(id)));
    }

    public Lst<SelectOptionDto> getOptions() {
        throw new NaoImplementadoException();
    }

    public Lst<SelectOptionDto> getOptionsPorIds(Lst<ID> ids) {
        throw new NaoImplementadoException();
    }

    public Lst<SelectOptionDto> getItensCombo(String search) {
        throw new NaoImplementadoException();
    }

    public FILTROPADRAOOUTPUT getFiltroPadrao() {
        throw new NaoImplementadoException();
    }

    public Lst<SelectOptionDto> getComboCustom(String campo, String search) {
        throw new NaoImplementadoException();
    }

    protected static Lst<Map<String, Object>> getMapFilhos(Map<String, Object> map, String key) {
        // The value under key is cast unchecked to a list of maps. Children without an "id" entry
        // are removed from the copy that is returned.
        Lst<Map<String, Object>> list = new Lst<Map<String, Object>>((List) map.get(key));
        list.removeIf(i -> i.get("id") == null);
        return list;
    }
}
