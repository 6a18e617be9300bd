/*
 * Pages two fragments: position 0 is the green fragment, and any other position, which can only be
 * 1 since getCount is 2, is the black fragment built with buyCardType. The manager must be
 * non-null because of the !! in the constructor.
 */
package cn.weltedex.app.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cn.weltedex.app.ui.vip.VipNoneActiveBlackFragment
import cn.weltedex.app.ui.vip.VipNoneActiveGreenFragment

class VipNoneFragmentAdapter (fm: FragmentManager?, private val buyCardType: Int?) : FragmentStatePagerAdapter(fm!!) {


    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> VipNoneActiveGreenFragment()

            else -> VipNoneActiveBlackFragment.newInstance(buyCardType)
        }
    }

    override fun getCount() = 2

}
