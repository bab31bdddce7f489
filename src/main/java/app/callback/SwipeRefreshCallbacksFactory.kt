package app.callback

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// Kotlin forms of SwipeRefreshCallbacks' constructors, so Kotlin screens can name the arguments
// (named arguments are not allowed on the Java constructor). Their parameter lists differ from the
// constructors' (Kotlin refuses a function with a constructor's signature, and positional calls
// such as (sucesso, null, null) must still reach the constructor alone).

/** The class itself, so the functions below reach its constructors and not themselves. */
private typealias Callbacks<T> = SwipeRefreshCallbacks<T>

/** Success, and optionally the swipe layout to stop refreshing; errors are shown as a Toast. */
fun <T> SwipeRefreshCallbacks(
    sucesso: (T) -> Unit,
    refreshLayout: SwipeRefreshLayout? = null
): SwipeRefreshCallbacks<T> = Callbacks(sucesso, null, refreshLayout)

/** Success and error (instead of the Toast), and optionally the swipe layout. */
fun <T> SwipeRefreshCallbacks(
    sucesso: (T) -> Unit,
    refreshLayout: SwipeRefreshLayout? = null,
    erro: (String) -> Unit
): SwipeRefreshCallbacks<T> = Callbacks(sucesso, erro, refreshLayout)

/** Success only (also the form a single positional lambda picks). */
fun <T> SwipeRefreshCallbacks(successCallback: (T) -> Unit): SwipeRefreshCallbacks<T> =
    Callbacks(successCallback, null, null)

/** Success, and what to do when a success comes without data. */
fun <T> SwipeRefreshCallbacks(
    successCallback: (T) -> Unit,
    noDataCallback: () -> Unit
): SwipeRefreshCallbacks<T> = Callbacks(successCallback, null, null).apply { semDados = noDataCallback }
