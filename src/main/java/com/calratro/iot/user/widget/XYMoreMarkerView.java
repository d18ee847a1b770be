/*
 * Chart marker that shows the highlighted point's x label and values in a bubble with an arrow
 * pointing at the point. refreshContent builds the text from the label, value and name lists given
 * at construction. getOffsetForDrawingAtPoint places the bubble below the point near the top of
 * the chart and above it otherwise. Horizontally it starts the bubble at the point, centers it on
 * the point, or ends it at the point near the right edge. draw builds the bubble path with the
 * same placement, fills and strokes it, then draws the inflated layout inside.
 */
package com.calratro.iot.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class XYMoreMarkerView extends MarkerView {
    /**
     * In pixels: the vertical gap between the point and the bubble, and the arrow's base width at
     * a corner.
     */
    public static final int ARROW_SIZE = 40;
    /**
     * Shortens the downward arrow's tip by 10 px and sets the centered arrow's half-base (2 × 10 =
     * 20 px).
     */
    private final static float ARROW_INSET = 10;
    /**
     * Extra gap added above the point when the bubble sits above it; also the border stroke width.
     */
    private static final float BORDER_GAP = 5;

    private List<String> xLabels;//显示的x标签
    private List<List<Float>> seriesValues;//显示的y List
    private List<String> seriesNames;//显示的名字
    private TextView contentText;


    public XYMoreMarkerView(Context context, List<String> xLabels, List<List<Float>> seriesValues, List<String> seriesNames) {
        super(context, R.layout.custom_marker_view);
        contentText = findViewById(R.id.tvContent);
        this.xLabels = xLabels;
        this.seriesValues = seriesValues;
        this.seriesNames = seriesNames;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        //只有一个数据集的时候   显示x标签和y值
        String text = "";
        // One series: text is the x label at index (int) e.getX(), two spaces, then y. For
        // example, label Mon and y 3.5 give "Mon  3.5".
        if (seriesNames.size() == 1) {
            if (xLabels != null) {
                try {
                    // A bad index throws and is ignored, leaving only the y value.
                    text = xLabels.get((int) e.getX()) + "  ";
                } catch (Exception ignored) {
                }
            }
            text += e.getY();
        } else {
            //指定 图表上横的坐标值  和纵的数值 对应
            int seriesIndex = -1;
            StringBuilder builder = new StringBuilder();
            // seriesIndex pairs each data list with the name at the same position in seriesNames.
            for (List<Float> data : seriesValues) {
                seriesIndex++;
                // When xLabels is null, nothing is appended for any series, so the text ends up
                // empty.
                if (xLabels != null) {
                    try {
                        // If the label lookup throws, the name and separator already appended stay
                        // in the text.
                        builder.append(seriesNames.get(seriesIndex)).append("：").append(xLabels.get((int) e.getX())).append("  ");
                    } catch (Exception ignored) {
                    }
                    try {
                        // A newline follows each series except at the last name index, for example
                        // "A：Mon  3.0\nB：Mon  4.0".
                        if (seriesIndex < seriesNames.size() - 1) {
                            builder.append(data.get((int) e.getX())).append("\n");
                        } else {
                            builder.append(data.get((int) e.getX()));
                        }
                    } catch (Exception ignored) {
                        // A missing value leaves that series' line with no value and no newline.
                        builder.append("");
                    }
                }
            }
            text = builder.toString();
        }
        contentText.setText(text);
        // super.refreshContent runs after setText, so the marker is measured with the new text.
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // Example: with height 100, a point at y 120 (at most 140) gets the bubble 40 px below it.
        // A point at y 300 gets offset -100 - 40 - 5 = -145, so the bubble ends 45 px above it.
        if (posY <= height + ARROW_SIZE) {
            offset.y = ARROW_SIZE;
        } else {
            offset.y = -height - ARROW_SIZE - BORDER_GAP;
        }

        // Example: chart width 1000 and bubble width 200. x 900 gives -200 (bubble ends at the
        // point), x 500 gives -100 (centered) and x 80 gives 0 (bubble starts at the point).
        if (posX > chart.getWidth() - width) {
            offset.x = -width;
        } else {
            offset.x = 0;
            if (posX > width / 2) {
                offset.x = -width / 2;
            }
        }
        return offset;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Paint fillPaint = new Paint();
        Paint strokePaint = new Paint();
        // 创建画笔
        strokePaint.setStrokeWidth(BORDER_GAP);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(Color.parseColor("#128BF5"));
        // 创建画刷
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#128BF5"));

        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // Uses the same offset rule, so the path and the layout drawn inside share one placement.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        // Saved so the translate below is undone by restoreToCount.
        int saveId = canvas.save();
        Path path = new Path();
        // 标记点靠近顶部时，箭头朝上，气泡在标记点下方
        if (posY < height + ARROW_SIZE) {
            //画气泡的边框线
            path = new Path();
            // draw the top of the bubble
            path.moveTo(0, 0);//最顶端
            // Right corner: the base runs from width - 40 to width, with the tip 30 px above the
            // top edge. The tip ends 10 px below the point after the 40 px offset.
            if (posX > chart.getWidth() - width) {
                path.lineTo(width - ARROW_SIZE, 0);
                path.lineTo(width, -30);
                path.lineTo(width, 0);
            } else if (posX > width / 2) {
                // Centered arrow: base 20 px either side of the middle, tip 30 px above.
                path.lineTo(width / 2 - ARROW_INSET * 2, 0);
                path.lineTo(width / 2, -30);
                path.lineTo(width / 2 + ARROW_INSET * 2, 0);
            } else {
                // Left corner: tip straight above x 0, base closing at x 40.
                path.lineTo(0, -30);
                path.lineTo(ARROW_SIZE, 0);
            }
            //边框线
            path.lineTo(width + 0, 0);
            path.lineTo(width + 0, height + 0);
            path.lineTo(0, height + 0);
            path.lineTo(0, 0);
            // move bubble to correct point
            path.offset(offset.x + posX, offset.y + posY);
        } else {
            // 箭头朝下，气泡在标记点上方
            path = new Path();
            path.moveTo(0, 0);
            path.lineTo(width + 0, 0);
            path.lineTo(width + 0, height + 0);
            if (posX > chart.getWidth() - width) {
                // Tip at height + 40 - 10 = height + 30. With offset -height - 45, it lands 15 px
                // above the point.
                path.lineTo(width, height + ARROW_SIZE - ARROW_INSET);
                path.lineTo(width - ARROW_SIZE, height + 0);
                path.lineTo(0, height + 0);
            } else if (posX > width / 2) {
                path.lineTo(width / 2 + ARROW_INSET * 2, height + 0);
                path.lineTo(width / 2, height + ARROW_SIZE - ARROW_INSET);
                path.lineTo(width / 2 - ARROW_INSET * 2, height + 0);
                path.lineTo(0, height + 0);
            } else {
                path.lineTo(ARROW_SIZE, height + 0);
                path.lineTo(0, height + ARROW_SIZE - ARROW_INSET);
                path.lineTo(0, height + 0);
            }
            path.lineTo(0, 0);
            path.offset(offset.x + posX, offset.y + posY);
        }
        //绘制矩形和箭头
        canvas.drawPath(path, fillPaint);
        // The stroke uses the same color as the fill, so it only thickens the bubble's outline by
        // BORDER_GAP.
        canvas.drawPath(path, strokePaint);
        // Moves the origin to the bubble's top-left corner, so the inflated layout is drawn inside
        // the path.
        canvas.translate(posX + offset.x, posY + offset.y);
        //在矩形中按照设置的xml绘制字体
        draw(canvas);
        canvas.restoreToCount(saveId);

    }
}
