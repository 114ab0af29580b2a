/*
 * A function object that runs the wrapped owner lambda on each call, with no caching.
 */
package tv.accedo.xdk.app.media3exo.ui

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(
  private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
  override fun invoke() = ownerProducer()
}
