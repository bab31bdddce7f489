package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import j.b0.c.p_2;
import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import net.norterel.mozaikopos.ui.produto.ProdutoViewModel;

import app.domain.repository.GrupoProdutoService;
import app.domain.repository.ProdutoService;

/**
 * Builds a new ProdutoViewModel on each factory lookup from services resolved in the given scope.
 */
public final class ProdutoDefinition extends l_2 implements p_2 {
    public ProdutoDefinition() {
        super(2);
    }

    public final ViewModel create(o.c.c.m.a scope, o.c.c.j.a parameters) {
        k_2.f(scope, "$this$viewModel");
        k_2.f(parameters, "it");
        // Constructor order is ProdutoService, then GrupoProdutoService. Both are resolved without
        // a qualifier.
        return new ProdutoViewModel((ProdutoService) scope.f(y.b(ProdutoService.class), null, null), (GrupoProdutoService) scope.f(y.b(GrupoProdutoService.class), null, null));
    }

    @Override
    public Object f(Object scope, Object parameters) {
        return create((o.c.c.m.a) scope, (o.c.c.j.a) parameters);
    }
}
