package app.net.interceptor;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;

/**
 * A 401 outside login ends the session. OPTIONS and empty 204/205 replies are rewritten as 200
 * with a JSON body.
 */
public final class ResponseInterceptor implements Interceptor {
    private Context context;

    public ResponseInterceptor(Context mContext) {
        this.context = mContext;
    }

    // Replaces the body with the given value as JSON and closes the original response
    private final Response wrapBody(Response response, Object online) {
        Response wrapped;
        try {
            // The content type comes from the original body, so the replacement keeps it.
            ResponseBody body = response.body();
            MediaType contentType = body != null ? body.contentType() : null;
            ResponseBody.Companion companion = ResponseBody.Companion;
            String json = new Gson().toJson(online);
            body = companion.create(contentType, json);
            Response.Builder responseBuilder = response.newBuilder();
            responseBuilder.body(body);
            // The status is forced to 200 whatever the original code was.
            responseBuilder.code(200);
            wrapped = responseBuilder.build();
        } catch (Throwable throwable) {
            try {
                // The original failure is rethrown after the response has been handed to closeFinally.
                throw throwable;
            } finally {
                CloseableKt.closeFinally(response, throwable);
            }
        }
        CloseableKt.closeFinally(response, null);
        return wrapped;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        // Unauthorized outside the login call: drop the session and return to login
        if (response.code() == 401 && !StringsKt.contains(response.request().url().toString(), "login", false)) {
            {
                // Only the token and user keys are removed. The connection keys stay for the next
                // login.
                Hawk.delete("KEY_TOKEN");
                Hawk.delete("KEY_USUARIO");
                // Named by class name, so this layer builds without the UI classes.
                Intent intent = new Intent().setClassName(context, "net.norterel.mozaikopos.ui.login.LoginActivity");
                // context is the application context, which has no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {

            Object online;
            if (Intrinsics.areEqual(request.method(), "OPTIONS")) {
                // The body becomes JSON true or false, depending on whether the server answered
                // 200.
                online = response.code() == 200;
            } else if (response.code() == 204 || response.code() == 205) {
                // 204 and 205 carry no body, so an empty APIRetorno gives the JSON reader
                // something to parse.
                online = new APIRetorno(new ArrayList<>(), "Solicitação concluída com sucesso.", null, 0, 0, 0);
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
