package net.norterel.mozaikopos.app.di.modules;

import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;
import j.u;

import java.util.List;

import net.norterel.mozaikopos.ui.cliente.ClienteViewModel;
import net.norterel.mozaikopos.ui.comun.dialog.deposito.DepositoViewModel;
import net.norterel.mozaikopos.ui.comun.base.estabelecimento.EstabelecimentoController;
import net.norterel.mozaikopos.ui.comun.base.moeda.MoedaController;
import net.norterel.mozaikopos.ui.comun.dialog.operacao.OperacaoViewModel;
import net.norterel.mozaikopos.ui.comun.pessoa.PessoaViewModel;
import net.norterel.mozaikopos.ui.comun.tabelapreco.TabelaPrecoViewModel;
import net.norterel.mozaikopos.ui.comun.turno.TurnoViewModel;
import net.norterel.mozaikopos.ui.produto.ProdutoViewModel;

import o.c.c.e.d_2;
import o.c.c.e.e_2;

/**
 * Configuration callback for the module. It has no instance fields, so the single INSTANCE can be
 * reused.
 */
final class ModuleConfigurator extends l_2 implements j.b0.c.l_2 {
    public static final ModuleConfigurator INSTANCE = new ModuleConfigurator();

    ModuleConfigurator() {
        // The 1 matches the single argument taken by j.
        super(1);
    }

    @Override
    public Object j(Object argument) {
        configure((o.c.c.i.a) argument);
        return u.a;
    }

    // Registers one factory definition per view model and adds it to the module
    public final void configure(o.c.c.i.a module) {
        k_2.f(module, "$this$module");
        // The nine blocks below follow one pattern: only the definition object and the registered
        // class differ. To add a view model, copy a block and change both.
        ProdutoDefinition produtoDefinition = new ProdutoDefinition();
        o.c.c.k.c qualifier = o.c.c.l.c.e.a();
        // Factory kind: every lookup runs the definition again and returns a new instance, so no
        // state is shared between screens.
        d_2 kind = d_2.Factory;
        List list = j.w.l_2.f();
        o.c.c.e.a beanDefinition = new o.c.c.e.a<>(qualifier, y.b(ProdutoViewModel.class), null, produtoDefinition, kind, list);
        o.c.c.g.a instanceFactory = new o.c.c.g.a<>(beanDefinition);
        // The same instanceFactory goes to module.f and into the e_2 wrapper, so both refer to one
        // definition.
        module.f(instanceFactory);
        o.c.c.i.c.a.a(new e_2<>(module, instanceFactory), null);
        PessoaDefinition pessoaDefinition = new PessoaDefinition();
        o.c.c.k.c qualifier2 = o.c.c.l.c.e.a();
        d_2 kind2 = d_2.Factory;
        List list2 = j.w.l_2.f();
        o.c.c.e.a beanDefinition2 = new o.c.c.e.a<>(qualifier2, y.b(PessoaViewModel.class), null, pessoaDefinition, kind2, list2);
        o.c.c.g.a instanceFactory2 = new o.c.c.g.a<>(beanDefinition2);
        module.f(instanceFactory2);
        o.c.c.i.c.a.a(new e_2<>(module, instanceFactory2), null);
        EstabelecimentoDefinition estabelecimentoDefinition = new EstabelecimentoDefinition();
        o.c.c.k.c qualifier3 = o.c.c.l.c.e.a();
        d_2 kind3 = d_2.Factory;
        List list3 = j.w.l_2.f();
        // EstabelecimentoController is registered like the view models; its definition returns it
        // typed as ViewModel.
        o.c.c.e.a beanDefinition3 = new o.c.c.e.a<>(qualifier3, y.b(EstabelecimentoController.class), null, estabelecimentoDefinition, kind3, list3);
        o.c.c.g.a instanceFactory3 = new o.c.c.g.a<>(beanDefinition3);
        module.f(instanceFactory3);
        o.c.c.i.c.a.a(new e_2<>(module, instanceFactory3), null);
        TabelaPrecoDefinition tabelaPrecoDefinition = new TabelaPrecoDefinition();
        o.c.c.k.c qualifier4 = o.c.c.l.c.e.a();
        d_2 kind4 = d_2.Factory;
        List list4 = j.w.l_2.f();
        o.c.c.e.a beanDefinition4 = new o.c.c.e.a<>(qualifier4, y.b(TabelaPrecoViewModel.class), null, tabelaPrecoDefinition, kind4, list4);
        o.c.c.g.a instanceFactory4 = new o.c.c.g.a<>(beanDefinition4);
        module.f(instanceFactory4);
        o.c.c.i.c.a.a(new e_2<>(module, instanceFactory4), null);
        DepositoDefinition depositoDefinition = new DepositoDefinition();
        o.c.c.k.c qualifier5 = o.c.c.l.c.e.a();
        d_2 kind5 = d_2.Factory;
        List list5 = j.w.l_2.f();
        o.c.c.e.a beanDefinition5 = new o.c.c.e.a<>(qualifier5, y.b(DepositoViewModel.class), null, depositoDefinition, kind5, list5);
        o.c.c.g.a instanceFactory5 = new o.c.c.g.a<>(beanDefinition5);
        module.f(instanceFactory5);
        o.c.c.i.c.a.a(new e_2<>(module, instanceFactory5), null);
        MoedaDefinition moedaDefinition = new MoedaDefinition();
        o.c.c.k.c qualifier6 = o.c.c.l.c.e.a();
        d_2 kind6 = d_2.Factory;
        List list6 = j.w.l_2.f();
        // MoedaController is likewise registered as a view model despite its name.
        o.c.c.e.a beanDefinition6 = new o.c.c.e.a<>(qualifier6, y.b(MoedaController.class), null, moedaDefinition, kind6, list6);
        o.c.c.g.a instanceFactory6 = new o.c.c.g.a<>(beanDefinition6);
        module.f(instanceFactory6);
        o.c.c.i.c.a.a(new e_2<>(module, instanceFactory6), null);
        OperacaoDefinition operacaoDefinition = new OperacaoDefinition();
        o.c.c.k.c qualifier7 = o.c.c.l.c.e.a();
        d_2 kind7 = d_2.Factory;
        List list7 = j.w.l_2.f();
        o.c.c.e.a beanDefinition7 = new o.c.c.e.a<>(qualifier7, y.b(OperacaoViewModel.class), null, operacaoDefinition, kind7, list7);
        o.c.c.g.a instanceFactory7 = new o.c.c.g.a<>(beanDefinition7);
        module.f(instanceFactory7);
        o.c.c.i.c.a.a(new e_2<>(module, instanceFactory7), null);
        ClienteDefinition clienteDefinition = new ClienteDefinition();
        o.c.c.k.c qualifier8 = o.c.c.l.c.e.a();
        d_2 kind8 = d_2.Factory;
        List list8 = j.w.l_2.f();
        // ClienteViewModel receives PessoaService, while PessoaViewModel above receives
        // PessoaFiltroService.
        o.c.c.e.a beanDefinition8 = new o.c.c.e.a<>(qualifier8, y.b(ClienteViewModel.class), null, clienteDefinition, kind8, list8);
        o.c.c.g.a instanceFactory8 = new o.c.c.g.a<>(beanDefinition8);
        module.f(instanceFactory8);
        o.c.c.i.c.a.a(new e_2<>(module, instanceFactory8), null);
        TurnoDefinition turnoDefinition = new TurnoDefinition();
        o.c.c.k.c qualifier9 = o.c.c.l.c.e.a();
        d_2 kind9 = d_2.Factory;
        List list9 = j.w.l_2.f();
        o.c.c.e.a beanDefinition9 = new o.c.c.e.a<>(qualifier9, y.b(TurnoViewModel.class), null, turnoDefinition, kind9, list9);
        o.c.c.g.a instanceFactory9 = new o.c.c.g.a<>(beanDefinition9);
        module.f(instanceFactory9);
        o.c.c.i.c.a.a(new e_2<>(module, instanceFactory9), null);
    }
}
