package app.net.interceptor;

import j.h0.g_2;

import kotlin.jvm.internal.Intrinsics;

import m.e0;
import m.g0;
import m.y;
import m.z;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;

/**
 * Adds the bearer token and points each request at the stored connection's host. Headers are set
 * before the host is swapped.
 */
public final class AuthInterceptor implements z {
    @Override
    public g0 a(z.a chain) {
        e0 request = chain.j();
        // The "login" test runs on the URL before the host is replaced, so it still sees the
        // placeholder address.
        if (isNotLoginRequest(request)) {
            String token;
            if (g.f.a.g_2.b("KEY_TOKEN")) {
                Object storedToken = g.f.a.g_2.d("KEY_TOKEN");
                token = (String) storedToken;
            } else {
                // With no stored token the header is still sent, as "Bearer " with nothing after
                // it.
                token = "";
            }
            e0.a requestBuilder = request.h();
            requestBuilder.a("Content-Type", "application/json");
            requestBuilder.a("Authorization", "Bearer " + token);
            request = requestBuilder.b();
        }
        return chain.a(withConexaoHost(request));
    }

    private final boolean isNotLoginRequest(e0 request) {
        return !g_2.C(request.j().toString(), "login", false, 2, null);
    }

    // Swaps the placeholder base address for the host of the stored connection
    private final String replaceHost(y url, String host) {
        return g_2.t(
                String.valueOf(url),
                "http://localhost:8080",
                host,
                false,
                4,
                null
        );
    }

    private final e0 withConexaoHost(e0 request) {
        // OPTIONS requests keep their original URL but still get the headers added above.
        if (Intrinsics.areEqual(request.g(), "OPTIONS")) {
            return request;
        }
        // A temporary connection, when present, takes precedence over the saved one.
        Conexao conexao = (Conexao) g.f.a.g_2.d(g.f.a.g_2.b("KEY_CONEXAO_TEMP") ? "KEY_CONEXAO_TEMP" : "KEY_CONEXAO");
        // If any step below throws, such as on a null connection or a null parsed URL, the request
        // is sent unchanged.
        try {
            y.b builder = y.l;
            y url = request.j();
            Intrinsics.checkNotNull(conexao);
            String replacedUrl = replaceHost(url, conexao.getHostFormatado());
            y newUrl = builder.f(replacedUrl);
            Intrinsics.checkNotNull(newUrl);
            e0.a requestBuilder = request.h();
            requestBuilder.i(newUrl);
            request = requestBuilder.b();
        } catch (Exception exception) { }
        return request;
    }
}
