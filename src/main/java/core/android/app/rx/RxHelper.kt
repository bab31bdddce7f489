/*
 * Turns a Single into calls on ResultCallbacks. The one entry point, RxHelper.subscribe, lives in
 * a companion object, so Kotlin code calls it like a static method.
 */
package core.android.app.rx

import app.callback.ResultCallbacks
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno

/**
 * Runs a request off the main thread and hands its result to the callbacks on the main thread.
 * A failure reaches the error callback (when there is one) as the text for the user.
 */
class RxHelper {
    companion object {
        /**
         * An error consumer is always supplied, so when there is no erro callback a failure is
         * dropped instead of reaching RxJava's global error handler. Disposing the returned
         * Disposable stops both callbacks.
         */
        fun <T : Any> subscribe(single: Single<T>, callbacks: ResultCallbacks<T>): Disposable =
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callbacks.sucesso.invoke(it) },
                    { callbacks.erro?.invoke(APIRetorno.Companion.toUserMessage(it)) },
                )
    }
}
