// Stand-in for the base of the axis charts of the XCL chart library.
package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.renderer.a.CategoryAxis;
import org.xclcharts.renderer.a.d;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the base of the axis charts of the XCL chart library, written from its callers in
 * this app: categories along the bottom, a value axis on the left with its grid, axis titles and
 * legend; subclasses draw the data between them (renderData).
 */
public abstract class AxesChart extends XChart {

    private final d dataAxis = new d();
    private final CategoryAxis categoryAxis = new CategoryAxis();
    private final PlotGrid plotGrid = new PlotGrid();
    private final AxisTitle axisTitle = new AxisTitle();
    private final PlotLegend plotLegend = new PlotLegend();
    private final ClipExt clipExt = new ClipExt();
    private List<String> categories = new ArrayList<>();
    private IFormatterDoubleCallBack itemLabelFormatter;

    public d getDataAxis() {
        return dataAxis;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    public PlotGrid getPlotGrid() {
        return plotGrid;
    }

    public AxisTitle getAxisTitle() {
        return axisTitle;
    }

    public PlotLegend getPlotLegend() {
        return plotLegend;
    }

    public ClipExt getClipExt() {
        return clipExt;
    }

    /** The list is kept, not copied: later changes to it show at the next render. */
    public void setCategories(List<String> categories) {
        this.categories = categories == null ? new ArrayList<String>() : categories;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) {
        this.itemLabelFormatter = formatter;
    }

    /**
     * The body is empty in this stub, so it keeps no pan state. In XCLCharts, this call turns off
     * panning the chart by touch.
     */
    public void disablePanMode() {
    }

    protected String formatItemLabel(double value) {
        if (itemLabelFormatter != null) {
            return itemLabelFormatter.doubleFormatter(value);
        }
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The pixel y of a value on the data axis. */
    protected float valueToY(RectF plot, double value) {
        double min = dataAxis.getAxisMin();
        double max = dataAxis.getAxisMax();
        return (float) (plot.bottom - (value - min) / (max - min) * plot.height());
    }

    /** The pixel x of a category's centre. */
    protected abstract float categoryX(RectF plot, int index, int count);

    /** Series keys and colours for the legend. */
    protected abstract void collectLegend(List<String> keys, List<Integer> colors);

    @Override
    protected void renderPlot(Canvas canvas, RectF plot) {
        double min = dataAxis.getAxisMin();
        double max = dataAxis.getAxisMax();
        double step = dataAxis.getAxisSteps();
        Paint labelPaint = dataAxis.i();
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        int labels = 0;
        for (double v = min; v <= max + step / 1000d && labels < 100; v += step, labels++) {
            float y = valueToY(plot, v);
            if (plotGrid.isHorizontalLinesVisible() && v > min) {
                canvas.drawLine(plot.left, y, plot.right, y, plotGrid.getHorizontalLinePaint());
            }
            if (dataAxis.isTickMarksVisible()) {
                canvas.drawLine(plot.left - 6f, y, plot.left, y, dataAxis.h());
                for (int s = 1; s < dataAxis.getDetailSteps() && v + step <= max + step / 1000d; s++) {
                    float sy = valueToY(plot, v + step * s / dataAxis.getDetailSteps());
                    canvas.drawLine(plot.left - 3f, sy, plot.left, sy, dataAxis.h());
                }
            }
            canvas.drawText(dataAxis.getFormattedLabel(v), plot.left - 8f, y - (fm.ascent + fm.descent) / 2f, labelPaint);
        }
        if (dataAxis.isAxisLineVisible()) {
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, dataAxis.g());
        }
        if (categoryAxis.isAxisLineVisible()) {
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, categoryAxis.g());
        }
        Paint catPaint = categoryAxis.i();
        catPaint.setTextAlign(Paint.Align.CENTER);
        int count = categories.size();
        for (int i = 0; i < count; i++) {
            float x = categoryX(plot, i, count);
            if (categoryAxis.isTickMarksVisible()) {
                canvas.drawLine(x, plot.bottom, x, plot.bottom + 6f, categoryAxis.h());
            }
            String label = categories.get(i);
            canvas.drawText(label == null ? "" : label, x, plot.bottom + 8f - catPaint.ascent(), catPaint);
        }
        if (!axisTitle.getLeftTitle().isEmpty()) {
            int save = canvas.save();
            canvas.rotate(-90f, 0f, plot.centerY());
            axisTitle.a().setTextAlign(Paint.Align.CENTER);
            canvas.drawText(axisTitle.getLeftTitle(), 0f, plot.centerY() - axisTitle.a().ascent(), axisTitle.a());
            canvas.restoreToCount(save);
        }
        if (!axisTitle.getLowerTitle().isEmpty()) {
            axisTitle.b().setTextAlign(Paint.Align.CENTER);
            canvas.drawText(axisTitle.getLowerTitle(), plot.centerX(),
                    plot.bottom + 8f + catPaint.getFontSpacing() - axisTitle.b().ascent(), axisTitle.b());
        }
        int save = canvas.save();
        canvas.clipRect(plot.left, 0f, plot.right + clipExt.getRight(), plot.bottom);
        renderData(canvas, plot);
        canvas.restoreToCount(save);
        if (plotLegend.isVisible()) {
            renderLegend(canvas, plot);
        }
    }

    private void renderLegend(Canvas canvas, RectF plot) {
        List<String> keys = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(keys, colors);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(categoryAxis.i().getTextSize());
        float x = plot.left;
        float y = Math.max(paint.getFontSpacing(), plot.top - 8f);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key == null || key.isEmpty()) {
                continue;
            }
            paint.setColor(colors.get(i));
            float box = paint.getTextSize() * 0.8f;
            canvas.drawRect(x, y - box, x + box, y, paint);
            x += box + 6f;
            canvas.drawText(key, x, y, paint);
            x += paint.measureText(key) + 16f;
        }
    }

    /** Draws the series inside the plot area. */
    protected abstract void renderData(Canvas canvas, RectF plot);
}
