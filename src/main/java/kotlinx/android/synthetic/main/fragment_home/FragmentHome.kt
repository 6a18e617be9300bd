// Views of layout fragment_home, read by id as properties of the Fragment showing it.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_home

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

val Fragment.srl_home: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_home)!!
val Fragment.xt_earn_label: XTabLayout get() = requireView().findViewById<XTabLayout>(R.id.xt_earn_label)!!
val Fragment.sv_earn_recommend: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.sv_earn_recommend)!!
val Fragment.rv_rights_day_banner: BaseBannerRights<*, *> get() = requireView().findViewById<BaseBannerRights<*, *>>(R.id.rv_rights_day_banner)!!
val Fragment.lottie_home_gold: LottieAnimationView get() = requireView().findViewById<LottieAnimationView>(R.id.lottie_home_gold)!!
val Fragment.dv_main_packet: DragView get() = requireView().findViewById<DragView>(R.id.dv_main_packet)!!
val Fragment.dv_main_packet_new: DragView get() = requireView().findViewById<DragView>(R.id.dv_main_packet_new)!!
val Fragment.iv_packet: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_packet)!!
val Fragment.iv_packet_delete: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_packet_delete)!!
val Fragment.iv_packet_new: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_packet_new)!!
val Fragment.iv_packet_delete_new: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_packet_delete_new)!!
val Fragment.rl_earn_gold: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_earn_gold)!!
val Fragment.tv_earn_gold: TextView get() = requireView().findViewById<TextView>(R.id.tv_earn_gold)!!
val Fragment.rv_earn_top_apps: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_earn_top_apps)!!
val Fragment.rv_advert_one: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_advert_one)!!
val Fragment.indicator_advert_one: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.indicator_advert_one)!!
val Fragment.ll_earn_car_conserve: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_earn_car_conserve)!!
val Fragment.tv_earn_car_conserve_name: TextView get() = requireView().findViewById<TextView>(R.id.tv_earn_car_conserve_name)!!
val Fragment.rv_earn_car_conserve: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_earn_car_conserve)!!
val Fragment.rl_rights_day: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_rights_day)!!
val Fragment.tv_earn_my_rights: TextView get() = requireView().findViewById<TextView>(R.id.tv_earn_my_rights)!!
val Fragment.rv_rights_day: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_rights_day)!!
val Fragment.advert_two: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.advert_two)!!
val Fragment.rv_advert_two: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_advert_two)!!
val Fragment.indicator_advert_two: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.indicator_advert_two)!!
val Fragment.rl_life_service: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_life_service)!!
val Fragment.tv_earn_life_service: TextView get() = requireView().findViewById<TextView>(R.id.tv_earn_life_service)!!
val Fragment.rv_earn_life_service: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_earn_life_service)!!
val Fragment.rv_earn_exchange: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_earn_exchange)!!
val Fragment.advert_three: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.advert_three)!!
val Fragment.rv_advert_three: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_advert_three)!!
val Fragment.indicator_advert_three: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.indicator_advert_three)!!
val Fragment.tv_earn_tao_name: TextView get() = requireView().findViewById<TextView>(R.id.tv_earn_tao_name)!!
val Fragment.rv_earn_tao: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_earn_tao)!!
val Fragment.rv_earn_activity: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_earn_activity)!!
