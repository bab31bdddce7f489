package net.norterel.mozaikopos.app.di.modules;

import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import java.util.List;

import app.domain.repository.DepositoService;
import app.domain.repository.EstabelecimentoService;
import app.domain.repository.GrupoProdutoService;
import app.domain.repository.MoedaService;
import app.domain.repository.OperacaoService;
import app.domain.repository.PessoaFiltroService;
import app.domain.repository.PessoaService;
import app.domain.repository.ProdutoService;
import app.domain.repository.TabelaPrecoService;
import app.domain.repository.TurnoService;

import o.c.c.e.d_2;
import o.c.c.g.e_2;

/**
 * Registers ten services, each built by its matching Definition singleton, all with the same kind
 * and a fresh qualifier per entry.
 */
final class RepositoryDefinitions extends l_2 implements j.b0.c.l_2 {
    public static final RepositoryDefinitions INSTANCE = new RepositoryDefinitions();

    RepositoryDefinitions() {
        super(1);
    }

    public final void configure(o.c.c.i.a $this$module) {
        k_2.f($this$module, "$this$module");
        GrupoProdutoServiceDefinition grupoProdutoDefinition = GrupoProdutoServiceDefinition.INSTANCE;
        o.c.c.k.c qualifier = o.c.c.l.c.e.a();
        // Shared by all ten registrations below, so every service here is a Singleton; an entry
        // needing another kind needs its own value.
        d_2 kind = d_2.Singleton;
        List secondaryTypes = j.w.l_2.f();
        // Each entry names its service interface by class and pairs it with its Definition object;
        // the two must match or the cast in f's result type breaks.
        o.c.c.e.a definition = new o.c.c.e.a(qualifier, y.b(GrupoProdutoService.class), null, grupoProdutoDefinition, kind, secondaryTypes);
        e_2 factory = new e_2(definition);
        $this$module.f(factory);
        if ($this$module.e()) {
            $this$module.h(factory);
        }

        new o.c.c.e.e_2($this$module, factory);
        // Every block repeats the same steps with a new qualifier and secondaryTypes; only the
        // Definition object and service class change. A new service needs the full block,
        // including the conditional h call and the trailing e_2 construction.
        ProdutoServiceDefinition produtoDefinition = ProdutoServiceDefinition.INSTANCE;
        qualifier = o.c.c.l.c.e.a();
        secondaryTypes = j.w.l_2.f();
        definition = new o.c.c.e.a(qualifier, y.b(ProdutoService.class), null, produtoDefinition, kind, secondaryTypes);
        factory = new e_2(definition);
        $this$module.f(factory);
        if ($this$module.e()) {
            $this$module.h(factory);
        }

        new o.c.c.e.e_2($this$module, factory);
        EstabelecimentoServiceDefinition estabelecimentoDefinition = EstabelecimentoServiceDefinition.INSTANCE;
        qualifier = o.c.c.l.c.e.a();
        secondaryTypes = j.w.l_2.f();
        definition = new o.c.c.e.a(qualifier, y.b(EstabelecimentoService.class), null, estabelecimentoDefinition, kind, secondaryTypes);
        factory = new e_2(definition);
        $this$module.f(factory);
        if ($this$module.e()) {
            $this$module.h(factory);
        }

        new o.c.c.e.e_2($this$module, factory);
        DepositoServiceDefinition depositoDefinition = DepositoServiceDefinition.INSTANCE;
        qualifier = o.c.c.l.c.e.a();
        secondaryTypes = j.w.l_2.f();
        definition = new o.c.c.e.a(qualifier, y.b(DepositoService.class), null, depositoDefinition, kind, secondaryTypes);
        factory = new e_2(definition);
        $this$module.f(factory);
        if ($this$module.e()) {
            $this$module.h(factory);
        }

        new o.c.c.e.e_2($this$module, factory);
        OperacaoServiceDefinition operacaoDefinition = OperacaoServiceDefinition.INSTANCE;
        qualifier = o.c.c.l.c.e.a();
        secondaryTypes = j.w.l_2.f();
        definition = new o.c.c.e.a(qualifier, y.b(OperacaoService.class), null, operacaoDefinition, kind, secondaryTypes);
        factory = new e_2(definition);
        $this$module.f(factory);
        if ($this$module.e()) {
            $this$module.h(factory);
        }

        new o.c.c.e.e_2($this$module, factory);
        TabelaPrecoServiceDefinition tabelaPrecoDefinition = TabelaPrecoServiceDefinition.INSTANCE;
        qualifier = o.c.c.l.c.e.a();
        secondaryTypes = j.w.l_2.f();
        definition = new o.c.c.e.a(qualifier, y.b(TabelaPrecoService.class), null, tabelaPrecoDefinition, kind, secondaryTypes);
        factory = new e_2(definition);
        $this$module.f(factory);
        if ($this$module.e()) {
            $this$module.h(factory);
        }

        new o.c.c.e.e_2($this$module, factory);
        MoedaServiceDefinition moedaDefinition = MoedaServiceDefinition.INSTANCE;
        qualifier = o.c.c.l.c.e.a();
        secondaryTypes = j.w.l_2.f();
        definition = new o.c.c.e.a(qualifier, y.b(MoedaService.class), null, moedaDefinition, kind, secondaryTypes);
        factory = new e_2(definition);
        $this$module.f(factory);
        if ($this$module.e()) {
            $this$module.h(factory);
        }

        new o.c.c.e.e_2($this$module, factory);
        // PessoaFiltroService and PessoaService are two separate registrations, built by different
        // Definition objects with different repository classes.
        PessoaFiltroServiceDefinition pessoaFiltroDefinition = PessoaFiltroServiceDefinition.INSTANCE;
        qualifier = o.c.c.l.c.e.a();
        secondaryTypes = j.w.l_2.f();
        definition = new o.c.c.e.a(qualifier, y.b(PessoaFiltroService.class), null, pessoaFiltroDefinition, kind, secondaryTypes);
        factory = new e_2(definition);
        $this$module.f(factory);
        if ($this$module.e()) {
            $this$module.h(factory);
        }

        new o.c.c.e.e_2($this$module, factory);
        PessoaServiceDefinition pessoaDefinition = PessoaServiceDefinition.INSTANCE;
        qualifier = o.c.c.l.c.e.a();
        secondaryTypes = j.w.l_2.f();
        definition = new o.c.c.e.a(qualifier, y.b(PessoaService.class), null, pessoaDefinition, kind, secondaryTypes);
        factory = new e_2(definition);
        $this$module.f(factory);
        if ($this$module.e()) {
            $this$module.h(factory);
        }

        new o.c.c.e.e_2($this$module, factory);
        TurnoServiceDefinition turnoDefinition = TurnoServiceDefinition.INSTANCE;
        qualifier = o.c.c.l.c.e.a();
        secondaryTypes = j.w.l_2.f();
        definition = new o.c.c.e.a(qualifier, y.b(TurnoService.class), null, turnoDefinition, kind, secondaryTypes);
        factory = new e_2(definition);
        $this$module.f(factory);
        if ($this$module.e()) {
            $this$module.h(factory);
        }

        new o.c.c.e.e_2($this$module, factory);
    }

    @Override
    public Object j(Object receiver) {
        // A receiver of any other type throws ClassCastException here.
        configure((o.c.c.i.a) receiver);
        return j.u.a;
    }
}
