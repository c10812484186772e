/*
 * Produces Handlers for a Looper, building asynchronous ones through reflection when asked, and
 * wraps an async main-looper Handler as a coroutine dispatcher once the object initializes. API 28
 * and up use the static createAsync factory; older levels try the hidden constructor, else a plain
 * Handler.
 */
package ui.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {

    /**
     * Null if building the dispatcher threw, so callers need a fallback.
     */
    val mainDispatcher: HandlerDispatcher?

    init {
        // Builds the main-thread context from an async handler; any failure leaves it null
        mainDispatcher = runCatching {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Reflection errors here propagate; the older path catches only a missing
                // constructor.
                return Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }

            // Older platforms expose the async flag only through a hidden constructor
            return try {
                val cons = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                )
                cons.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }

        return Handler(looper)
    }
}
