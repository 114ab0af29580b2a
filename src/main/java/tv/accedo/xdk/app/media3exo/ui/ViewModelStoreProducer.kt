/*
 * Returns the view-model store of the lazily resolved owner, which is resolved on the first call.
 */
package tv.accedo.xdk.app.media3exo.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreProducer(
  private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
  override fun invoke() = owner.value.viewModelStore
}
