/*
 * Measures marker layouts at their natural, unconstrained size and turns those sizes into anchor
 * ratios or pixel offsets that place a bubble view relative to a marker icon.
 */
package com.draratra.xiaoxiangPassenger.taxi.map;

import android.content.Context;
import android.view.View;

import com.draratra.xiaoxiangPassenger.R;

/**
 * View锚点偏移工具类
 */
public final class ViewMeasureUtils {

    private ViewMeasureUtils() {
    }

    /**
     * 获取锚点比例
     *
     * @param marker  图标图层
     * @param bubble  气泡图层
     * @param padding 用于计算纵向偏移的图层
     * @return 锚点比例数组，[0]为横向锚点比例参数，[1]为纵向锚点比例参数
     */
    public static float[] computeAnchorRatios(Context context, View marker, View bubble, View padding) {

        int measureSpecW = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int measureSpecH = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        marker.measure(measureSpecW, measureSpecH);
        int markerHeight = marker.getMeasuredHeight();
        int markerWidth = marker.getMeasuredWidth();

        bubble.measure(measureSpecW, measureSpecH);
        // The bubble width is halved in integer arithmetic before the float divide, then 0.03 is
        // added: a 200 px bubble on a 400 px marker gives 100 / 400 + 0.03 = 0.28.
        float anchorX = (float) ((bubble.getMeasuredWidth() / 2)) / markerWidth + 0.03f;

        padding.measure(measureSpecW, measureSpecH);
        float bubbleAnchorY = context.getResources().getDimension(R.dimen.dp_2) +
                padding.getMeasuredHeight() / 2;

        // The anchor sits dp_2 plus half the padding view's height above the marker's bottom: a
        // 100 px marker, a 30 px padding view and dp_2 of 4 px give 4 + 15 = 19, so the ratio is
        // 81 / 100 = 0.81.
        float anchorY = (markerHeight - bubbleAnchorY) / markerHeight;
        return new float[]{anchorX, anchorY};
    }

    /**
     * 获取横向锚点偏差值
     *
     * @param lay_gs   图标图层
     * @param lay_cing 气泡图层
     * @return 横向锚点偏差值
     */
    public static int[] computeHorizontalOffset(Context context, View lay_gs, View lay_cing) {

        int measureSpecW = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int measureSpecH = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        lay_gs.measure(measureSpecW, measureSpecH);
        lay_cing.measure(measureSpecW, measureSpecH);

        // Half the width difference plus dp_4, negated: a 200 px lay_gs, a 100 px lay_cing and
        // dp_4 of 8 px give 50 + 8 = 58, returned as {-58, 0}.
        int offsetDiff = (lay_gs.getMeasuredWidth() - lay_cing.getMeasuredWidth()) / 2;
        int offsetX = (int) (context.getResources().getDimension(R.dimen.dp_4) +
                offsetDiff);

        offsetX = -offsetX;
        return new int[]{offsetX, 0};
    }
}
