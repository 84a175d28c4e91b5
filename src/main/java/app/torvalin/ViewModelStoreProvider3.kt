/*
 * Returns the ViewModelStore of the lazy owner, resolving that owner on the first call and reusing
 * it afterwards.
 */
package app.torvalin

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider3(
    private val owner: Lazy<ViewModelStoreOwner>
) : kotlin.jvm.functions.Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
