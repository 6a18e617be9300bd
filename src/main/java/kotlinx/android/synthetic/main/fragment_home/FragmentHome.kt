// Views of layout fragment_home, read by id as properties of the Fragment showing it;
// null once the fragment has no view, as the synthetic views were.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.weltedex.app.R
import cn.weltedex.app.ui.home.banner.rights.BaseBannerRights
import cn.weltedex.app.widget.DragView
import cn.weltedex.app.widget.xtablayout.XTabLayout
import com.airbnb.lottie.LottieAnimationView

/**
 * Gives null while the fragment has no view, before onCreateView returns one and after
 * onDestroyView. The cast is unchecked because T is erased, so a view of another class under the
 * id fails with ClassCastException outside this function rather than at the cast.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

/**
 * Every getter walks the fragment's view tree again on each read; nothing is cached, so repeated
 * reads repeat the search.
 */
val Fragment.srl_home: SwipeRefreshLayout get() = find(R.id.srl_home)
val Fragment.xt_earn_label: XTabLayout get() = find(R.id.xt_earn_label)
val Fragment.sv_earn_recommend: NestedScrollView get() = find(R.id.sv_earn_recommend)
/**
 * Star projections let the banner be read without naming its type arguments, which the layout
 * cannot supply.
 */
val Fragment.rv_rights_day_banner: BaseBannerRights<*, *> get() = find(R.id.rv_rights_day_banner)
val Fragment.lottie_home_gold: LottieAnimationView get() = find(R.id.lottie_home_gold)
/**
 * dv_main_packet and dv_main_packet_new are separate DragView ids, and the four iv_packet getters
 * below follow the same plain/_new split; the suffix is the only link between them here.
 */
val Fragment.dv_main_packet: DragView get() = find(R.id.dv_main_packet)
val Fragment.dv_main_packet_new: DragView get() = find(R.id.dv_main_packet_new)
val Fragment.iv_packet: ImageView get() = find(R.id.iv_packet)
val Fragment.iv_packet_delete: ImageView get() = find(R.id.iv_packet_delete)
val Fragment.iv_packet_new: ImageView get() = find(R.id.iv_packet_new)
val Fragment.iv_packet_delete_new: ImageView get() = find(R.id.iv_packet_delete_new)
val Fragment.rl_earn_gold: RelativeLayout get() = find(R.id.rl_earn_gold)
val Fragment.tv_earn_gold: TextView get() = find(R.id.tv_earn_gold)
val Fragment.rv_earn_top_apps: RecyclerView get() = find(R.id.rv_earn_top_apps)
/**
 * Each rv_advert_* list has an indicator_advert_* LinearLayout with the same suffix; these getters
 * pair them by name alone, and advert_two and advert_three name their RelativeLayout containers.
 */
val Fragment.rv_advert_one: RecyclerView get() = find(R.id.rv_advert_one)
val Fragment.indicator_advert_one: LinearLayout get() = find(R.id.indicator_advert_one)
val Fragment.ll_earn_car_conserve: LinearLayout get() = find(R.id.ll_earn_car_conserve)
val Fragment.tv_earn_car_conserve_name: TextView get() = find(R.id.tv_earn_car_conserve_name)
val Fragment.rv_earn_car_conserve: RecyclerView get() = find(R.id.rv_earn_car_conserve)
val Fragment.rl_rights_day: RelativeLayout get() = find(R.id.rl_rights_day)
val Fragment.tv_earn_my_rights: TextView get() = find(R.id.tv_earn_my_rights)
val Fragment.rv_rights_day: RecyclerView get() = find(R.id.rv_rights_day)
val Fragment.advert_two: RelativeLayout get() = find(R.id.advert_two)
val Fragment.rv_advert_two: RecyclerView get() = find(R.id.rv_advert_two)
val Fragment.indicator_advert_two: LinearLayout get() = find(R.id.indicator_advert_two)
val Fragment.rl_life_service: RelativeLayout get() = find(R.id.rl_life_service)
val Fragment.tv_earn_life_service: TextView get() = find(R.id.tv_earn_life_service)
val Fragment.rv_earn_life_service: RecyclerView get() = find(R.id.rv_earn_life_service)
val Fragment.rv_earn_exchange: RecyclerView get() = find(R.id.rv_earn_exchange)
val Fragment.advert_three: RelativeLayout get() = find(R.id.advert_three)
val Fragment.rv_advert_three: RecyclerView get() = find(R.id.rv_advert_three)
val Fragment.indicator_advert_three: LinearLayout get() = find(R.id.indicator_advert_three)
val Fragment.tv_earn_tao_name: TextView get() = find(R.id.tv_earn_tao_name)
val Fragment.rv_earn_tao: RecyclerView get() = find(R.id.rv_earn_tao)
val Fragment.rv_earn_activity: RecyclerView get() = find(R.id.rv_earn_activity)
