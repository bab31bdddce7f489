package net.norterel.mozaikopos.util.extensions;

/**
 * Delegate para controlar a referencia de um valor que nao eh imutavel.
 *
 * @property [value]: Valor em si
 */
public final class ValueDelegate implements kotlin.properties.ReadOnlyProperty {
    private Object value;
    
    public ValueDelegate() {
        super();
    }
    
    /**
     * Metodo responsavel por obter o valor atual da referencia.
     */
    public static final Object readValue(ValueDelegate delegate) {
        // value stays null until setValue is called. setValue overwrites it without any checks.
        return delegate.value;
    }
    
    public static final void writeValue(ValueDelegate delegate, Object value) {
        delegate.value = value;
    }

    @Override
    public Object getValue(Object thisRef, kotlin.reflect.KProperty property) { return value; }
}
