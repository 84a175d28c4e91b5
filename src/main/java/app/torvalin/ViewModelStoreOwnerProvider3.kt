/*
 * Casts whatever the producer returns to ViewModelStoreOwner; a null or differently typed result
 * throws.
 */
package app.torvalin

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider3(
    private val producer: kotlin.jvm.functions.Function0<*>
) : kotlin.jvm.functions.Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return producer() as ViewModelStoreOwner
    }
}
