/*
 * Stores the text it receives as the main product's note on the builder it was given, through a
 * one-argument callback. It is the save counterpart of ClearObsProdutoPrincipal and returns
 * Unit.INSTANCE.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import net.norterel.mozaikopos.domain.modelo.venda.montagem.helper.MontagemBuilder;

public final class SaveObsProdutoPrincipal extends Lambda<Unit> implements Function1<String, Unit> {

    final MontagemBuilder builder;

    public SaveObsProdutoPrincipal(MontagemBuilder builder) {
        super(1);
        this.builder = builder;
    }

    @Override
    public Unit invoke(String it) {
        builder.adicionarObsProdutoPrincipal(it);
        return Unit.INSTANCE;
    }

}
