/*
 * A function object returning the same fragment instance on every call.
 */
package tv.accedo.xdk.app.media3exo.ui

import androidx.fragment.app.Fragment

/**
 * Supplies the given fragment.
 */
class FragmentProducer(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke() = fragment
}
