package net.norterel.mozaikopos.util.extensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase;

/**
 * Extensoes relativas ao List
 */
public final class ListExtensionsKt {
    
    /**
     * Metodo responsavel por filtrar os itens cuja flag status de {@link EntidadeBase} eh 0.
     *
     * @return Lista filtrada com os itens Ativos.
     */
    @org.jetbrains.annotations.NotNull()
    public static final <T extends net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase>java.util.List<T> filterActive(@org.jetbrains.annotations.NotNull()
                                                                                                                                 java.util.List<? extends T> $this$filterActive) {
        // Builds a new list each time, so the input is left unchanged. Order is kept, and an empty
        // input returns an empty list.
        List<T> active = new ArrayList<>();
        Iterator<? extends T> iterator = $this$filterActive.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            // Any status other than 0 is excluded.
            if (item.getStatus() == 0) {
                active.add(item);
            }
        }
        return active;
    }
}
