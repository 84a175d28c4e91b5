/*
 * Keeps two parallel lists of fragments and tab titles, filled together by addFragment, so a page
 * and its title share an index. ViewPager2 reads the page count and the pages from this adapter.
 * getTabTitle returns the label for the same position, for example when tabs are attached.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a tabbed screen: each fragment with the title of its tab, in the order added.
 */
class ViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val fragmentList = ArrayList<Fragment>()
    private val fragmentTitleList = ArrayList<String>()

    /**
     * Both lists grow together, so their sizes stay equal and getTabTitle is valid for every
     * position that getItemCount reports.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        fragmentTitleList.add(title)
    }

    fun getTabTitle(position: Int): String = fragmentTitleList[position]

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
