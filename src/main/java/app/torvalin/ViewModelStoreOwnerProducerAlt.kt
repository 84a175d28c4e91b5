/*
 * Forwards each call to the supplied producer and returns its owner.
 */
package app.torvalin

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducerAlt(private val producer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
