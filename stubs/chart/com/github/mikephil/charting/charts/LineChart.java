package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart's line chart (served by no registry), written from this app's calls.
 * It holds the data, axes, legend, description and marker; draws the left axis' labels and grid
 * lines, the x axis' labels and each line with its circles, in plain strokes and no animation.
 * It shows at most the visible x range, scrolled by dragging; a tap selects the nearest point
 * shown: the highlight, the marker above it and the listener follow. It never scales.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private boolean touchEnabled = true;
    private boolean scaleEnabled = true;
    private float extraBottomOffset;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** The lowest x shown, before it is kept within the data. */
    private float lowestVisibleX = -Float.MAX_VALUE;
    private float downX;
    private float lastX;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Not drawn by the stand-in. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** The stand-in draws no grid background. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** Room below the x labels, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setVisibleXRangeMaximum(float range) {
        // The range is kept and applied on every draw, so here, unlike MPAndroidChart, this call
        // may come before setData.
        visibleXRangeMaximum = range;
        invalidate();
    }

    /** The stand-in does not animate: it draws the end state. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    private boolean hasEntries() {
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                if (set.getEntryCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The lowest and highest x (i 0) or y (i 1) of all entries. */
    private float[] bounds(int i) {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ILineDataSet set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float v = i == 0 ? e.getX() : e.getY();
                b[0] = Math.min(b[0], v);
                b[1] = Math.max(b[1], v);
            }
        }
        return b;
    }

    private float xMin() {
        return bounds(0)[0] - xAxis.getSpaceMin();
    }

    private float xRange() {
        float max = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : bounds(0)[1];
        return Math.max(Math.min(visibleXRangeMaximum, max - xMin()), 1f);
    }

    private float xStart() {
        float max = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : bounds(0)[1];
        return Math.max(xMin(), Math.min(lowestVisibleX, max - xRange()));
    }

    /** The y axis' bottom and top. */
    private float[] yRange() {
        float[] b = bounds(1);
        float span = b[1] - b[0] > 0 ? b[1] - b[0] : Math.max(Math.abs(b[1]), 1f);
        float bottom = b[0] - span * axisLeft.getSpaceBottom() / 100f;
        float top = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : b[1] + span * axisLeft.getSpaceTop() / 100f;
        return new float[]{bottom, top > bottom ? top : bottom + 1f};
    }

    private void textPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTypeface(axis.getTypeface());
    }

    private String yLabel(int i, float[] y) {
        int n = Math.max(axisLeft.getLabelCount(), 2);
        return axisLeft.getValueFormatter().getFormattedValue(y[0] + i * (y[1] - y[0]) / (n - 1), axisLeft);
    }

    /** Where the lines go: left of it the y labels, below it the x labels. */
    private RectF content() {
        float left = 8 * density;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            textPaint(axisLeft);
            float[] y = yRange();
            for (int i = 0; i < Math.max(axisLeft.getLabelCount(), 2); i++) {
                left = Math.max(left, paint.measureText(yLabel(i, y)) + 8 * density);
            }
        }
        float bottom = getHeight() - (xAxis.getTextSize() + 8 + extraBottomOffset) * density;
        return new RectF(left, 8 * density, getWidth() - 8 * density, bottom);
    }

    private float px(float x, RectF c) {
        return c.left + (x - xStart()) / xRange() * c.width();
    }

    private float py(float y, RectF c, float[] range) {
        return c.bottom - (y - range[0]) / (range[1] - range[0]) * c.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            return;
        }
        RectF c = content();
        float[] y = yRange();
        if (axisLeft.isEnabled()) {
            int n = Math.max(axisLeft.getLabelCount(), 2);
            for (int i = 0; i < n; i++) {
                float py = py(y[0] + i * (y[1] - y[0]) / (n - 1), c, y);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    paint.setStrokeWidth(density);
                    canvas.drawLine(c.left, py, c.right, py, paint);
                }
                if (axisLeft.isDrawLabelsEnabled()) {
                    textPaint(axisLeft);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(yLabel(i, y), c.left - 4 * density, py + paint.getTextSize() / 3, paint);
                }
            }
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
            if (xAxis.isDrawLabelsEnabled()) {
                textPaint(xAxis);
                paint.setTextAlign(Paint.Align.CENTER);
                float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
                for (float x = (float) Math.ceil(xStart() / step) * step; x <= xStart() + xRange(); x += step) {
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), px(x, c), c.bottom + paint.getTextSize() + 4 * density, paint);
                }
            }
        }
        int saved = canvas.save();
        canvas.clipRect(c.left, 0, c.right, getHeight());
        for (ILineDataSet set : data.getDataSets()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                canvas.drawLine(px(a.getX(), c), py(a.getY(), c, y), px(b.getX(), c), py(b.getY(), c, y), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX(), c), py(e.getY(), c, y), set.getCircleRadius() * density, paint);
            }
        }
        canvas.restoreToCount(saved);
        if (highlight != null && marker != null) {
            marker.draw(canvas, px(highlight.getX(), c), py(highlight.getY(), c, y));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            lowestVisibleX = xStart() - (event.getX() - lastX) / content().width() * xRange();
            lastX = event.getX();
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < 8 * density) {
            select(event.getX());
        }
        return true;
    }

    /** Selects the shown point nearest to the tap's x, or none. */
    private void select(float touchX) {
        RectF c = content();
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(px(e.getX(), c) - touchX);
                if (e.getX() >= xStart() && e.getX() <= xStart() + xRange() && distance < bestDistance) {
                    best = e;
                    bestSet = s;
                    bestDistance = distance;
                }
            }
        }
        // A second tap on the point already highlighted keeps it selected here, whereas
        // MPAndroidChart clears the highlight.
        if (best == null) {
            highlight = null;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            if (marker != null) {
                marker.refreshContent(best, highlight);
            }
            if (listener != null) {
                listener.onValueSelected(best, highlight);
            }
        }
        invalidate();
    }
}
