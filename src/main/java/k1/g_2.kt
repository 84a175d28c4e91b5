/*
 * Runs a Callable for db and returns its result. When db is open and already in a transaction, it
 * runs on the current coroutine; otherwise it runs inside withContext on a dispatcher taken from
 * the coroutine context or chosen through h_2.
 */
package k1

import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class g_2 {
    companion object a_2 {
        @JvmStatic
        suspend fun <R> a(
            db: t_2,
            inTransaction: Boolean,
            callable: Callable<R>,
        ): R {
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }

            // Reuse the dispatcher of an enclosing transaction, if one is present
            val hasTransactionContext = coroutineContext[y.a_2]
            // Without a y element in the context, the inTransaction flag chooses between h_2.b and
            // h_2.a.
            val dispatcher = hasTransactionContext?.c() ?: inTransaction.let {
                if (it) h_2.b(db) else h_2.a(
                    db
                )
            }
            return withContext(dispatcher) {
                callable.call()
            }
        }
    }
}
