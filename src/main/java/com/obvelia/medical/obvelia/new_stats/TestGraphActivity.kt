/*
 * Shows a user's test-performance history as a scrollable line chart with selectable points, plus
 * a badge colour strip and a subject-strength list. onCreate requests a TestPerformance through
 * StatsViewModel's LiveData, and the observer fills the chart through setGraphData and the two
 * RecyclerViews through their adapters. Choosing a point, or the initial call with 0, runs
 * lineChartDataChange, which rebuilds a detail table and records indexSelected. The click_view
 * listener reads indexSelected to open Analysis for that test. Label truncation depends on
 * screen-width bands from getWidth, computed once at chart setup and again in updateLabels after a
 * configuration change.
 */
package com.obvelia.medical.obvelia.new_stats

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.obvelia.medical.obvelia.CommonActivity
import com.obvelia.medical.obvelia.Constant.Constant
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser
import com.obvelia.medical.obvelia.Helper.GuideView
import com.obvelia.medical.obvelia.R
import com.obvelia.medical.obvelia.Util.TextViewRegular
import com.obvelia.medical.obvelia.Util.TextViewSemiBold
import com.obvelia.medical.obvelia.model.PerformanceTest
import com.obvelia.medical.obvelia.model.TestPerformance
import com.obvelia.medical.obvelia.new_stats.graphstats.KnowledgeGraphAdapter1
import com.obvelia.medical.obvelia.new_stats.statadapter.KnowledgeGraphColorsAdapter1
import com.obvelia.medical.obvelia.new_stats.stats_view_model.StatsViewModel
import com.obvelia.medical.obvelia.testSeries.Analysis
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Holds the chart state shared between the observer, the chart listeners and the configuration
 * callback; performanceTests and indexSelected must stay in step so the detail panel and the
 * click_view target refer to the same test.
 */
class TestGraphActivity : CommonActivity() {
    lateinit var statsViewModel: StatsViewModel
    var font: Typeface? = null
    /**
     * Chart entries, one per test: x is the test's position in the list and y is its coordinate,
     * so an entry's index equals its x value.
     */
    var values = ArrayList<Entry>()
    /**
     * Stays null until setGraphData runs; the observer's local val of the same name shadows this
     * field, so the field is only filled inside setGraphData.
     */
    var performanceTests: ArrayList<PerformanceTest>? = null
    /**
     * Read only as a non-null gate in onConfigurationChanged; the y-axis top is fixed at 100 in
     * setGraphData.
     */
    var maxGraphRange: Float? = null
    /**
     * Stays -1 until lineChartDataChange runs; setGraphData calls it with 0 before wiring
     * click_view, so a loaded chart never opens Analysis with -1.
     */
    var indexSelected = -1
    private var mGuideView: GuideView? = null
    private var builder: GuideView.Builder? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_graph_stat)
        statsViewModel =
            ViewModelProviders.of(this).get(StatsViewModel::class.java)
        // Typeface loaded from assets and applied to the axis labels in setGraphData.
        font = Typeface.createFromAsset(getAssets(), "OpenSans-SemiBold.ttf")
        findViewById<TextViewSemiBold>(R.id.headertextid2).text = "OverAll Test Progress"

        findViewById<LinearLayout>(R.id.infoMcqToolTip).visibility = View.VISIBLE
        // Each tap builds a new GuideView anchored to the info icon; it is dismissed by touching
        // outside it.
        findViewById<LinearLayout>(R.id.infoMcqToolTip)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                builder = GuideView.Builder(this@TestGraphActivity)
                    .setGravity(GuideView.Gravity.auto)
                    .setContentText(
                        "1.Your Performance Graph and Subject Strength is calculated based on your performances in " +
                                "completed Mock Tests.\n\n2.Color of the progress bar is based on your MCQ accuracy that subject across all Mock Tests, " +
                                "Past Exams and TnD.\n\n3.Your progress may take upto 6 hours to update the information."
                    )
                    .setDismissType(GuideView.DismissType.outside)
                    .setTargetView(findViewById<LinearLayout>(R.id.infoMcqToolTip))
                mGuideView = builder?.build()
                mGuideView?.show()
            }
        })

        findViewById<ImageView>(R.id.toolbar_back).setOnClickListener {
            onBackPressed()
        }

        preferences = getSharedPreferences("surgery", Context.MODE_PRIVATE)
        user = DataHandlerUser().getUser()
        // The request starts only when both a user record and the preferences object are non-null;
        // otherwise the progress bar is never hidden.
        user?.let { user ->
            preferences?.let { preferences ->
                preferences.getString(Constant.apiKey, "")?.let { key ->

                    statsViewModel.getTestGraph(key, user, this).observe(this, object :
                        Observer<TestPerformance> {
                        @SuppressLint("SetTextI18n")
                        override fun onChanged(performance: TestPerformance?) {
                            // Any exception while binding, such as a null coordinate in
                            // setGraphData, is logged, and the rest of the binding for that
                            // emission is skipped.
                            try {
                                performance?.let {
                                    val performanceTests = performance.testGraph.performance
                                    maxGraphRange = performance.testGraph.maxGraphRange.toFloat()
                                    findViewById<ProgressBar>(R.id.progress_bar).visibility =
                                        View.GONE
                                    // With an empty or null list the chart is never set up, the
                                    // performanceTests field stays null, and
                                    // onConfigurationChanged will not relabel.
                                    if (performanceTests != null && performanceTests.size > 0)
                                        setGraphData(
                                            performanceTests, performance.testGraph.maxGraphRange.toFloat()
                                        )

                                    // The subject list sits inside the badge check: it is shown
                                    // only when badges and subjectStrength are both non-empty.
                                    if (performance.testSubjGraph.badges.size > 0) {
                                        val linearLayoutManager =
                                            LinearLayoutManager(
                                                this@TestGraphActivity,
                                                LinearLayoutManager.HORIZONTAL, false
                                            )
                                        findViewById<RecyclerView>(R.id.recyclerColors).layoutManager =
                                            linearLayoutManager
                                        val knowledgeGraphAdapter =
                                            KnowledgeGraphColorsAdapter1(
                                                this@TestGraphActivity,
                                                performance.testSubjGraph.badges
                                            )
                                        findViewById<RecyclerView>(R.id.recyclerColors).adapter =
                                            knowledgeGraphAdapter

                                        // KnowledgeGraphAdapter1 receives the badges too, so each
                                        // subject row can be matched to the colour legend shown
                                        // above it.
                                        if (performance.testSubjGraph.subjectStrength.size > 0) {
                                            findViewById<TextViewSemiBold>(R.id.tvSubtitle).text =
                                                performance.testSubjGraph.title
                                            val linearLayoutManager =
                                                LinearLayoutManager(
                                                    this@TestGraphActivity,
                                                    LinearLayoutManager.VERTICAL, false
                                                )
                                            findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                                                linearLayoutManager
                                            val knowledgeGraphAdapter =
                                                KnowledgeGraphAdapter1(
                                                    this@TestGraphActivity, performance.testSubjGraph.subjectStrength,
                                                    performance.testSubjGraph.badges
                                                )
                                            findViewById<RecyclerView>(R.id.recycler_view).adapter =
                                                knowledgeGraphAdapter
                                        }
                                    }
                                }

                            } catch (e: Exception) {
                                Log.v("exxpp", e.toString())
                            }
                        }
                    })

                }
            }
        }
        // Turns a tapped point into its list position. The highlight's dataSetIndex selects the
        // single data set, and getEntryIndex gives the entry's position, which is also its x
        // value. A null highlight leaves the selection unchanged.
        findViewById<LineChart>(R.id.chart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                var index: Int? = null
                if (h != null) {
                    var dataSetIndex = h.dataSetIndex
                    var set1 = findViewById<LineChart>(R.id.chart).data.getDataSetByIndex(dataSetIndex)
                    index = set1.getEntryIndex(e)
                }

                index?.let { index ->
                    indexSelected = index
                    lineChartDataChange(index)
                }
            }

            override fun onNothingSelected() {

            }
        })
    }

    /**
     * Labels the y-axis as whole percentages by rounding to the nearest integer, e.g. 42.6 becomes
     * "43%" and 42.4 becomes "42%".
     */
    class YAxisValueFormatter : IAxisValueFormatter {
        private var mFormat: DecimalFormat? = null
        fun MyYAxisValueFormatter() {
            mFormat = DecimalFormat("###,###,##0")
        }

        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return value.roundToInt().toString() + "%"
        }
    }

    /**
     * Configures the chart, builds entries and x labels in the same loop so label i belongs to
     * entry x = i, then selects the first test and wires the marker and the click_view navigation.
     */
    fun setGraphData(performance: ArrayList<PerformanceTest>, maxGraphRange: Float) {
        performanceTests = performance
        findViewById<LineChart>(R.id.chart) .description.isEnabled = false

        findViewById<LineChart>(R.id.chart) .setTouchEnabled(true)

        findViewById<LineChart>(R.id.chart) .isScaleEnabled = false
        findViewById<LineChart>(R.id.chart) .description.isEnabled = false

        findViewById<LineChart>(R.id.chart) .setDrawGridBackground(false)

        var mLabels: ArrayList<String> = ArrayList<String>()

        val xAxis: XAxis = findViewById<LineChart>(R.id.chart) .xAxis
        xAxis.setDrawGridLines(false)
        xAxis.textColor = resources.getColor(R.color.colorgrey)
        xAxis.textSize = 12f
        xAxis.typeface =font
        xAxis.axisLineColor =resources.getColor(R.color.white)
        xAxis.isGranularityEnabled = true
        xAxis.granularity = 1f
        xAxis.spaceMin = 0.5f
        if (performance.size <= 4) {
            // The axis maximum equals the number of tests and, with spaceMin 0.5, pads both ends;
            // e.g. 3 tests plot at x 0..2 on an axis that reaches 3.
            xAxis.axisMaximum = performance.size.toFloat()
        } else {
            xAxis.axisMaximum = performance.size.toFloat()
        }
        // Maximum label length for the current screen width; 0 means no truncation
        var labelCountValue = 0
        // Checks run in ascending order and each true one overwrites the last, so the final value
        // is the band the width falls in. For example, width 1080 passes >800 (7) and >1000 (8)
        // but not >1100, giving 8; width 2400 ends at 0, so nothing is cut.
        if (getWidth() <= 800)
            labelCountValue = 6
        if (getWidth() > 800)
            labelCountValue = 7
        if (getWidth() > 1000)
            labelCountValue = 8
        if (getWidth() > 1100)
            labelCountValue = 9
        if (getWidth() > 1200)
            labelCountValue = 10

        if (getWidth() > 1400)
            labelCountValue = 11
        if (getWidth() > 1600)
            labelCountValue = 12

        if (getWidth() > 2000)
            labelCountValue = 16

        if (getWidth() > 2200)
            labelCountValue = 0

        for (i in 0 until performance.size) {
            // The !! throws when a test has no coordinate; that exception ends up in the
            // observer's catch.
            values.add(Entry(i.toFloat(), performance[i].coordinate!!))
            var strName = performance[i].name
            // Names longer than the limit are cut and marked with "..", e.g. with a limit of 8,
            // "Mock Test 12" becomes "Mock Tes..".
            if (labelCountValue != 0 && strName.length > labelCountValue) {
                strName = strName.substring(
                    0,
                    labelCountValue
                ) + ".."

            }

            mLabels.add(strName)
        }

        xAxis.mEntryCount = mLabels.size
        xAxis.valueFormatter = (IndexAxisValueFormatter(mLabels))
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawLabels(true)

        xAxis.xOffset = 30F


        findViewById<LineChart>(R.id.chart) .setExtraBottomOffset(10F)
        findViewById<LineChart>(R.id.chart) .isHorizontalScrollBarEnabled = true



        findViewById<LineChart>(R.id.chart) .isScrollbarFadingEnabled = false


        val yAxis = findViewById<LineChart>(R.id.chart) .axisLeft

        // Later assignments win: YAxisValueFormatter below replaces this formatter, and
        // setLabelCount(6, true) replaces the label count set from the list size.
        yAxis.valueFormatter = LargeValueFormatter()
        yAxis.setDrawGridLines(false)
        yAxis.textColor =resources.getColor(R.color.lightGray)
        yAxis.textSize = 12f
        yAxis.axisLineColor =resources.getColor(R.color.lightGray)

        yAxis.setDrawGridLines(true)
        yAxis.spaceBottom = 0F

        yAxis.setLabelCount(performance.size)
        yAxis.spaceTop = 35F
        // With the top fixed at 100 and spaceBottom 0, the percentage labels from
        // YAxisValueFormatter cover the whole score range.
        yAxis.axisMaximum = 100f
        yAxis.textColor =resources.getColor(R.color.colorgrey)
        yAxis.textSize = 12f
        yAxis.valueFormatter = YAxisValueFormatter()

        // Forcing exactly 6 labels spreads them evenly across the axis range instead of letting
        // the library pick round steps.
        yAxis.setLabelCount(6, true)
        yAxis.typeface = font
        val yAxis1 = findViewById<LineChart>(R.id.chart) .axisRight
        yAxis1.isEnabled = false

        //*** LineChart
        val set1: LineDataSet

        set1 = LineDataSet(values, "")
        set1.setDrawIcons(false)
        set1.color =resources.getColor(R.color.greenGraphLineColor)
        set1.setCircleColor(resources.getColor(R.color.greenGraphLineColor))
        set1.lineWidth = 3f
        set1.circleRadius = 5f
        set1.setDrawCircleHole(false)
        set1.formSize = 15f
        set1.setDrawValues(false)
        set1.valueTextSize = 9f
        set1.setDrawVerticalHighlightIndicator(false)
        set1.setDrawHorizontalHighlightIndicator(false)

        val dataSets: ArrayList<ILineDataSet> = ArrayList()
        dataSets.add(set1)

        val data = LineData(dataSets)
        findViewById<LineChart>(R.id.chart) .setData(data)
        // At most 4 x-units are visible at once, so with more than 4 tests the chart scrolls
        // sideways; e.g. 10 tests show 4 at a time.
        if (performance.size <= 4)
            findViewById<LineChart>(R.id.chart) .setVisibleXRangeMaximum(performance.size.toFloat())
        else
            findViewById<LineChart>(R.id.chart) .setVisibleXRangeMaximum(4f)
        findViewById<LineChart>(R.id.chart) .animateY(1000, Easing.EasingOption.EaseInSine)
        // Fills the detail panel with the first test and sets indexSelected to 0 before the user
        // taps anything.
        lineChartDataChange(0)
        val l = findViewById<LineChart>(R.id.chart) .legend
        l.form = Legend.LegendForm.LINE
        l.isEnabled = false

        // The marker drawn at a highlighted point is inflated from custom_marker.
        val mv = Custom(this, R.layout.custom_marker)
        findViewById<LineChart>(R.id.chart) .marker = mv
        // The click uses indexSelected at the moment of the tap, so it opens Analysis for the most
        // recently selected point with that test's paper id and name.
        findViewById<LinearLayout>(R.id.click_view).setOnClickListener {
            val intent = Intent(this, Analysis::class.java)
            intent.putExtra(
                "paperId",
                performanceTests?.get(indexSelected)?.uniquePaperID
            )
            intent.putExtra("paperName", performanceTests?.get(indexSelected)?.name)
            startActivity(intent)
        }
    }

    @SuppressLint("ResourceType")
    fun lineChartDataChange(positon: Int) {
        indexSelected = positon
        if (performanceTests?.get(positon)?.details!!.size > 0) {
            // Clears the previous test's rows so they do not pile up under the new ones.
            findViewById<LinearLayout>(R.id.recyclerLineGraph).removeAllViews()
            for (i in 0 until performanceTests?.get(positon)?.details!!.size) {
                val li: LayoutInflater =
                    applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view: View = li.inflate(R.layout.line_graph_items, null)
                val tvLabel = view.findViewById<TextViewSemiBold>(com.obvelia.surgery.R.id.tvlabel)
                val tvDetail = view.findViewById<TextViewSemiBold>(com.obvelia.surgery.R.id.tvValue)
                tvLabel.text =
                    performanceTests?.get(positon)?.details!![i].label
                tvDetail.text =
                    performanceTests?.get(positon)?.details!![i].value

                // A row with an empty label or value hides that cell, so a one-sided row shows
                // only the text it has.
                if (performanceTests?.get(positon)?.details!![i].label.equals(""))
                    tvLabel.visibility = View.GONE
                else tvLabel.visibility = View.VISIBLE

                if (performanceTests?.get(positon)?.details!![i].value.equals(""))
                    tvDetail.visibility = View.GONE
                else tvDetail.visibility = View.VISIBLE

                // The first row gets top-corner backgrounds and the last gets bottom-corner ones,
                // so the table looks like a rounded card. Because of the else-if, a single-row
                // table gets only the top corners; middle rows keep the layout's default
                // background.
                if (i == 0) {
                    tvLabel.setBackgroundResource(R.drawable.recyc_graph_top_left_bg)
                    tvDetail.setBackgroundResource(R.drawable.recyc_graph_top_right_bg)

                } else if (i == performanceTests?.get(positon)?.details?.size!! - 1) {
                    tvLabel.setBackgroundResource(R.drawable.recyc_graph_bottom_left_bg)
                    tvDetail.setBackgroundResource(R.drawable.recyc_graph_bottom_right_bg)
                }

                findViewById<LinearLayout>(R.id.recyclerLineGraph).addView(view)
            }

            // Name, date and the "View Details" caption are set only when there are details,
            // together with the rows.
            findViewById<TextViewSemiBold>(R.id.name).text = performanceTests?.get(positon)?.name
            findViewById<TextViewRegular>(R.id.date).text = performanceTests?.get(positon)?.testDate
            findViewById<TextViewSemiBold>(R.id.view_details).setText("View Details")
        }
    }

    /**
     * Returns the display's full pixel width from getRealSize, which follows rotation, so
     * landscape usually gives a wider truncation band. Any exception yields 0, which falls in the
     * <=800 band and gives a limit of 6.
     */
    fun getWidth(): Int {
        var width = 0
        try {
            val displayMetrics = getResources().getDisplayMetrics()
            this.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics)
            val size: Point = Point()
            this.getWindowManager().getDefaultDisplay().getRealSize(size)
            width = size.x
        } catch (e: Exception) {
        }
        return width
    }

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.test_graph_stat
    }

    /**
     * Android calls this only for changes the activity handles itself. Relabelling happens only
     * after setGraphData has stored a non-empty list and a range was received.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (performanceTests != null && maxGraphRange != null && performanceTests?.size!! > 0) {
            updateLabels()
        }
    }

    /**
     * Recomputes the truncation limit for the current width with the same bands as setGraphData
     * and swaps only the x-axis formatter; entries, selection and the detail panel are left as
     * they are.
     */
    fun updateLabels() {
        var labelCountValue = 0
        if (getWidth() <= 800)
            labelCountValue = 6
        if (getWidth() > 800)
            labelCountValue = 7
        if (getWidth() > 1000)
            labelCountValue = 8
        if (getWidth() > 1100)
            labelCountValue = 9
        if (getWidth() > 1200)
            labelCountValue = 10

        if (getWidth() > 1400)
            labelCountValue = 11
        if (getWidth() > 1600)
            labelCountValue = 12

        if (getWidth() > 2000)
            labelCountValue = 16

        if (getWidth() > 2200)
            labelCountValue = 0
        var mLabels: ArrayList<String> = ArrayList<String>()
        for (index in performanceTests?.indices!!) {
            var strName = performanceTests!![index].name
            if (labelCountValue != 0 && strName.length > labelCountValue) {
                strName = strName.substring(
                    0,
                    labelCountValue
                ) + ".."

            }
            mLabels.add(strName)
        }
        val xAxis: XAxis = findViewById<LineChart>(R.id.chart) .xAxis
        xAxis.valueFormatter = (IndexAxisValueFormatter(mLabels))
    }
}
