/*
 * Clears the main product's note by passing null to the builder's adicionarObsProdutoPrincipal. It
 * is a zero-argument callback and returns Unit.INSTANCE. It acts on the builder it was given, the
 * same one its save counterpart writes to.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import net.norterel.mozaikopos.domain.modelo.venda.montagem.helper.MontagemBuilder;

public final class ClearObsProdutoPrincipal extends Lambda<Unit> implements Function0<Unit> {

    final MontagemBuilder builder;

    public ClearObsProdutoPrincipal(MontagemBuilder builder) {
        super(0);
        this.builder = builder;
    }

    @Override
    public Unit invoke() {
        builder.adicionarObsProdutoPrincipal(null);
        return Unit.INSTANCE;
    }

}
