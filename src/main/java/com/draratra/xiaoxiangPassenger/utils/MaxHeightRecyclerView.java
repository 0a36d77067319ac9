/*
 * A RecyclerView whose measured height is capped by a maximum read from XML attributes. The cap is
 * applied in onMeasure.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.draratra.xiaoxiangPassenger.R;

/**
 * 限定最大高度的RecyclerView
 */

public class MaxHeightRecyclerView extends RecyclerView {

  private int maxHeight;

  /**
   * An instance created in code keeps maxHeight 0, so it has no cap.
   */
  public MaxHeightRecyclerView(Context context) {
    super(context);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readStyleAttributes(context, attrs);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readStyleAttributes(context, attrs);
  }

  /**
   * 获得我们所定义的自定义样式属性
   */
  private void readStyleAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
    // Index 0 is the styleable's first attribute, and the default is the current value 0.
    // getLayoutDimension also accepts match_parent and wrap_content, which are negative and so
    // turn the cap off.
    maxHeight = a.getLayoutDimension(0, maxHeight);
    a.recycle();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST lets the list be shorter than maxHeight but never taller; when the cap applies, the
    // parent's height spec is ignored.
    heightMeasureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(
      maxHeight, MeasureSpec.AT_MOST)
      : heightMeasureSpec;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
