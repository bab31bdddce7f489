/*
 * OkHttp interceptor that prepares each outgoing request in two steps. Requests whose URL lacks
 * "login" first get a JSON content type and a Bearer token read from Hawk storage. Then, except
 * for OPTIONS requests, the placeholder base address in the URL is replaced by the host of the
 * stored connection. The header step runs first, and the host swap rebuilds that request, so the
 * added headers are kept.
 */
package app.net.interceptor;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;

public final class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (isNotLoginRequest(request)) {
            String token;
            if (Hawk.contains("KEY_TOKEN")) {
                token = Hawk.get("KEY_TOKEN");
            } else {
                token = "";
            }
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.addHeader("Content-Type", "application/json");
            requestBuilder.addHeader("Authorization", "Bearer " + token);
            request = requestBuilder.build();
        }
        return chain.proceed(withConexaoHost(request));
    }

    private final boolean isNotLoginRequest(Request request) {
        // Case-sensitive substring match over the whole URL, so any path or query containing
        // "login" is sent without the token.
        return !StringsKt.contains(request.url().toString(), "login", false);
    }

    // Swaps the placeholder base address for the host of the stored connection
    private final String replaceHost(HttpUrl url, String host) {
        return StringsKt.replace(
                String.valueOf(url),
                "http://localhost:8080",
                host,
                false
        );
    }

    private final Request withConexaoHost(Request request) {
        if (Intrinsics.areEqual(request.method(), "OPTIONS")) {
            return request;
        }
        // A stored temporary connection takes precedence over the regular one.
        Conexao conexao = (Conexao) Hawk.get(Hawk.contains("KEY_CONEXAO_TEMP") ? "KEY_CONEXAO_TEMP" : "KEY_CONEXAO");
        try {
            HttpUrl.Companion companion = HttpUrl.Companion;
            HttpUrl url = request.url();
            Intrinsics.checkNotNull(conexao);
            String replacedUrl = replaceHost(url, conexao.getHostFormatado());
            HttpUrl newUrl = companion.parse(replacedUrl);
            Intrinsics.checkNotNull(newUrl);
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.url(newUrl);
            request = requestBuilder.build();
        } catch (Exception exception) { }
        return request;
    }
}
