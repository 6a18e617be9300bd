// Views of layout activity_car_list, read by id as properties of the Activity showing it.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_car_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import cn.weltedex.app.R

val Activity.rv_car_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_car_list)!!
