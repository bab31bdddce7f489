/*
 * Keeps one process-wide PerfilConfig in a static field, which starts as null. Callers read,
 * replace or clear it through the companion or the static accessors.
 */
package net.norterel.mozaikopos.app;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;

public final class PerfilConfigHolder {
    // Public so Kotlin callers can read PerfilConfigHolder.config.
    public static PerfilConfig config;
    public static final Companion Companion = new Companion();

    public final static class Companion {
        private Companion() {
        }

        public final PerfilConfig getConfig() {
            return PerfilConfigHolder.getConfig();
        }

        public final boolean isCaixaOpen() {
            PerfilConfig config = PerfilConfigHolder.getConfig();
            // With no config stored, this reports false instead of calling getCaixa.
            return config != null ? config.getCaixa() : false;
        }

        public final void clearConfig() {
            PerfilConfigHolder.setConfig((PerfilConfig) null);
        }

        public final void setConfig(PerfilConfig perfil) {
            // The companion setter rejects null; clearConfig is the way to drop the value.
            Intrinsics.checkNotNullParameter(perfil, "perfil");
            PerfilConfigHolder.setConfig(perfil);
        }
    }

    public static final PerfilConfig getConfig() {
        return config;
    }

    public static final void setConfig(PerfilConfig config) {
        PerfilConfigHolder.config = config;
    }
}
