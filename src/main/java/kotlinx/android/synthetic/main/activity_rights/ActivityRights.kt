// Views of layout activity_rights, read by id as properties of the Activity showing it.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_rights

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.weltedex.app.R

/**
 * Each getter calls findViewById on every read and asserts non-null with !!, so reading one before
 * setContentView, or on an Activity whose layout lacks that id, throws NullPointerException; keep
 * the view in a local when it is used repeatedly.
 */
val Activity.vp_cover_flow: ViewPager get() = findViewById<ViewPager>(R.id.vp_cover_flow)!!
val Activity.rv_rights_center: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_rights_center)!!
val Activity.rv_rights_center_vip: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_rights_center_vip)!!
val Activity.rv_rights_center_task: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_rights_center_task)!!
val Activity.rv_rights_center_table: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_rights_center_table)!!
