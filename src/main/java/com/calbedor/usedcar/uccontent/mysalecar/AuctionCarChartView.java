/*
 * Draws a price histogram as a row of adjoining filled bars whose tops slope from peak to peak,
 * with a price label above each peak and a title under each base. setData stores the list, and
 * computeBars turns it into screen points held in chartBars. onDraw only paints those points, so
 * every data change has to go through setData. Sizes come from the screen width, read once in the
 * constructor rather than from the laid-out width of the view, and onMeasure reserves two text
 * rows below the baseline for the titles.
 */
package com.calbedor.usedcar.uccontent.mysalecar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.calbedor.usedcar.uccontent.mysalecar.bean.DevaluatedPriceBean.HistogramBean;

import java.util.List;

public class AuctionCarChartView extends View {
    private int fillColor;
    private int highlightColor;
    private int dimColor;
    private int labelColor;
    private Paint paint;
    /**
     * Screen width in pixels, set once in the constructor; all bar spacing is derived from it.
     */
    private int viewWidth = 0;
    private float leftMargin = 0;
    /**
     * Y of every bar base. A price equal to the maximum puts its top at y 0, before the textHeight
     * shift is added.
     */
    private int baselineY = 0;
    /**
     * Width in pixels of each bar, recomputed for each data set.
     */
    private int barStep = 0;
    private int barCount = 6;
    /**
     * Descent minus ascent of the label font. It pushes peaks down so labels fit above them, and
     * it sizes the title row.
     */
    private float textHeight = 64;
    private List<HistogramBean> chartData;

    public AuctionCarChartView(Context context) {
        this(context,null);
    }

    public AuctionCarChartView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        //init params
        fillColor = Color.parseColor("#805790ff");
        highlightColor = Color.parseColor("#5790ff");
        labelColor = highlightColor;
        dimColor = Color.parseColor("#c9c9c9");

        paint = new Paint();

        //init view
        setBackgroundColor(Color.WHITE);

        //init size
        WindowManager wm = (WindowManager)  getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        viewWidth = metric.widthPixels;
        // Example: a 1080 px wide screen puts the baseline at 540 px, so the bar area is half as
        // tall as it is wide.
        baselineY = viewWidth / 2;

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3f);
        paint.setTextSize(34f);
        //Compute text height
        textHeight = getTextHeight(paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The bar area plus two text heights, which leaves room for titles drawn textHeight + 15
        // below the baseline; the width is the spec size whatever its mode.
        int expectedHeight = baselineY + ((int)textHeight) * 2;

        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, expectedHeight);
    }

    public void setData(List<HistogramBean> data) {
        this.chartData = data;
        computeBars();
        // postInvalidate may be called off the UI thread; no relayout is needed because the
        // measured height does not depend on the data.
        this.postInvalidate();
    }

    /**
     * One entry per data item; it stays null until setData gets a non-null list, and onDraw draws
     * nothing while it is null.
     */
    ChartBar[] chartBars;

    private void computeBars() {
        if (chartData == null) return;

        // The initial 6 is overwritten here before any bar is built or drawn.
        barCount = chartData.size();

        // The largest price among non-null entries; every bar height is scaled against it.
        double maxPrice = 0;

        for (HistogramBean histogramBean : chartData) {
            if(histogramBean != null){
                maxPrice = histogramBean.price>maxPrice?histogramBean.price:maxPrice;
            }
        }

        leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        // leftMargin is cast to int before doubling, and the division truncates. Example: 1080 px
        // width and 15dp at density 3 (45 px) gives (1080 - 90) / 6 = 165 px per bar.
        barStep = (viewWidth - (int)leftMargin*2) / barCount;

        chartBars = new ChartBar[barCount];
        for (int i = 0; i < barCount; i++) {
            double price = chartData.get(i).price;
            // Y of this price's top. Example: baseline 540, price 5 and maximum 10 gives 540 - 270
            // = 270; the maximum price gives 0.
            float minHeigh = (float) (baselineY - baselineY * price / maxPrice);

            float avgLeftTop = 0f;
            if (i < barCount-1 && chartData.get(i+1) != null ) {
                double nextBarPrice = chartData.get(i + 1).price;
                // Half the height difference to the next bar's top. With a next price of 4, the
                // next top is 540 - 216 = 324, so (270 - 324) / 2 = -27.
                avgLeftTop = (minHeigh - (float) (baselineY - nextBarPrice * baselineY / maxPrice)) / 2;
            }
            ChartBar chartBar= new ChartBar(price+"万", chartData.get(i).title);
            chartBar.baseLeft[0] = (leftMargin + barStep * i);
            chartBar.baseLeft[1] = baselineY;
            chartBar.baseRight[0] = (chartBar.baseLeft[0] + barStep);
            chartBar.baseRight[1] = baselineY;
            chartBar.peak[0] = (chartBar.baseLeft[0] + barStep/2);
            // The peak is shifted down by one text height so the value label drawn 15 px above it
            // stays inside the view.
            chartBar.peak[1] = (minHeigh + textHeight) ;
            chartBar.leftTop[0] = (chartBar.baseLeft[0]);
            // The first two bars start their top edge at their own peak. From the third bar on,
            // the left top reuses the previous bar's right top, so neighbouring edges meet.
            chartBar.leftTop[1] = (i==0 || i==1)?(chartBar.peak[1]):(chartBars[i-1].rightTop[1]);
            chartBar.rightTop[0] = (chartBar.baseLeft[0] + barStep);
            // Continuing the example, peak - (-27) puts the right top 27 px below this peak,
            // halfway between the tops at 270 and 324. The first and last bars keep a flat right
            // edge at their own peak.
            chartBar.rightTop[1] = (i==0 || i==barCount-1)?(chartBar.peak[1]):(chartBar.peak[1]-avgLeftTop);//假设各个柱的左上角是一条直线，根据价格计算出一个avg值，均分到相邻的两个柱的顶上
            chartBars[i] = chartBar;
        }
    }

    public float measureTextWidth(Paint textPaint, String text) {
        return textPaint.measureText(text);
    }

    public float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (chartBars != null) {
            Path path = new Path();
            for (int i = 0; i < barCount; i++) {
                ChartBar item = chartBars[i];
                // Bar index 1 and the last bar use the highlight colour; all others use the fill
                // colour.
                if (i==1|| i==barCount-1) {
                    paint.setColor(highlightColor);
                } else {
                    paint.setColor(fillColor);
                }
                path.reset();
                path.moveTo(item.leftTop[0], item.leftTop[1]);
                // Bar 0 has no peak vertex, so its top is the straight line from leftTop to
                // rightTop, both at its own peak height.
                if (i!=0) {
                    path.lineTo(item.peak[0], item.peak[1]);
                }
                path.lineTo(item.rightTop[0], item.rightTop[1]);
                path.lineTo(item.baseRight[0],item.baseRight[1]);
                path.lineTo(item.baseLeft[0], item.baseLeft[1]);

                path.close();

                canvas.drawPath(path, paint);

                // Label colour follows the same index rule as the fill: highlighted bars get
                // labelColor, the rest get dimColor.
                paint.setColor((i==1 || i==barCount-1)?labelColor:dimColor);

                if (i == 0) {
                    //第一个不画峰顶
                    float offset = (barStep - measureTextWidth(paint, item.valueText))*1.0f/2;
                    // Bar 0's value is centred across its bar width. The others start at the peak
                    // x, 15 px above the peak.
                    canvas.drawText(item.valueText, item.leftTop[0]+offset, item.leftTop[1] - 15, paint);
                } else {
                    canvas.drawText(item.valueText, item.peak[0], item.peak[1] - 15, paint);
                }
                //画底部标题
                float offset = (barStep - measureTextWidth(paint, item.titleText))*1.0f/2;
                // Centred with the same offset formula; a title wider than barStep gives a
                // negative offset and spills past the bar's left edge.
                canvas.drawText(item.titleText, item.baseLeft[0]+offset, item.baseLeft[1] + textHeight + 15, paint);
                // Dividers are white: bar 0 draws its right edge and every later bar its left
                // edge, so each boundary gets one divider.
                paint.setColor(Color.WHITE);
                //画分隔线
                if (i == 0) {
                    canvas.drawLine(item.rightTop[0], item.rightTop[1], item.baseRight[0], item.baseRight[1], paint);
                } else {
                    canvas.drawLine(item.leftTop[0], item.leftTop[1], item.baseLeft[0], item.baseLeft[1], paint);
                }
                if (i != 0) {//画顶部点
                    paint.setColor(labelColor);
                    if (i<barCount-1) {
                        // Connects consecutive peaks in the label colour before the markers are
                        // drawn, so the circles sit on top of the line.
                        canvas.drawLine(item.peak[0], item.peak[1], chartBars[i+1].peak[0], chartBars[i+1].peak[1], paint);
                    }
                    // A radius-10 circle in the label colour covered by a radius-8 white circle
                    // leaves a 2 px ring.
                    canvas.drawCircle(item.peak[0], item.peak[1], 10f, paint);
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(item.peak[0], item.peak[1], 8f, paint);
                }
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Holds one bar's labels and five outline points, each an [x, y] pair in view pixels: baseLeft
     * and baseRight lie on the baseline, while leftTop, peak and rightTop form the top outline.
     */
    class ChartBar {
        public String titleText;
        public String valueText;

        float[] leftTop = new float[2];
        float[] peak = new float[2];
        float[] rightTop = new float[2];
        float[] baseLeft = new float[2];
        float[] baseRight = new float[2];

        public ChartBar(String valueText, String titleText) {
            this.valueText = valueText;
            this.titleText = titleText;
        }
    }
}
