/*
 * A view that fills one side of a sine curve with a solid color. Each measure pass records the
 * size and puts the curve's baseline at 90% of the height. onDraw rebuilds the path from the
 * amplitude, frequency and shift, then paints it. With bottomWave set, the area above the curve is
 * filled and drawn only while showWave is true; otherwise the area below the curve is drawn.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    // 波浪颜色
    private int waveColor = Color.WHITE;
    private int viewHeight, viewWidth;
    private Path wavePath;
    private Paint wavePaint;
    // shift 波浪的偏移
    private int waveShift = 0;
    // 之前的波纹的高度
    private float baseY = -50;
    // 频率
    private float waveFrequency = 0.5f;
    // 振幅
    private int amplitude = 0;
    private boolean bottomWave;
    private boolean showWave;

    public WaveView(Context context) {
        super(context);
        initPaint();
    }

    public WaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public WaveView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initPaint();
    }

    private void initPaint() {
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(waveColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateSize();
    }

    private void updateSize() {
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Width and height come from the measure that just ran. The
        // wave sits at 90% of the height.
        baseY = (float) (viewHeight * 0.9);
    }

    /**
     * 在canvas上画出一条曲线
     * 使用正弦曲线
     * 因为是波浪，要动起来，也就是要它一段时间一变化，
     * 这里的动画涉及到几个变量，第一个是 振幅，第二个是频率，第三个是偏移量
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When bottomWave is false the wave is drawn whatever the value of showWave.
        if (this.showWave || !this.bottomWave) {
            buildPath();
            canvas.drawPath(wavePath, wavePaint);
        }
    }

    private void buildPath() {
        wavePath.reset();
        for (int x = 0; x < viewWidth; x++) {
            // The phase in degrees is x*waveFrequency + waveShift, converted to radians. For
            // example, at x=180 with shift 0 and frequency 0.5 the phase is 90°, so y = baseY +
            // amplitude. The result is truncated to an int.
            int y = (int) (amplitude * Math.sin((x * waveFrequency + waveShift) * Math.PI / 180) + baseY);
            if (x== 0) {
                wavePath.moveTo(x, y);
            }
            // Each pixel adds a quadratic segment that ends one pixel to the right at the same
            // height, so the edge is a chain of 1 px pieces.
            wavePath.quadTo(x, y, x + 1, y);
        }
        // bottomWave closes the shape along the top edge so the area above the curve is filled;
        // otherwise the shape closes along the bottom edge.
        if (bottomWave) {
            wavePath.lineTo(viewWidth, 0);
            wavePath.lineTo(0, 0);
        } else {
            wavePath.lineTo(viewWidth, viewHeight);
            wavePath.lineTo(0, viewHeight);
        }
        wavePath.close();
    }

    public void setBottomWave(boolean bottomWave) {
        this.bottomWave = bottomWave;
        invalidate();
    }

    public boolean isShowWave() {
        return showWave;
    }

    public void setShowWave(boolean showWave) {
        // Unlike setBottomWave, this does not invalidate, so the change appears at the next
        // redraw.
        this.showWave = showWave;
    }

    /**
     * 设置振幅，即上下浮动距离
     */
    public void setAmplitude(int amplitude) {
        // Unchanged values cause no redraw.
        if (this.amplitude != amplitude) {
            this.amplitude = amplitude;
            invalidate();
        }
    }

    /**
     * 设置偏移量，左右平行移动
     */
    public void setWaveShift(int waveShift) {
        if (this.waveShift != waveShift) {
            this.waveShift = waveShift;
            invalidate();
        }
    }

    public void setWaveColor(int color) {
        this.waveColor = color;
        // No invalidate here either; the new color is used at the next draw.
        wavePaint.setColor(this.waveColor);
    }


}
