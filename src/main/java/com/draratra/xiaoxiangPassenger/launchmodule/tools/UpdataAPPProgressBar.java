/*
 * A horizontal progress bar drawn by hand. A rounded gray track spans the width inside the
 * padding, a colored rounded fill covers the fraction progress/max of it, and an optional percent
 * label sits just inside the fill's right end. Colors, limits, prefix and suffix, stroke width and
 * text visibility come from the UpdataAPPProgressBar XML attributes, with fallbacks. setMax and
 * setProgress store their value and invalidate. onDraw recomputes both rectangles on every pass,
 * so changes in size or padding show up without extra bookkeeping.
 */
package com.draratra.xiaoxiangPassenger.launchmodule.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.draratra.xiaoxiangPassenger.R;

import java.text.DecimalFormat;

public class UpdataAPPProgressBar extends View {

    private float max = 100; //最大进度值
    private float progress = 0; //当前的进度
    private Paint paint;  //画笔
    private final int mainColor = getResources().getColor(R.color.main_color); //默认主题色
    private final int grayColor = getResources().getColor(R.color.gray_color_c3); //默认灰色
    private int progressColor; //进度条颜色
    private int backgroundColor; //灰色默认背景色
    private int textColor; //文字显示颜色
    private float strokeWidth; //线条的宽度
    private String suffix = "%"; //文字后缀
    private String prefix = ""; //文字前缀
    private boolean showText; //是否展示文字
    private RectF backgroundRect = new RectF(0, 0, 0, 0); //背景位置
    private RectF progressRect = new RectF(0, 0, 0, 0);  //进度条位置

    public UpdataAPPProgressBar(Context context) {
        this(context, null);
    }

    public UpdataAPPProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdataAPPProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性和默认值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UpdataAPPProgressBar);
        // Values are read by position within the styleable array. Each falls back to the field's
        // initial value, or to the main or gray color, when the attribute is absent.
        max = typedArray.getInteger(1, (int) max);
        progress = typedArray.getInteger(3, (int) progress);
        progressColor = typedArray.getColor(4, mainColor);
        backgroundColor = typedArray.getColor(8, grayColor);
        textColor = typedArray.getColor(6, grayColor);
        suffix = TextUtils.isEmpty(typedArray.getString(5)) ? suffix : typedArray.getString(5);
        prefix = TextUtils.isEmpty(typedArray.getString(2)) ? prefix : typedArray.getString(2);
        // The default stroke is 2dp rounded to whole pixels; for example, density 3 gives (int)(6
        // + 0.5) = 6 px.
        strokeWidth = typedArray.getDimension(0, (int) (2 * getContext().getResources().getDisplayMetrics().density + 0.5f));
        showText = typedArray.getBoolean(7, true);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true); //抗锯齿
        paint.setStrokeCap(Paint.Cap.ROUND); //圆角
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //更新画布状态
        progressRect.left = getPaddingLeft();
        progressRect.top = getHeight() / 2f - strokeWidth / 2;
        // The fill width scales the padded width by progress/max. For example, width 300 with
        // padding 10 on each side, max 100 and progress 25 gives 280/100*25 + 10 = 80.
        progressRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        progressRect.bottom = getHeight() / 2f + strokeWidth / 2;

        backgroundRect.left = getPaddingLeft();
        backgroundRect.top = getHeight() / 2f + -strokeWidth / 2;
        backgroundRect.right = getWidth() - getPaddingRight();
        backgroundRect.bottom = getHeight() / 2f + strokeWidth / 2;

        //绘制背景色
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(backgroundRect, strokeWidth / 2f, strokeWidth / 2f, paint);
        //绘制进度色
        paint.setColor(progressColor);
        canvas.drawRoundRect(progressRect, strokeWidth / 2f, strokeWidth / 2f, paint);

        //绘制进度文字
        paint.setColor(textColor);
        // The text size follows the stroke, at 60 percent of its width, so the label fits inside a
        // thick bar.
        paint.setTextSize(strokeWidth * 0.6f);

        // The pattern "#" prints a whole number, so 33.3 percent shows as "33".
        DecimalFormat decimalFormat = new DecimalFormat("#"); //创建一个数字格式化对象
        String progressStr = decimalFormat.format(getProgress() * 100 / getMax());
        String textStr = prefix + progressStr + suffix;

        float textWidth = paint.measureText(textStr);
        //根据条件绘制文字
        if (showText && getProgress() > 0 && progressRect.right > textWidth) {
            // The label is drawn only when progress is positive and the fill is wider than the
            // label. It is right-aligned 0.4 stroke widths inside the fill's end and centered
            // vertically using the font's ascent and descent.
            canvas.drawText(textStr, progressRect.right - textWidth - strokeWidth * 0.4f, (int) (getHeight() / 2f - (paint.descent() + paint.ascent()) / 2), paint);
        }

    }

    public float getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    //更新进度
    public void setProgress(float progress) {
        // Clamps the value into 0..max, so a value past the limit draws a full bar instead of
        // running past the track. A call made before setMax clamps against the old max.
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        invalidate();
    }
}
