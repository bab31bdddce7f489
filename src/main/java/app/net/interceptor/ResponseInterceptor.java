package app.net.interceptor;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import j.h0.g_2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import m.a0;
import m.e0;
import m.g0;
import m.h0;
import m.z;

import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;
import net.norterel.mozaikopos.ui.login.LoginActivity;

/**
 * A 401 outside login ends the session. OPTIONS and empty 204/205 replies are rewritten as 200
 * with a JSON body.
 */
public final class ResponseInterceptor implements z {
    private Context context;

    public ResponseInterceptor(Context mContext) {
        this.context = mContext;
    }

    // Replaces the body with the given value as JSON and closes the original response
    private final g0 wrapBody(g0 response, Object online) {
        g0 wrapped;
        try {
            // The content type comes from the original body, so the replacement keeps it.
            h0 body = response.a();
            a0 contentType = body != null ? body.g() : null;
            h0.b companion = h0.f;
            String tooJson = new Gson().toJson(online);
            body = companion.c(contentType, tooJson);
            g0.a responseBuilder = response.t();
            responseBuilder.b(body);
            // The status is forced to 200 whatever the original code was.
            responseBuilder.g(200);
            wrapped = responseBuilder.c();
        } catch (Throwable throwable) {
            try {
                // The original failure is rethrown after the response has been handed to j.a0.a.a.
                throw throwable;
            } finally {
                j.a0.a.a(response, throwable);
            }
        }
        j.a0.a.a(response, null);
        return wrapped;
    }

    @Override
    public g0 a(z.a chain) {
        e0 request = chain.j();

        g0 response = chain.a(request);
        // Unauthorized outside the login call: drop the session and return to login
        if (response.h() == 401 && !g_2.C(response.x().j().toString(), "login", false, 2, null)) {
            {
                // Only the token and user keys are removed. The connection keys stay for the next
                // login.
                g.f.a.g_2.c("KEY_TOKEN");
                g.f.a.g_2.c("KEY_USUARIO");
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        } else {

            Object online;
            if (Intrinsics.areEqual(request.g(), "OPTIONS")) {
                // The body becomes JSON true or false, depending on whether the server answered
                // 200.
                online = response.h() == 200;
            } else if (response.h() == 204 || response.h() == 205) {
                // 204 and 205 carry no body, so an empty APIRetorno gives the JSON reader
                // something to parse.
                online = new APIRetorno(new ArrayList<>(), "Solicitação concluída com sucesso.", null, 0, 0, 0, 60, null);
            } else {
                // Every other status, including a 401 on a login URL, passes through untouched.
                return response;
            }
            return wrapBody(response, online);
        }
        // This is reached only after a 401, and that response still goes back to the caller.
        return response;
    }
}
