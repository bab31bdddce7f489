/*
 * Holds one mutable value behind a Kotlin read-only property delegate. writeValue replaces the
 * value, and readValue and getValue return it; getValue ignores thisRef and property. The value
 * stays null until it is first written.
 */
package net.norterel.mozaikopos.util.extensions;

public final class ReferenceDelegate implements kotlin.properties.ReadOnlyProperty {
    private Object value;
    
    public ReferenceDelegate() {
        super();
    }
    
    /**
     * Metodo responsavel por obter o valor atual da referencia.
     */
    public static final Object readValue(ReferenceDelegate delegate) {
        return delegate.value;
    }
    
    public static final void writeValue(ReferenceDelegate delegate, Object value) {
        delegate.value = value;
    }
    

    @Override
    public Object getValue(Object thisRef, kotlin.reflect.KProperty property) { return value; }
}
