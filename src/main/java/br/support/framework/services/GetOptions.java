/*
 * Turns SelectModel queries into lists of id/text options for combos, caching some results per
 * model class and per query hash code. A cache entry keeps the options and the moment they were
 * loaded. It is reloaded when tabelaBo's movement moment for the class is greater (maior) than
 * that moment. The "--inicial--" search and getOptions go through the cache, while any other
 * search runs a fresh query limited to 100 rows.
 */
package br.support.framework.services;

import br.support.comum.Lst;
import br.support.framework.Model;
import br.support.framework.SelectOptionDto;
import br.support.select.SelectModel;
import br.support.strings.StringCompare;
import br.support.strings.StringToBusca;
import br.support.time.Momento;

import java.util.concurrent.ConcurrentHashMap;

import javax.transaction.Transactional;

import org.springframework.web.bind.annotation.RestController;

@Transactional
@RestController
public class GetOptions {

    private final ITabelaBo tabelaBo;

    public Lst<SelectOptionDto> getItensCombo(SelectModel<?, ?, ?> se, String search) {
        // The "--inicial--" marker asks for the first load of a combo: up to 500 rows, served from
        // the cache.
        if (StringCompare.eq(search, "--inicial--")) {
            se.limit(500);
            return getOptions(se, cachesIniciais);
        }
        se.limit(100);
        // The normalized search text is wrapped in % wildcards inside the display tags, so it may
        // match anywhere within the display part of the busca value.
        se.busca().like("<display>%" + StringToBusca.exec(search) + "%</display>%");
        return getItens(se);
    }

    public Lst<SelectOptionDto> getItens(SelectModel<?, ?, ?> se) {
        Lst<Model<?, ?>> items = se.list();
        return items.map(this::toDto);
    }

    public SelectOptionDto toDto(Model<?, ?> e) {
        SelectOptionDto o = new SelectOptionDto();
        // A model with a null id throws NullPointerException here.
        o.setId(e.getId().toString());
        o.setText(e.getDisplay());
        o.montaBusca(e);
        return o;
    }

    public Lst<SelectOptionDto> getOptions(SelectModel<?, ?, ?> se) {
        return getOptions(se, cachesGlobais);
    }

    private Lst<SelectOptionDto> getOptions(SelectModel<?, ?, ?> se, Lst<Cache> caches) {
        Class<?> classe = se.getClasse();
        ConcurrentHashMap<Integer, Cache> mapaDeCaches = MAPA_DE_CLASSES.get(classe);
        // The inner map for a class is created on first use.
        if (mapaDeCaches == null) {
            mapaDeCaches = new ConcurrentHashMap<>();
            MAPA_DE_CLASSES.put(classe, mapaDeCaches);
        }
        // Entries are keyed by the query's hashCode, so queries with equal hash codes share one
        // entry.
        Integer hashCode = se.hashCode();
        Cache cache = mapaDeCaches.get(hashCode);
        boolean atualizar;
        // A new entry always loads. An existing one reloads only when the class's movement moment
        // is greater than the moment stored at its last load.
        if (cache == null) {
            cache = new Cache();
            mapaDeCaches.put(hashCode, cache);
            atualizar = true;
        } else {
            atualizar = tabelaBo.getDhMovimento(classe).maior(cache.momento);
        }
        if (atualizar) {
            // The moment is taken before the query starts, so a change made while it runs is
            // later than the moment and reloads the entry.
            cache.momento = Momento.now();
            cache.options = getItens(se);
        }
        return cache.options;
    }

    public GetOptions(ITabelaBo tabelaBo) {
        this.tabelaBo = tabelaBo;
    }

    /**
     * Mutable holder whose fields getOptions writes directly; options is null until the first
     * load.
     */
    private static class Cache {
        Lst<SelectOptionDto> options;
        Momento momento;
        public Lst<SelectOptionDto> getOptions() {
            return options;
        }
        public Momento getMomento() {
            return momento;
        }
        public void setOptions(Lst<SelectOptionDto> options) {
            this.options = options;
        }
        public void setMomento(Momento momento) {
            this.momento = momento;
        }
    }

    private static final Lst<Cache> cachesIniciais = new Lst<>();
    private static final Lst<Cache> cachesGlobais = new Lst<>();
    /**
     * Static, so every GetOptions instance shares these entries, and nothing in this class removes
     * them.
     */
    private static final ConcurrentHashMap<Class<?>, ConcurrentHashMap<Integer, Cache>> MAPA_DE_CLASSES = new ConcurrentHashMap<>();

}
