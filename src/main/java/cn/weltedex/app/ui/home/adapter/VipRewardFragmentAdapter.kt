/*
 * Builds reward pager pages from values fixed at construction. Position 0 is the reward-task
 * fragment, every later position is the income fragment, and each tab takes its title from mTitles
 * at the same index.
 */
package cn.weltedex.app.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cn.weltedex.app.data.model.CollectIncomeBean
import cn.weltedex.app.data.model.CollectRewardTaskBean
import cn.weltedex.app.ui.vip.VipIncomeFragment
import cn.weltedex.app.ui.vip.VipRewardTaskFragment

class VipRewardFragmentAdapter (fm: FragmentManager?, private val mTitles: List<String>, private val userType: Int? = null, private val collectRewardTaskBean: CollectRewardTaskBean? = null,
                                private val collectIncomeBean: CollectIncomeBean? = null) : FragmentStatePagerAdapter(fm!!) {


    override fun getItem(position: Int): Fragment {
       return when (position) {
            // A null userType reaches the fragment as 0.
            0 -> VipRewardTaskFragment.newInstance(userType ?: 0, collectRewardTaskBean)
            else -> VipIncomeFragment.newInstance(collectIncomeBean)
        }
    }
    /**
     * The page count comes from the title list, not from the fragments. For example, three titles
     * make positions 1 and 2 both income fragments, and an empty list shows no pages.
     */
    override fun getCount(): Int {
        return mTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitles[position]
    }
}
