package net.norterel.mozaikopos.util.extensions;

/**
 * Delegate para controlar a referencia de um valor que nao eh imutavel.
 *
 * @property [value]: Valor em si
 */
public final class ValueDelegate implements j.c0.c {
    private Object value;
    
    public ValueDelegate() {
        super();
    }
    
    /**
     * Metodo responsavel por obter o valor atual da referencia.
     */
    public static final Object getValue(ValueDelegate delegate) {
        // value stays null until setValue is called. setValue overwrites it without any checks.
        return delegate.value;
    }
    
    public static final void setValue(ValueDelegate delegate, Object value) {
        delegate.value = value;
    }
}
