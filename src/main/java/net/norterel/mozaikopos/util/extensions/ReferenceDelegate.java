package net.norterel.mozaikopos.util.extensions;

public final class ReferenceDelegate implements j.c0.c {
    private Object value;
    
    public ReferenceDelegate() {
        super();
    }
    
    /**
     * Metodo responsavel por obter o valor atual da referencia.
     */
    public static final Object getValue(ReferenceDelegate delegate) {
        // Like ValueDelegate, value starts null and setValue overwrites it without checks.
        return delegate.value;
    }
    
    public static final void setValue(ReferenceDelegate delegate, Object value) {
        delegate.value = value;
    }
    
}
