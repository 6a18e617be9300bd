/*
 * Shows a VIP income breakdown: a line chart with one point per day from the bean's
 * last-seven-days profit list, and a radar chart with five category amounts for one chosen day.
 * initView copies the list out of the arguments. initLineChart selects the list's last element,
 * and tapping a point later swaps the selection. setRadarData reads that selection to redraw the
 * radar and the category labels. Once everything is built, the root view is measured without
 * constraints and its height is posted on the global event bus.
 */
package cn.weltedex.app.ui.vip

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import cn.weltedex.app.R
import cn.weltedex.app.base.BaseFragment
import cn.weltedex.app.common.eventbus.EventBusManager
import cn.weltedex.app.common.eventbus.events.CalculateRewardIncomeHeightEvent
import cn.weltedex.app.common.nav.ActivityNav
import cn.weltedex.app.data.model.CollectIncomeBean
import cn.weltedex.app.data.model.VipUserStatusBean
import cn.weltedex.app.httpapi.url.WebViewServerUrl
import cn.weltedex.app.utils.TimeUtils

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import java.text.DecimalFormat

class VipIncomeFragment : BaseFragment() {

    companion object {

        /**
         * Bundle key that newInstance writes the bean under and initView reads it back from.
         */
        private const val CHART_DATA = "chart_data"
        /**
         * Type value sent in CalculateRewardIncomeHeightEvent together with this fragment's
         * measured height.
         */
        const val INCOME = 1

        /**
         * A null chartData is stored as-is. The list then stays empty, no day is selected, and the
         * radar shows five zeros.
         */
        fun newInstance(chartData: CollectIncomeBean?): VipIncomeFragment {
            val fragment = VipIncomeFragment()
            val bundle = Bundle()
            bundle.putSerializable(CHART_DATA, chartData)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mData: CollectIncomeBean? = null

    override fun getLayoutViewId() = R.layout.fragment_vip_income

    override fun initView(view: View?) {
        // Missing arguments or a missing key leave mData null rather than failing here.
        mData = arguments?.getSerializable(CHART_DATA) as CollectIncomeBean?

        mData?.lastSevenDaysProfit?.let {
            // The field is replaced only when the bean carries a list; otherwise it stays the
            // empty list created at its declaration.
            lastSevenDaysProfit = it as ArrayList<VipUserStatusBean.ResultBean.LastSevenDaysProfitBean>
        }

        // Order matters: initLineChart sets selectLineChartData, which setRadarData (called from
        // initRadarChat) reads to fill the radar.
        initClickEvent()
        initLineChart()
        initRadarChat()

        // Size 0 with UNSPECIFIED lets the view take its full content height, free of any parent
        // limit.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view!!.measure(w, h);
        val height = view.measuredHeight
        // Posted synchronously at the end of initView, so the height reflects the charts and
        // labels set up above.
        EventBusManager.global().post(CalculateRewardIncomeHeightEvent(INCOME,height))
    }

    /**
     * 点击事件
     * */
    private fun initClickEvent(){
        // Each of the five category labels opens its own web page in the common web view.
        requireView().findViewById<TextView>(R.id.tv_radar_car).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.INCOME_DRIVING_CAR)
        }
        requireView().findViewById<TextView>(R.id.tv_radar_task).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.INCOME_TASK)
        }
        requireView().findViewById<TextView>(R.id.tv_radar_promote).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.INCOME_PROMOTE)
        }
        requireView().findViewById<TextView>(R.id.tv_radar_team).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.INCOME_TEAM)
        }
        requireView().findViewById<TextView>(R.id.tv_radar_other).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.INCOME_OTHER)
        }
    }

    /**
     * 分类图表数据
     * */
    private var selectLineChartData: VipUserStatusBean.ResultBean.LastSevenDaysProfitBean? = null
    /**
     * Position in this list is also the line entry's x value and the axis-label index; the value
     * formatter and the selection listener both rely on that.
     */
    private var lastSevenDaysProfit: ArrayList<VipUserStatusBean.ResultBean.LastSevenDaysProfitBean> = arrayListOf()

    private fun initLineChart() {

        // 填充最后天数数据
        val iterator = lastSevenDaysProfit.listIterator(lastSevenDaysProfit.size)
        // The iterator starts past the end, so previous() yields the last element. With 7 days,
        // index 6 is shown and selected first; an empty list skips this block.
        if (iterator.hasPrevious()) {
            val item = iterator.previous()
            requireView().findViewById<TextView>(R.id.tv_radar_num).text = "${item.`val`}g"
            // Times are divided by 1000 before being passed to TimeUtils, here and at every other
            // call in this file.
            requireView().findViewById<TextView>(R.id.tv_radar_time).text = TimeUtils.getMDCN(item.time / 1000) + "收益"
            selectLineChartData = item
        }

        requireView().findViewById<LineChart>(R.id.chart_line).setOnChartValueSelectedListener(object :OnChartValueSelectedListener{
            override fun onNothingSelected() {

            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                e?.apply {
                    // x equals the list index because generateDataLine uses i as x. Tapping the
                    // third point gives x = 2.0, so element 2 is selected.
                    selectLineChartData = lastSevenDaysProfit[x.toInt()]
                    requireView().findViewById<TextView>(R.id.tv_radar_num).text = "${selectLineChartData!!.`val`}g"
                    requireView().findViewById<TextView>(R.id.tv_radar_time).text = TimeUtils.getMDCN(selectLineChartData!!.time / 1000) + "收益"
                    // Redraws the radar and the five category labels for the newly selected day.
                    setRadarData()
                }
            }
        })

        mChartData = generateDataLine()

        requireView().findViewById<LineChart>(R.id.chart_line).legend.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_line).description.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_line).setDrawGridBackground(false)
        // Dragging neither moves the highlight nor pans, and scaling is off, so a selection
        // changes only by tapping a point.
        requireView().findViewById<LineChart>(R.id.chart_line).isHighlightPerDragEnabled = false // 禁止水平方向激活当前点
        requireView().findViewById<LineChart>(R.id.chart_line).isDragEnabled = false
        requireView().findViewById<LineChart>(R.id.chart_line).setScaleEnabled(false)
        requireView().findViewById<LineChart>(R.id.chart_line).setPinchZoom(true)
        requireView().findViewById<LineChart>(R.id.chart_line).run {
            // x轴
            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(false)
                textSize = 9f
                textColor = ContextCompat.getColor(mActivity, R.color.gray)
                yOffset = 5f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        value.apply {
                            // Whole axis values within the list are entry x positions, which are
                            // list indices; any other value gets no label.
                            val index = value.toInt()
                            // Examples: with 7 days, value 3.0 gives day 3's date, while 2.5 or
                            // 7.0 gives an empty label.
                            if (value != index.toFloat() || index !in lastSevenDaysProfit.indices) return ""
                            return TimeUtils.getMMddOther(lastSevenDaysProfit[index].time / 1000)
                        }
                    }
                }
            }
            // y轴
            axisLeft.run {
                this.setLabelCount(4, false)
                // Profit axis starts at 0; setLabelCount(4, false) asks for about four labels
                // without forcing exact spacing.
                axisMinimum = 0f
                setDrawGridLines(false)
                setDrawAxisLine(false)
                xOffset = 10f
                textSize = 9f
                textColor = ContextCompat.getColor(mActivity, R.color.gray)
            }
            // y轴
            axisRight.run {
                isEnabled = false
            }
        }
        // 填充线性图表数据
        requireView().findViewById<LineChart>(R.id.chart_line).data = mChartData
        // 中间显示动画
        requireView().findViewById<LineChart>(R.id.chart_line).animateXY(0, 0)
        requireView().findViewById<LineChart>(R.id.chart_line).animateX(0)

    }

    /**
     * 填充线性图表数据
     * */
    private fun generateDataLine() : LineData{
        val values = ArrayList<Entry>()
        for (i in 0 until lastSevenDaysProfit.size) {
            // One entry per day: x is the list index, y is that day's val.
            values.add(Entry(i.toFloat(), lastSevenDaysProfit[i].`val`.toFloat()))
        }

        val set1 = LineDataSet(values, "")
        set1.lineWidth = 2.5f
        set1.circleRadius = 4.5f
        set1.setHighLightColor(ContextCompat.getColor(mActivity, R.color.green))
        set1.cubicIntensity
        set1.setDrawValues(false)

        // set the filled area
        set1.setDrawFilled(true)
        set1.color = ContextCompat.getColor(mActivity, R.color.blue_27C7C9)
        set1.setCircleColor(ContextCompat.getColor(mActivity, R.color.blue_27C7C9))
        set1.fillDrawable = ResourcesCompat.getDrawable(resources, R.drawable.bg_line_chart, null)
        // Horizontal bezier with intensity 0.2 gives a gently smoothed line through the daily
        // points.
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.cubicIntensity = 0.2f

        // The first call turns off both highlight lines, and the second turns the vertical one
        // back on, so a selection shows only a vertical line in the green highlight color.
        set1.setDrawHighlightIndicators(false)
        set1.setDrawVerticalHighlightIndicator(true)
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)
        return LineData(dataSets)
    }

    /**
     * Built once by generateDataLine during initLineChart and assigned to the line chart.
     */
    private var mChartData: LineData? = null
    /**
     * 雷达图表
     * */
    private fun initRadarChat() {
        // One color serves for the outer and inner web lines here and for the dataset's line and
        // fill in setRadarData.
        var textColor = ContextCompat.getColor(mActivity, R.color.blue_96E6E5)
        requireView().findViewById<RadarChart>(R.id.chart_radar).run {
            rotationAngle = 90f
            isRotationEnabled = false
            legend.isEnabled = false
            description.isEnabled = false
            webLineWidth = 1f
            webColor = textColor
            webLineWidthInner = 1f
            webColorInner = textColor
            webAlpha = 100
        }
        // Data is set before the y-axis block below; setRadarData also fixes the 0..100 range
        // itself, so later calls from the tap listener keep the same scale.
        setRadarData()
        requireView().findViewById<RadarChart>(R.id.chart_radar).yAxis.run {
            setLabelCount(5, false)
            textSize = 9f
            axisMinimum = 0f
            axisMaximum = 100f
            setDrawLabels(false) // 不显示y轴
        }

    }

    private fun setRadarData() {

        // The range is fixed at 0..100 because each radar value is a percentage of the largest
        // category.
        requireView().findViewById<RadarChart>(R.id.chart_radar).yAxis.axisMinimum = 0f
        requireView().findViewById<RadarChart>(R.id.chart_radar).yAxis.axisMaximum = 100f

        val dataSets = ArrayList<IRadarDataSet>()
        val values = ArrayList<Float>()
        val radarValues = ArrayList<String>()

        // Index order is group, other, driveCar, task, extend. The entries at 275 and the labels
        // at 300 depend on this order, and a missing selection or field becomes 0.
        val allVal = floatArrayOf(selectLineChartData?.group?.toFloat()?: 0f,   // 公会
            selectLineChartData?.other?.toFloat()?: 0f,   // 补贴
            selectLineChartData?.driveCar?.toFloat()?: 0f,   // 车辆
            selectLineChartData?.task?.toFloat()?: 0f,   // 任务
            selectLineChartData?.extend?.toFloat()?: 0f    // 推广
        )

        // Never null here, since the array always holds five values.
        var maxVal = allVal.maxOrNull()
        for (value in allVal) {
            // 处理值
            var showVal = handleDisplayRadarValue(value)
            radarValues.add(showVal)
            // 处理x轴数据
            val ratio=if (maxVal!=null && maxVal!=0f){
                value / maxVal
            }else{
                0f
            }
            var axisValue = ratio * 100f
            values.add(axisValue)
        }
        val textColor = ContextCompat.getColor(mActivity, R.color.blue_96E6E5)
        val yVals1 = ArrayList<RadarEntry>()

        yVals1.add(RadarEntry(values[0])) // 公会
        yVals1.add(RadarEntry(values[1])) // 补贴
        yVals1.add(RadarEntry(values[2])) // 车辆
        yVals1.add(RadarEntry(values[3])) // 任务
        yVals1.add(RadarEntry(values[4])) // 推广

        val radarDataSet = RadarDataSet(yVals1, "")
        radarDataSet.color = textColor
        radarDataSet.fillColor = textColor
        radarDataSet.setDrawFilled(true)
        radarDataSet.fillAlpha = 180
        radarDataSet.lineWidth = 2f
        radarDataSet.isDrawHighlightCircleEnabled = true
        radarDataSet.setDrawHighlightIndicators(false)
        dataSets.add(radarDataSet)

        val mRadarData = RadarData(dataSets)
        mRadarData.setValueTextSize(8f)
        mRadarData.setDrawValues(false)
        mRadarData.setValueTextColor(Color.WHITE)

        requireView().findViewById<RadarChart>(R.id.chart_radar).data = mRadarData
        // Setting new data on an existing chart needs invalidate() before the redraw shows it.
        requireView().findViewById<RadarChart>(R.id.chart_radar).invalidate()

        // 数据
        requireView().findViewById<TextView>(R.id.tv_radar_team).text = "公会\n+${radarValues[0]}"
        requireView().findViewById<TextView>(R.id.tv_radar_other).text = "补贴\n+${radarValues[1]}"
        requireView().findViewById<TextView>(R.id.tv_radar_car).text = "开车\n+${radarValues[2]}"
        requireView().findViewById<TextView>(R.id.tv_radar_task).text = "任务\n+${radarValues[3]}"
        requireView().findViewById<TextView>(R.id.tv_radar_promote).text = "推广\n+${radarValues[4]}"
    }

    /**
     * 处理图表显示数字大小
     * 1000=1K 1000000=1M
     * */
    private fun handleDisplayRadarValue(value:Float) : String{
        // Every branch below assigns it, so the lateinit value is always set before return.
        lateinit var showVal : String

        // Examples: 250 gives "250", 1500 gives "1.5K", and 2,340,000 gives "2.3M". Negative
        // values and NaN fail every range check and give "0".
        if (value >= 0 && value < 1000) {
            showVal = DecimalFormat("#").format(value)
        } else if (value >= 1000 && value < 1000000) {
            showVal = DecimalFormat("#.#").format(value / 1000f) + "K"
        } else if (value >= 1000000) {
            showVal = DecimalFormat("#.#").format(value / 1000000f) + "M"
        }else{
            showVal = "0"
        }

        return showVal
    }
}
