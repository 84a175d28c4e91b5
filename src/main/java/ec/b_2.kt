/*
 * Looks up entryPoint through a component obtained from the application context, not from the
 * given context.
 */
package ec

import android.content.Context
import e7.e_2

object b_2 {
    @JvmStatic
    fun <T> a(context: Context, entryPoint: Class<T>): T {
        val singletonComponent = jh.c_2.n(context.applicationContext)
        return e_2.o(singletonComponent, entryPoint)
    }
}
