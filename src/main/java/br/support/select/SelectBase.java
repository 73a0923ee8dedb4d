/*
 * Builds and runs filtered, sorted, paged queries over one entity class. Callers add conditions,
 * OR markers, sort fields and eager fetches into lists. list, count, unique and exists then either
 * hand those lists to a QueryProcessor, when one was given, or turn them into a JPA Criteria query
 * in newCriteria and run it on the EntityManager. The root field is shared state: newCriteria sets
 * it, and getPath and getPathDeep resolve every field from it, so paths can only be built inside
 * that method. Before each list or count, the filters of registered SelectModels are applied
 * through their configs.
 */
package br.support.select;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.exceptions.DevException;
import br.support.exceptions.NaoImplementadoException;
import br.support.framework.Model;
import br.support.framework.ModelConfig;
import br.support.framework.services.IAppContext;
import br.support.objects.HashCode;
import br.support.strings.StringRight;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import org.hibernate.query.Query;

public class SelectBase<T> extends SuperObject {
	
	/**
	 * Default page size for list(). unique and exists shrink it for one call and then restore it.
	 */
	private static final int REGISTROS_POR_PAGINA=2500;
	/**
	 * Marker that or() puts into condicoes. It is recognised only by identity (==) and never read
	 * as a real condition, so its own fields do not matter.
	 */
	private static final Condicao OR = new Condicao();
	
	// ------------------------------------------------------------------------
	// VARIAVEIS
	// ------------------------------------------------------------------------
	
	private final Lst<Condicao> condicoes = new Lst<>();
	/**
	 * Order in this list is sort priority, and each entry later becomes two Order terms.
	 */
	private final Lst<Campo> sorts = new Lst<>();
	/**
	 * Only the first name of each Campo is fetched, with a left join, and only on the row query.
	 */
	private final Lst<Campo> eagers = new Lst<>();
	private final EntityManager em;
	private final QueryProcessor<T> queryProcessor;
	private final IAppContext appContext;
	/**
	 * Set anew by each newCriteria call. During the condition loop it may point to a subquery
	 * root, and it is restored to the main root before sorts and fetches use it.
	 */
	private Root<T> root;
	/**
	 * Zero-based; setPage converts from a one-based number.
	 */
	private int page;
	private final Class<T> classe;
	private boolean showSql;
	/**
	 * Holds one SelectModel per class; addModel with a class already present replaces its entry.
	 */
	private final Map<Class<?>, SelectModel<?,?,?>> models = new HashMap<>();
	private int limit = REGISTROS_POR_PAGINA;
	
	// ------------------------------------------------------------------------
	// METODOS
	// ------------------------------------------------------------------------
	
	private SelectBase(EntityManager em, QueryProcessor<T> queryProcessor, IAppContext appContext, Class<T> classe) {
		// The public constructors pass null for either em or queryProcessor. list, count and find
		// check queryProcessor first and use em only when it is null.
		this.em = em;
		this.appContext = appContext;
		this.queryProcessor = queryProcessor;
		this.classe = classe;
		// Only sorts gets ignoreNulls and ignoreRepeateds; condicoes and eagers keep the Lst
		// defaults.
		sorts.ignoreNulls();
		sorts.ignoreRepeateds();		
	}
	
	public SelectBase(EntityManager em, IAppContext appContext, Class<T> classe) {
		this(em, null, appContext, classe);
	}
	
	public SelectBase(QueryProcessor<T> queryProcessor, IAppContext appContext, Class<T> classe) {
		this(null, queryProcessor, appContext, classe);
	}

	/**
	 * Walks the Campo names one get() at a time from the current root, so ["cliente","nome"] gives
	 * root.cliente.nome. An empty list returns the root itself, and a "[]" marker is handled only
	 * by getPathDeep, not here.
	 */
	@SuppressWarnings("unchecked")
	private <TT> Path<TT> getPath(Campo campo) {
		Lst<String> campos = campo.getCampos();
		Object root = this.root;
		for(String nomeCampo : campos) {
			root = ((Path<?>) root).get(nomeCampo);
		}
		return (Path<TT>) root;
	}
	
	/**
	 * True when the first name ends in "[]", which marks a collection to join. An empty Campo
	 * counts as no collection.
	 */
	private static boolean isColecao(Campo campo) {
		return !campo.getCampos().isEmpty() && campo.getCampos().get(0).endsWith("[]");
	}
	
	private Path<?> getPathDeep(Campo campo) {
		if( isColecao(campo) ) {
			// Works on a copy, so removing segments leaves the Campo's own list intact.
			Lst<String> itens = campo.getCampos().copy();
			// root.join adds a new inner join on every call, so two conditions, or a condition and
			// a sort, on the same collection each get their own join.
			Join<?, ?> join = root.join(StringRight.ignore(itens.remove(0), 2));
			// The rest of the path goes on from the join, so "categorias[]" alone is the join
			// itself and "categorias[].tipo.nome" reaches the tipo's nome.
			Path<?> pt = join;
			while( !itens.isEmpty() ) {
				pt = pt.get(itens.remove(0));
			}				
			return pt;		
		} else {
			return getPath(campo);
		}
	}
	
	/**
	 * Builds the query for list (count false, selecting T) and for count (count true, selecting
	 * countDistinct of the root, with the caller passing Long.class). Conditions are ANDed in
	 * order, and each OR marker joins the next condition to the predicate before it: a, or, b, c
	 * gives (a OR b) AND c, while a, b, or, c gives a AND (b OR c).
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <TT> TypedQuery<TT> newCriteria(Class<TT> classeEsperada, boolean count) {
		// or() already forbids a leading or doubled marker, so only a trailing one can reach this
		// check.
		if( !condicoes.isEmpty() && condicoes.getLast() == OR ) {
			throw DevException.build("or nao pode ser a ultima condicao");
		}
		CriteriaBuilder cb = em.getCriteriaBuilder();
		CriteriaQuery<TT> cq = cb.createQuery(classeEsperada);
		root = cq.from(classe);
		if( count ) {
			// The unchecked cast holds only because count callers pass Long.class as
			// classeEsperada.
			CriteriaQuery<Long> q = (CriteriaQuery<Long>) cq;
			q.select(cb.countDistinct(root));
		}
		// A "[]" condition joins a collection, which repeats a row once per matching element. The
		// row query then picks its rows in a subquery, so each appears once, as count() counts it.
		Root<T> principal = root;
		Subquery<T> sub = null;
		// The OR marker has no Campo, so it is skipped before isColecao is asked.
		if( !count && condicoes.stream().anyMatch(c -> c != OR && isColecao(c.getCampo())) ) {
			sub = cq.subquery(classe);
			// From here until the restore below, getPath and getPathDeep resolve against the
			// subquery's root, so collection joins are built inside the subquery.
			root = sub.from(classe);
		}
		
		Lst<Predicate> predicates = new Lst<>();

		// Set by an OR marker and consumed by the next real condition.
		boolean or = false;
		for(Condicao condicao : condicoes) {
			if( condicao == OR ) {
				or = true;
			} else {
				Path<?> pt = getPathDeep(condicao.getCampo());
				Object valor = condicao.getValor();
				CondicaoOperador op = condicao.getOperador();
				boolean not = condicao.isNot();
				
				Predicate expr;
				// Each branch that builds its own negated form (isNotNull, notEqual, notLike)
				// clears not, so the generic cb.not below is not applied a second time.
				if( op == CondicaoOperador.IGUAL) {				
					if( valor == null ) {
						if( not ) {
							expr = cb.isNotNull(pt);
							not = false;
						} else {
							expr = cb.isNull(pt);
						}
					} else if( valor instanceof SelectField ) {
						SelectField<?,?> sf = (SelectField<?,?>) valor;
						Path<?> outro = getPath(sf.campo);
						if( not ) {
							expr = cb.notEqual(pt, outro);
							not = false;
						} else {
							expr = cb.equal(pt, outro);
						}
					} else if( valor instanceof SelectEntity ) {
						SelectEntity<?,?,?> sf = (SelectEntity<?,?,?>) valor;
						Path<?> outro = getPath(sf.getCampo());
						if( not ) {
							expr = cb.notEqual(pt, outro);
							not = false;
						} else {
							expr = cb.equal(pt, outro);
						}
					} else {
						if( not ) {
							expr = cb.notEqual(pt, valor);
							not = false;
						} else {
							expr = cb.equal(pt, valor);
						}
					}
				} else if( op == CondicaoOperador.EM ) {
					// The whole Lst built by in() is passed as one value. The negation for notIn
					// comes from the generic not step below.
					expr = ((CriteriaBuilder.In) cb.in(pt)).value(valor);
				} else if( op == CondicaoOperador.MENOR ) {
					// The Java type of the value picks the typed path that the comparison needs,
					// and types not listed throw NaoImplementadoException. The accepted types
					// differ per operator; for example, String is taken only by MAIOR.
					if( valor instanceof Timestamp ) {
						Path<Timestamp> ptt = (Path<Timestamp>) pt;
						expr = cb.lessThan(ptt, (Timestamp) valor);
					} else if( valor instanceof LocalDate ) {
						Path<LocalDate> ptt = (Path<LocalDate>) pt;
						expr = cb.lessThan(ptt, (LocalDate) valor);
					} else if( valor instanceof LocalDateTime ) {
						Path<LocalDateTime> ptt = (Path<LocalDateTime>) pt;
						expr = cb.lessThan(ptt, (LocalDateTime) valor);
					} else if( valor instanceof Short ) {
						Path<Short> ptt = (Path<Short>) pt;
						expr = cb.lessThan(ptt, (Short) valor);					
					} else if( valor instanceof Integer ) {
						Path<Integer> ptt = (Path<Integer>) pt;
						expr = cb.lessThan(ptt, (Integer) valor);					
					} else if( valor instanceof Long ) {
						Path<Long> ptt = (Path<Long>) pt;
						expr = cb.lessThan(ptt, (Long) valor);					
					} else if( valor instanceof SelectField ) {
						// A field value takes its type from its SelectField subclass and is
						// compared against that other column.
						SelectField<?,?> sf = (SelectField<?,?>) valor;				
						if( sf instanceof SelectTimestamp ) {
							Path<Timestamp> ptt = (Path<Timestamp>) pt;
							Path<Timestamp> outro = getPath(sf.campo);
							expr = cb.lessThan(ptt, outro);				
						} else if( sf instanceof SelectShort ) {
							Path<Short> ptt = (Path<Short>) pt;
							Path<Short> outro = getPath(sf.campo);
							expr = cb.lessThan(ptt, outro);				
						} else if( sf instanceof SelectInt ) {
							Path<Integer> ptt = (Path<Integer>) pt;
							Path<Integer> outro = getPath(sf.campo);
							expr = cb.lessThan(ptt, outro);				
						} else if( sf instanceof SelectLocalDateTime ) {
							Path<LocalDateTime> ptt = (Path<LocalDateTime>) pt;
							Path<LocalDateTime> outro = getPath(sf.campo);
							expr = cb.lessThan(ptt, outro);				
						} else {
							throw new NaoImplementadoException(op);
						}
					} else {
						throw new NaoImplementadoException(op+" - "+valor.getClass().getSimpleName());
					}
				} else if( op == CondicaoOperador.MAIOR ) {
					if( valor instanceof Timestamp ) {
						Path<Timestamp> ptt = (Path<Timestamp>) pt;
						expr = cb.greaterThan(ptt, (Timestamp) valor);
					}  else if( valor instanceof LocalDate ) {
						Path<LocalDate> ptt = (Path<LocalDate>) pt;
						expr = cb.greaterThan(ptt, (LocalDate) valor);
					} else if( valor instanceof LocalDateTime ) {
						Path<LocalDateTime> ptt = (Path<LocalDateTime>) pt;
						expr = cb.greaterThan(ptt, (LocalDateTime) valor);
					} else if( valor instanceof Short ) {
						Path<Short> ptt = (Path<Short>) pt;
						expr = cb.greaterThan(ptt, (Short) valor);					
					} else if( valor instanceof Integer ) {
						Path<Integer> ptt = (Path<Integer>) pt;
						expr = cb.greaterThan(ptt, (Integer) valor);					
					} else if( valor instanceof Long ) {
						Path<Long> ptt = (Path<Long>) pt;
						expr = cb.greaterThan(ptt, (Long) valor);					
					} else if( valor instanceof String ) {
						Path<String> ptt = (Path<String>) pt;
						expr = cb.greaterThan(ptt, (String) valor);					
					} else if( valor instanceof SelectField ) {
						SelectField<?,?> sf = (SelectField<?,?>) valor;
						if( sf instanceof SelectTimestamp ) {
							Path<Timestamp> ptt = (Path<Timestamp>) pt;
							Path<Timestamp> outro = getPath(sf.campo);
							expr = cb.greaterThan(ptt, outro);				
						} else {
							throw new NaoImplementadoException(op);
						}
					} else {
						throw new NaoImplementadoException(op+" - "+valor.getClass().getSimpleName());
					}
				} else if( op == CondicaoOperador.MENOR_IGUAL ) {
					if( valor instanceof Timestamp ) {
						Path<Timestamp> ptt = (Path<Timestamp>) pt;
						expr = cb.lessThanOrEqualTo(ptt, (Timestamp) valor);
					}  else if( valor instanceof LocalDate ) {
						Path<LocalDate> ptt = (Path<LocalDate>) pt;
						expr = cb.lessThanOrEqualTo(ptt, (LocalDate) valor);
					} else if( valor instanceof LocalDateTime ) {
						Path<LocalDateTime> ptt = (Path<LocalDateTime>) pt;
						expr = cb.lessThanOrEqualTo(ptt, (LocalDateTime) valor);
					} else if( valor instanceof Short ) {
						Path<Short> ptt = (Path<Short>) pt;
						expr = cb.lessThanOrEqualTo(ptt, (Short) valor);					
					} else if( valor instanceof Integer ) {
						Path<Integer> ptt = (Path<Integer>) pt;
						expr = cb.lessThanOrEqualTo(ptt, (Integer) valor);					
					} else if( valor instanceof Long ) {
						Path<Long> ptt = (Path<Long>) pt;
						expr = cb.lessThanOrEqualTo(ptt, (Long) valor);					
					} else if( valor instanceof SelectField ) {
						SelectField<?,?> sf = (SelectField<?,?>) valor;						
						if( sf instanceof SelectTimestamp ) {
							Path<Timestamp> ptt = (Path<Timestamp>) pt;
							Path<Timestamp> outro = getPath(sf.campo);
							expr = cb.lessThanOrEqualTo(ptt, outro);
						} else if( sf instanceof SelectLocalDate ) {
							Path<LocalDate> ptt = (Path<LocalDate>) pt;
							Path<LocalDate> outro = getPath(sf.campo);
							expr = cb.lessThanOrEqualTo(ptt, outro);
						} else if( sf instanceof SelectLocalDateTime ) {
							Path<LocalDateTime> ptt = (Path<LocalDateTime>) pt;
							Path<LocalDateTime> outro = getPath(sf.campo);
							expr = cb.lessThanOrEqualTo(ptt, outro);
						} else {
							throw new NaoImplementadoException(op);
						}
					} else {
						throw new NaoImplementadoException(op);
					}
				} else if( op == CondicaoOperador.MAIOR_IGUAL ) {
					if( valor instanceof Timestamp ) {
						Path<Timestamp> ptt = (Path<Timestamp>) pt;
						expr = cb.greaterThanOrEqualTo(ptt, (Timestamp) valor);
					}  else if( valor instanceof LocalDate ) {
						Path<LocalDate> ptt = (Path<LocalDate>) pt;
						expr = cb.greaterThanOrEqualTo(ptt, (LocalDate) valor);
					} else if( valor instanceof LocalDateTime ) {
						Path<LocalDateTime> ptt = (Path<LocalDateTime>) pt;
						expr = cb.greaterThanOrEqualTo(ptt, (LocalDateTime) valor);
					} else if( valor instanceof Short ) {
						Path<Short> ptt = (Path<Short>) pt;
						expr = cb.greaterThanOrEqualTo(ptt, (Short) valor);					
					} else if( valor instanceof Integer ) {
						Path<Integer> ptt = (Path<Integer>) pt;
						expr = cb.greaterThanOrEqualTo(ptt, (Integer) valor);					
					} else if( valor instanceof Long ) {
						Path<Long> ptt = (Path<Long>) pt;
						expr = cb.greaterThanOrEqualTo(ptt, (Long) valor);					
					} else if( valor instanceof SelectField ) {
						SelectField<?,?> sf = (SelectField<?,?>) valor;
						if( sf instanceof SelectTimestamp ) {
							Path<Timestamp> ptt = (Path<Timestamp>) pt;
							Path<Timestamp> outro = getPath(sf.campo);
							expr = cb.greaterThanOrEqualTo(ptt, outro);
						} else if( sf instanceof SelectLocalDate ) {
							Path<LocalDate> ptt = (Path<LocalDate>) pt;
							Path<LocalDate> outro = getPath(sf.campo);
							expr = cb.greaterThanOrEqualTo(ptt, outro);
						} else if( sf instanceof SelectLocalDateTime ) {
							Path<LocalDateTime> ptt = (Path<LocalDateTime>) pt;
							Path<LocalDateTime> outro = getPath(sf.campo);
							expr = cb.greaterThanOrEqualTo(ptt, outro);
						} else {
							throw new NaoImplementadoException(op);
						}
					} else {
						throw new NaoImplementadoException(op);
					}
				} else if( op == CondicaoOperador.LIKE ) {
					if( !(valor instanceof String ) ) {
						throw new NaoImplementadoException(valor);
					}
					// Matching is case-insensitive. A value without its own % becomes a contains
					// test, so "Ana" becomes "%ana%", while "an%" stays as given and matches only
					// a prefix.
					String s = (String) valor;
					s = s.toLowerCase();
					if( !s.contains("%")) {
						s = "%"+s+"%";
					}
					Path<String> ptt = (Path) pt;
					if( not ) {
						expr = cb.notLike(cb.lower(ptt), s);
						not = false;
					} else {
						expr = cb.like(cb.lower(ptt), s);
					}
				} else {
					throw new NaoImplementadoException(op);
				}					
				
				// Still set here for EM and the comparison operators, for example from notIn.
				if( not ) {
					expr = cb.not(expr);
				}
	
				// Folds this condition together with the one before it, so a chain a, or, b, or, c
				// nests as ((a OR b) OR c).
				if( or ) {
					expr = cb.or(predicates.removeLast(), expr);
					or = false;
				}			
				predicates.add(expr);
			}
		}

		// With no conditions the conjunction is empty, which JPA treats as true, so every row
		// matches.
		Predicate predicate = cb.and(predicates.toArray(new Predicate[0]));
		if( sub != null ) {
			// Keeps the main rows whose identity is among the subquery's matches, so a row that
			// matches through several collection elements is listed once.
			predicate = principal.in(sub.select(root).where(predicate));
			root = principal;
		}
		
		cq.where(predicate);
		if( !count ) {
			if( !sorts.isEmpty() ) {
				Lst<Order> orders = new Lst<>();
				for(Campo campo : sorts ) {
					Path<?> pt = getPathDeep(campo);
					
					// nulos antes no asc e depois no desc
					Expression<Object> nulls = cb.selectCase().when(cb.isNull(pt), 0).otherwise(1);

					
					// Each sort field adds two terms with the null flag first, so asc on nome
					// orders by the flag and then by nome itself.
					if( campo.isDesc() ) {
						orders.add(cb.desc(nulls));
						orders.add(cb.desc(pt));
					} else {
						orders.add(cb.asc(nulls));
						orders.add(cb.asc(pt));
					}
					
				}
				cq.orderBy(orders);
			}
			// Kept off the count query, whose select is a number rather than the entity.
			eagers.forEach(eager->root.fetch(eager.getCampos().get(0), JoinType.LEFT));
		}
		TypedQuery<TT> q = em.createQuery(cq);
		
		// Prints the query string Hibernate holds to standard output, with its first five
		// generated aliases shortened to a through e.
		if( showSql ) {
			Query<?> hibernateQuery = q.unwrap(Query.class);
			String sql = hibernateQuery.getQueryString();
			sql = sql.replace("generatedAlias0", "a");
			sql = sql.replace("generatedAlias1", "b");
			sql = sql.replace("generatedAlias2", "c");
			sql = sql.replace("generatedAlias3", "d");
			sql = sql.replace("generatedAlias4", "e");
			System.out.println(sql);
		}
		return q;
	}
	
	/**
	 * Applies model filters, then reads one page at offset page*limit with at most limit rows;
	 * setPage(3) with the default 2500 reads rows 5000 to 7499. With a QueryProcessor, the
	 * conditions, sorts, offset and limit go to it instead, and eagers and showSql are not used.
	 * Any exception is rethrown wrapped by DevException.build.
	 */
	public Lst<T> list() {
		adicionaFiltrosModel();
		try {
			if( queryProcessor == null ) {
				TypedQuery<T> q = newCriteria(classe, false);
				q.setMaxResults(limit);
				q.setFirstResult(page * limit);
				List<T> list = q.getResultList();
				
				// Each loaded Model gets carregaOld called before it is returned.
				list.forEach(i->{
					if( i instanceof Model ) {
						Model<?,?> model = (Model<?,?>) i;
						model.carregaOld();
					}
				});
				
				return new Lst<>(list);
			} else {
				return queryProcessor.list(condicoes, sorts, page * limit, limit);
			}
		} catch(Exception e) {
			throw DevException.build(e);
		}
	}
	
	/**
	 * For each registered class, looks up a component named after the class plus "Config" (Cliente
	 * gives "ClienteConfig") and hands it the matching SelectModel. A class without such a
	 * component is skipped. This runs on every list and count call.
	 */
	private void adicionaFiltrosModel() {
		models.forEach((classe, selectModel)->{
			ModelConfig<?,?> config = (ModelConfig<?,?>) appContext.getComponentSafe(classe.getSimpleName()+"Config");
			if( config != null ) {
				config.filtroCast(selectModel);		
			}
		});
	}

	/**
	 * Reads at most two rows and leaves a limit of 0 or 1 as it is; Lst.unique decides what is
	 * returned. The offset is page times the shrunken limit, and finally restores the limit even
	 * when the query throws.
	 */
	public T unique() {
		int original = limit;
		if( limit > 1 ) {
			limit = 2;
		}
		try {
			return list().unique();
		} finally {
			limit = original;
		}
	}
	
	/**
	 * Appends the condition and returns it so callers can still set its not flag, as ne and
	 * notLike do.
	 */
	public Condicao newCondicao(Campo campo, CondicaoOperador op, Object valor) {
		Condicao o = new Condicao();
		o.setCampo(campo);
		o.setOperador(op);
		o.setValor(valor);
		condicoes.add(o);
		return o;
	}
	
	/**
	 * A null value becomes IS NULL in newCriteria; eqIgnoreNull skips a null instead.
	 */
	public Condicao eq(Campo campo, Object o) {
		return newCondicao(campo, CondicaoOperador.IGUAL, o);
	}

	public void ne(Campo campo, Object o) {
		eq(campo, o).setNot(true);
	}

	public void menorQue(Campo campo, Object o) {
		newCondicao(campo, CondicaoOperador.MENOR, o);
	}

	public void maiorQue(Campo campo, Object o) {
		newCondicao(campo, CondicaoOperador.MAIOR, o);
	}

	public void maiorOuIgual(Campo campo, Object o) {
		newCondicao(campo, CondicaoOperador.MAIOR_IGUAL, o);
	}

	public void menorOuIgual(Campo campo, Object o) {
		newCondicao(campo, CondicaoOperador.MENOR_IGUAL, o);
	}

	/**
	 * When isEmpty(s) holds, no condition is added at all.
	 */
	public void like(Campo campo, String s) {
		if( !isEmpty(s) ) {
			newCondicao(campo, CondicaoOperador.LIKE, s);
		}
	}
	
	public void notLike(Campo campo, String s) {
		if( !isEmpty(s) ) {
			newCondicao(campo, CondicaoOperador.LIKE, s).setNot(true);
		}
	}

	public void isNull(Campo campo) {
		newCondicao(campo, CondicaoOperador.IGUAL, null);
	}

	public void isNotNull(Campo campo) {
		newCondicao(campo, CondicaoOperador.IGUAL, null).setNot(true);
	}

	public void eqIgnoreNull(Campo campo, Object o) {
		if( o != null ) {
			eq(campo, o);
		}
	}

	public void in(Campo campo, Collection<?> itens) {
		in(campo, itens, false);
	}

	public void notIn(Campo campo, Collection<?> itens) {
		in(campo, itens, true);
	}
	
	public void in(Campo campo, Object item1, Object... outros) {
		in(campo, new Lst<>(item1, outros));
	}	

	public void notIn(Campo campo, Object item1, Object... outros) {
		notIn(campo, new Lst<>(item1, outros));
	}

	/**
	 * A null or empty collection adds no condition, so the filter is dropped rather than matching
	 * nothing. The copy uses ignoreNulls and ignoreRepeateds, and it too adds nothing if it ends
	 * up empty. One remaining item becomes eq or ne; more become one EM condition carrying the not
	 * flag.
	 */
	public void in(Campo campo, Collection<?> itens, boolean not) {
		if( itens==null || itens.isEmpty() ) {
			return;
		}
		Lst<Object> lst = new Lst<>();
		lst.ignoreNulls();
		lst.ignoreRepeateds();
		lst.addAll(itens);
		if( lst.isEmpty() ) {
			return;
		}
		
		if( lst.size()==1 ) {
			if( not ) {
				ne(campo, lst.get(0));
			} else {
				eq(campo, lst.get(0));
			}
		} else {
			Condicao condicao = newCondicao(campo, CondicaoOperador.EM, lst);
			condicao.setNot(not);
		}
	}
	
	/**
	 * Takes a one-based page number: null or anything below 1 gives index 0, and 3 gives index 2.
	 */
	public void setPage(Integer page) {
		if( page==null || page < 1 ) {
			this.page = 0;
		} else {
			this.page = page-1;
		}
		
	}

	/**
	 * Counts distinct root rows over the same conditions, ignoring sorts, paging and eager
	 * fetches. With a QueryProcessor, only the conditions are passed.
	 */
	public int count() {
		adicionaFiltrosModel();
		if( queryProcessor != null ) {
			return queryProcessor.count(condicoes);
		}
		TypedQuery<Long> query = newCriteria(Long.class, true);
		Long value = query.getSingleResult();
		return value.intValue();
	}
	
	/**
	 * Loads by primary key, and a null result is returned as is. With a QueryProcessor the classe
	 * argument is not used, and the parameter hides the field of the same name.
	 */
	@SuppressWarnings("unchecked")
	public <TT> TT find(Class<TT> classe, Object id) {
		if( queryProcessor != null ) {
			return (TT) queryProcessor.findById(id);
		}
		TT o = em.find(classe, id);
		if( o instanceof Model ) {
			Model<?,?> model = (Model<?,?>) o;
			model.carregaOld();
		}
		return o;
	}

	public void showSql() {
		this.showSql = true;
	}

	public void asc(Campo campo) {
		sorts.add(campo);
	}

	public void eager(Campo campo) {
		eagers.add(campo);
	}

	/**
	 * Sets desc on the Campo object itself, so the flag stays with that instance; asc does not
	 * clear it.
	 */
	public void desc(Campo campo) {
		campo.setDesc(true);
		sorts.add(campo);
	}

	/**
	 * Sets limit to 1, which unique leaves unchanged, so only one row is read. The outer finally
	 * restores the caller's limit after unique's own restore.
	 */
	public boolean exists() {
		int original = limit;
		limit = 1;
		try {
			return unique() != null;
		} finally {
			limit = original;
		}
	}

	/**
	 * The marker may not come first or twice in a row, and newCriteria rejects it as the last
	 * entry.
	 */
	public void or() {
		if( condicoes.isEmpty() ) {
			throw DevException.build("or nao pode ser a primeira condicao");
		}
		if( condicoes.getLast() == OR ) {
			throw DevException.build("nao podem haver dois ors consecutivos");
		}
		condicoes.add(OR);
	}

	/**
	 * Built only from conditions, sorts and limit; page, eagers and the entity class do not change
	 * it.
	 */
	@Override
	public int hashCode() {
		return HashCode.get(condicoes, sorts, limit);
	}

	public void addModel(Class<?> classe, SelectModel<?,?,?> selectModel) {
		models.put(classe, selectModel);
	}

	/**
	 * Returns the live list that list and count read, so changes made through it affect later
	 * queries.
	 */
	public Lst<Condicao> getCondicoes() {
		return condicoes;
	}

	public Lst<Campo> getSorts() {
		return sorts;
	}

	public Lst<Campo> getEagers() {
		return eagers;
	}

	public EntityManager getEm() {
		return em;
	}

	public QueryProcessor<T> getQueryProcessor() {
		return queryProcessor;
	}

	public IAppContext getAppContext() {
		return appContext;
	}

	/**
	 * Null until newCriteria has run once; after that, the root of the last query built.
	 */
	public Root<T> getRoot() {
		return root;
	}

	public int getPage() {
		return page;
	}

	public Class<T> getClasse() {
		return classe;
	}

	public boolean isShowSql() {
		return showSql;
	}

	public Map<Class<?>, SelectModel<?,?,?>> getModels() {
		return models;
	}

	public int getLimit() {
		return limit;
	}

	/**
	 * Also the page size used to compute the offset in list.
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	

}
