/*
 * Wraps one model for form output: fields, tabs and actions are registered in lists as they are
 * created, and messages, alerts and the names of actions still permitted are exposed. The
 * constructor adds a system tab shown only to system admins and two fields reading the model's
 * search text and search version. Marking it read-only revokes the include and delete actions.
 */
package br.support.framework.output;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.framework.CamposEnum;
import br.support.framework.IModel;
import br.support.framework.SystemState;
import br.support.lambda.F0;
import br.support.objects.ClassUtils;
import br.support.security.UsuarioLogado;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ModelOutput<MODEL extends IModel<?, ?>> extends SuperObject {

    public final Lst<CampoOutput<?>> campos = new Lst<>();
    public final Lst<AbaOutput> abas = new Lst<>();

    /**
     * Two minutes, expressed in seconds.
     */
    private int atualizarAutomaticamenteEmSegundos = 2 * 60;
    private boolean houvePersistencia = FALSE;
    private boolean readOnly = FALSE;
    private final String modelName;
    private ModelOutput<?> outputAlternativo;
    public final MensagensOutput alertas = new MensagensOutput();
    public final MensagensOutput mensagens = new MensagensOutput();
    private boolean permiteVisualizarHistoricoDeAlteracoes;
    private boolean permiteVisualizarOBotaoAtualizar = TRUE;
    public Object outros;

    /**
     * Null when the model has no id yet; otherwise the id's toString.
     */
    public String getId() {
        return this.model.getId() == null ? null : this.model.getId().toString();
    }

    public String getDisplay() {
        return this.model.getDisplay();
    }

    @JsonIgnore
    private final Lst<AcaoOutput> acoes = new Lst<>();

    /**
     * The action objects stay out of JSON; only names of actions with permitir still true are
     * sent, so after setReadOnly(true) neither incluir nor excluir appears.
     */
    public Lst<String> getAcoesPermitidas() {
        return acoes.filter(AcaoOutput::isPermitir)
                .map(AcaoOutput::getNome);
    }

    @JsonIgnore
    public final MODEL model;
    // acoes comuns
    @JsonIgnore
    public final AcaoOutput acaoIncluir = newAcao("incluir");
    @JsonIgnore
    public final AcaoOutput acaoExcluir = newAcao("excluir");
    // abas comuns
    @JsonIgnore
    public final AbaOutput abaSistema;
    @JsonIgnore
    public final CampoOutput<String> busca;
    @JsonIgnore
    public final CampoOutput<Short> versaoBusca;

    /**
     * Field descriptors for the two built-in fields, giving their output names and titles.
     */
    private static final CamposEnum CAMPO_BUSCA = new CamposEnum() {

        @Override
        public String name() {
            return "busca";
        }

        @Override
        public String getTituloCampo() {
            return "Busca";
        }
    };

    private static final CamposEnum VERSAO_BUSCA = new CamposEnum() {

        @Override
        public String name() {
            return "versaoBusca";
        }

        @Override
        public String getTituloCampo() {
            return "Versão busca";
        }
    };

    protected ModelOutput(MODEL model) {
        this.model = model;
        this.modelName = ClassUtils.getClass(model.getClass()).getSimpleName();
        // Looked up by the model's simple name. History viewing is enabled only when that name is
        // in the audited list.
        this.permiteVisualizarHistoricoDeAlteracoes = SystemState.isAuditada(model.getClass());
        this.abaSistema = newAba("sistema", "Sistema");
        // Visibility is taken from the logged-in user when the output is built.
        abaSistema.setVisible(UsuarioLogado.isAdminSistema());
        // The lambdas read the model on each value read unless a value is set, not now.
        this.busca = newCampo(CAMPO_BUSCA, () -> model.getBusca());
        this.versaoBusca = newCampo(VERSAO_BUSCA, () -> model.getVersaoBusca());
    }

    protected AbaOutput newAba(String id, String title) {
        var o = new AbaOutput(id, title);
        this.abas.add(o);
        return o;
    }

    protected <T> CampoOutput<T> newCampo(CamposEnum campo, F0<T> getValueFunc) {
        var o = new CampoOutput<T>(campo, getValueFunc);
        this.campos.add(o);
        return o;
    }

    /**
     * Checks the model-level messages and each tab's messages; alertas are not consulted.
     */
    public boolean existeAlgumaMensagemDeErrorOuWarnEmAlgumNivel() {
        if (this.mensagens.existeAlgumaMensagemDeErrorOuWarn()) {
            return true;
        }
        for (var aba : this.abas) {
            if (aba.mensagens.existeAlgumaMensagemDeErrorOuWarn()) {
                return true;
            }
        }
        return FALSE;
    }

    protected AcaoOutput newAcao(String nome) {
        var acao = new AcaoOutput(nome);
        this.acoes.add(acao);
        return acao;
    }

    /**
     * Setting false leaves the actions as they are, since nothing here re-grants them.
     */
    public void setReadOnly(boolean value) {
        this.readOnly = value;
        if (value) {
            this.acaoIncluir.naoPermitir();
            this.acaoExcluir.naoPermitir();
        }
    }

    @JsonIgnore
    public MensagensOutput getAllMensagens() {
        var lst = new MensagensOutput();
        this.getMensagens().forEach(msg -> lst.add(msg));
        for (var aba : this.abas) {
            lst.addAll(aba.getMensagens());
        }
        lst.addAll(this.getAlertas().itens);
        return lst;
    }

}
