/*
 * Sizing helpers for views and grids: natural-size measuring, the column count from the screen
 * width, and the per-column width after gaps.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.draratra.xiaoxiangPassenger.R;

public final class ViewUtils {
  private static AlertDialog alertDialog;

  private static Toast toast;

  /**
   * UNSPECIFIED on both axes lets the view report its natural size through getMeasuredWidth and
   * getMeasuredHeight.
   */
  public static void measureView(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
  }

  /**
   * 按列数均分屏幕宽度（扣除列间距）后每列的宽度
   *
   * @param ctx        上下文
   * @param proportion 列数
   * @return 每列的宽度
   */
  public static int getColumnWidth(Context ctx, int proportion) {
    // One dp_2 gap between each pair of columns. If dp_2 resolves to 4 px, a 1080 px screen with 3
    // columns gives (1080 - 8) / 3 = 357, and integer division drops the remainder.
    int totalMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.dp_2) * (proportion - 1);
    return (ctx.getResources().getDisplayMetrics().widthPixels - totalMargin) / proportion;
  }

  /**
   * 计算每行显示的列数，最少3列
   *
   * @param ctx 上下文
   * @return 列数
   */
  public static int getScreenColumns(Context ctx) {
    // Pixels divided by dpi is the width in whole inches, so roughly one column per inch: 1080 px
    // at 480 dpi gives 2, which is raised to the minimum of 3.
    int columns = ctx.getResources().getDisplayMetrics().widthPixels / ctx.getResources().getDisplayMetrics().densityDpi;
    return columns < 3 ? 3 : columns;
  }
}
