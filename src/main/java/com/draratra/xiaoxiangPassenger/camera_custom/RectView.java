/*
 * Draws a camera overlay. A translucent mask surrounds a centred frame of frameWidth by
 * frameHeight, with short corner marks and a hint line above it, all shifted vertically by
 * topOffset. onDraw rebuilds the four mask rectangles on each pass. The crop getters read the
 * frame edges back from those rectangles, so they report the same screen rectangle that was drawn,
 * and work only after a draw with frameWidth above zero.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RectView extends View {
    /**
     * Set from outside the class; while frameWidth is 0, onDraw draws nothing beyond the base
     * View.
     */
    int frameWidth;
    int frameHeight;
    // 矩形框的颜色
    private int borderColor = 0xffffffff;
    // 四边阴影颜色
    private int maskColor = 0x3f000000;

    // 四角颜色
    private int cornerColor = 0xffffffff;
    // 文字颜色
    private int textColor = 0xffffffff;
    //文字大小
    int textSize = 30;

    //偏移
    private int topOffset = 0;

    // 绘制四边阴影的画笔
    private Paint maskPaint;
    // 绘制边角的画笔
    private Paint borderPaint;
    // 四角颜色的画笔
    private Paint cornerPaint;

    Paint textPaint;

    // 四边阴影的矩形
    private RectF topRect;
    private RectF leftRect;
    private RectF rightRect;
    private RectF bottomRect;

    String hintText = "请将方框对准证件拍摄";


    /**
     * Each constructor runs init, so the paints exist before any setter or draw uses them.
     */
    public RectView(Context context) {
        super(context);
        init();

    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 初始化界面变量
     */
    private void init() {
        // 阴影色
        maskPaint = new Paint();
        maskPaint.setColor(maskColor);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAntiAlias(true);

        //矩形边框
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(1));
        borderPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        //边角外圈
        cornerPaint = new Paint();
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(2f);

        maskPaint.setAntiAlias(true);
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        // The paint was built once in init, so changing the field alone would not change what is
        // drawn.
        maskPaint.setColor(this.maskColor);
    }


    final int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; for example, 1 dp at density
        // 2.625 gives 3.125, which becomes 3.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        // 为 0 时使用默认的向上偏移
        if (topOffset == 0) {
            // At density 3, dpToPx(40) is 120, so the offset becomes -60 and moves the frame up by
            // 60 px.
            this.topOffset = -dpToPx(40) / 2;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {


        super.onDraw(canvas);

        // Skips the overlay until a frame size has been set, which also leaves the rects null for
        // the crop getters.
        if (frameWidth > 0) {
            // 绘制四边阴影
            topRect = new RectF(0, 0+topOffset, getWidth(), (getHeight() - frameHeight) / 2 + topOffset);
            leftRect = new RectF(0, (getHeight() - frameHeight) / 2+topOffset, (getWidth() - frameWidth) / 2, (getHeight() + frameHeight) / 2+topOffset);
            rightRect = new RectF((getWidth() + frameWidth) / 2, (getHeight() - frameHeight) / 2+topOffset, getWidth(), (getHeight() + frameHeight) / 2+topOffset);
            bottomRect = new RectF(0, (getHeight() + frameHeight) / 2+topOffset, getWidth(), getHeight());

            canvas.drawRect(topRect, maskPaint);
            canvas.drawRect(leftRect, maskPaint);
            canvas.drawRect(rightRect, maskPaint);
            canvas.drawRect(bottomRect, maskPaint);
            // 绘制卡片的边角
            Path right_top = new Path();
            // An L of 20 px arms at the frame's top-left corner, going right along the top edge
            // and down along the left edge.
            right_top.moveTo(leftRect.right + 20, leftRect.top);
            right_top.lineTo(leftRect.right, leftRect.top);
            right_top.lineTo(leftRect.right, leftRect.top + 20);

            // The corner marks use cornerPaint, so setCornerColor sets their colour.
            canvas.drawPath(right_top, cornerPaint);
            Path left_top = new Path();
            // Mirrors the mark at the frame's top-right corner, using the right strip's inner
            // edge.
            left_top.moveTo(rightRect.left - 20, rightRect.top);
            left_top.lineTo(rightRect.left, rightRect.top);
            left_top.lineTo(rightRect.left, rightRect.top + 20);

            canvas.drawPath(left_top, cornerPaint);
            Path right_bottom = new Path();
            // The bottom pair uses the strips' bottom edge, with arms pointing up.
            right_bottom.moveTo(leftRect.right + 20, leftRect.bottom);
            right_bottom.lineTo(leftRect.right, leftRect.bottom);
            right_bottom.lineTo(leftRect.right, leftRect.bottom - 20);

            canvas.drawPath(right_bottom, cornerPaint);
            Path left_bottom = new Path();
            left_bottom.moveTo(rightRect.left - 20, rightRect.bottom);
            left_bottom.lineTo(rightRect.left, rightRect.bottom);
            left_bottom.lineTo(rightRect.left, rightRect.bottom - 20);

            canvas.drawPath(left_bottom, cornerPaint);

            if (hintText != null) {
                float width = textPaint.measureText(hintText);
                // Centred horizontally with its baseline textSize px above the frame top; in the
                // example above that is 600 - 30 = 570.
                canvas.drawText(hintText, getWidth() / 2 - width / 2, topRect.bottom - textSize, textPaint);
            }


        }
    }


    /**
     * 获取裁剪框的左边界
     **/
    public int getCropLeft() {
        // Throws if called before a draw with frameWidth above zero, because the rects are still
        // null; the value is the frame's left edge in view pixels.
        return (int) leftRect.right;
    }

    /**
     * 获取裁剪框的上边界
     **/
    public int getCropTop() {
        return (int) topRect.bottom;
    }

    /**
     * 获取裁剪框的宽度
     **/
    public int getCropWidth() {
        return (int) (rightRect.left - leftRect.right);
    }

    /**
     * 获取裁剪框的高度
     **/
    public int getCropHeight() {
        // With the example frame, the getters give left 90, top 600, width 900 and height 600.
        return (int) (bottomRect.top - topRect.bottom);
    }


    // 设置四角颜色
    public void setCornerColor(int color) {

        this.cornerColor = color;
        // The corner paint is built once in init, so it must be updated here for the new colour to
        // show.
        cornerPaint.setColor(this.cornerColor);
    }

}
