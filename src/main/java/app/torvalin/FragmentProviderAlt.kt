/*
 * Function that hands back the fragment it was built with, unchanged.
 */
package app.torvalin

import androidx.fragment.app.Fragment

class FragmentProviderAlt(
    private val fragment: Fragment
) : kotlin.jvm.functions.Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
