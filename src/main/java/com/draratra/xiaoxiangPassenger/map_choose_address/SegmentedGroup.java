/*
 * Styles the RadioGroup's button children as one joined segmented control. Stroke width, corner
 * radius, tint and text color come from resources or from the SegmentedGroup XML attributes. After
 * inflation, and again after setTintColor, updateChildLayout walks the children. It gives each one
 * a state-based text color and a checked or unchecked background, and it pulls every child but the
 * last back by one stroke width so that neighbouring borders overlap. The inner CornerRadii helper
 * picks which corners of each background are rounded from the child's position and the group's
 * orientation, and it caches the last child count and index it saw.
 */
package com.draratra.xiaoxiangPassenger.map_choose_address;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.draratra.xiaoxiangPassenger.R;

/**
 * 分段选择器
 */
public class SegmentedGroup extends RadioGroup {
    
    /**
     * Border width in pixels; it is also the size of the negative margin between children.
     */
    private int strokeWidth;
    private Float cornerRadius;
    private CornerRadii cornerHelper;
    private int tintColor;
    /**
     * Text color of the checked, unpressed button; white unless the XML attribute sets another.
     */
    private int textColor = 0xffffffff;
    private Resources resources = getResources();
    
    /**
     * A group built in code takes every value from resources, and it has no children at this
     * point, so nothing is styled until setTintColor is called.
     */
    public SegmentedGroup(Context context) {
        super(context);
        tintColor = resources.getColor(R.color.radio_button_selected_color);
        strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
        cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);
        cornerHelper = new CornerRadii(cornerRadius);
    }
    
    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Attributes are read by index into the SegmentedGroup styleable, so indices 0 to 3 must
        // match the order of its entries; each one falls back to the matching resource when it is
        // absent.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SegmentedGroup, 0, 0);
        
        try {
            //填充边框
            strokeWidth = (int) attributes.getDimension(0, getResources().getDimension(R.dimen.radio_button_stroke_border));
            //圆角
            cornerRadius = attributes.getDimension(2, getResources().getDimension(R.dimen.radio_button_conner_radius));
            //填充背景
            tintColor = attributes.getColor(3, getResources().getColor(R.color.radio_button_selected_color));
            //文本颜色
            textColor = attributes.getColor(1, getResources().getColor(android.R.color.white));
        } finally {
            // Recycling in finally returns the TypedArray even if one of the lookups throws.
            attributes.recycle();
        }
        
        // The helper is built only once cornerRadius is settled, because its constructor copies
        // the radius into every radii array.
        cornerHelper = new CornerRadii(cornerRadius);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only from this point on, so styling waits until inflation
        // has finished.
        updateChildLayout();
    }
    
    /**
     * Sets the tint color and restyles the children.
     */
    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        updateChildLayout();
    }
    
    /**
     * Updates the styles of this segmented button!
     */
    private void updateChildLayout() {
        
        int childCount = super.getChildCount();
        
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            //修改样式
            this.updateButtonStyle(view);
            
            //不处理最后一个child
            if (index == childCount - 1) {
                // The last child has no neighbour after it, so it keeps its original layout params
                // and margins.
                break;
            }
            
            LayoutParams childParams = (LayoutParams) view.getLayoutParams();
            
            // The fresh params keep only width, height and weight from the old ones, so any
            // margins already set on the child are replaced.
            LayoutParams params = new LayoutParams(
                    childParams.width, childParams.height, childParams.weight
            );
            
            //相邻child的边框重叠
            if (this.getOrientation() == LinearLayout.HORIZONTAL) {
                // Example: with a 2px stroke, each child's right edge slides 2px under the next
                // child, so the two borders draw as one 2px line instead of 4px side by side.
                params.setMargins(0, 0, -strokeWidth, 0);
            } else {
                params.setMargins(0, 0, 0, -strokeWidth);
            }
            view.setLayoutParams(params);
        }
    }
    
    /**
     * 修改具体的样式
     *
     * @param view
     */
    private void updateButtonStyle(View view) {
        
        // 文字的颜色选择器
        ColorStateList stateList = new ColorStateList(
                new int[][]{
                        new int[]{
                                android.R.attr.state_pressed
                        },
                        new int[]{
                                -android.R.attr.state_pressed,
                                -android.R.attr.state_checked
                        },
                        new int[]{
                                -android.R.attr.state_pressed,
                                android.R.attr.state_checked
                        }
                },
                new int[]{
                        Color.GRAY,
                        tintColor,
                        textColor
                }
        );//颜色选择器
        
        //设置按钮的文本颜色（选择器）
        ((Button) view).setTextColor(stateList);
        
        //背景
        Drawable checkedDrawable = resources.getDrawable(R.drawable.radio_checked).mutate();
        // mutate() gives each child its own drawable state, so setting color, stroke and radii
        // here does not change other users of the same resource; the casts below need both
        // resources to be shape drawables.
        Drawable unCheckedDrawable = resources.getDrawable(R.drawable.radio_unchecked).mutate();
        
        ((GradientDrawable) checkedDrawable).setColor(tintColor);
        //边框
        ((GradientDrawable) checkedDrawable).setStroke(strokeWidth, tintColor);
        //边框
        ((GradientDrawable) unCheckedDrawable).setStroke(strokeWidth, tintColor);
        //圆角
        ((GradientDrawable) checkedDrawable).setCornerRadii(cornerHelper.getCornerRadii(view));
        ((GradientDrawable) unCheckedDrawable).setCornerRadii(cornerHelper.getCornerRadii(view));
        
        // States are matched in the order added, so an unchecked button shows the stroked outline
        // and a checked one shows the tint fill. The text colors above also use first match:
        // pressed is gray, unpressed and unchecked uses tintColor, and unpressed and checked uses
        // textColor so the label stands out on the fill.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unCheckedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        
        // setBackground exists from API 16; older versions go through the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(stateListDrawable);
        } else {
            view.setBackgroundDrawable(stateListDrawable);
        }
    }
    
    /**
     * 圆角帮助类
     */
    final class CornerRadii {
        
        /**
         * A 0.1dp radius used for corners that should look square, converted to pixels with the
         * display density.
         */
        private final float minRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.1f, getResources().getDisplayMetrics()
        );
        
        /**
         * Each array holds eight values, an x and a y radius per corner, in GradientDrawable's
         * order: top-left, top-right, bottom-right, bottom-left; leftRounded, for instance, rounds
         * only top-left and bottom-left.
         */
        private final float[] leftRounded;
        private final float[] rightRounded;
        private final float[] noneRounded;
        private final float[] allRounded;
        private final float[] topRounded;
        private final float[] bottomRounded;
        
        private final int checkedDrawable = R.drawable.radio_checked;
        private final int uncheckedDrawable = R.drawable.radio_unchecked;
        private float[] currentRadii;
        private float radius;
        
        /**
         * Cache of the last child count and index; starting both at -1 makes the first call
         * compute radii.
         */
        private int childCount = -1;
        //当前child的索引
        private int index = -1;
        
        public CornerRadii(float radius) {
            this.radius = radius;
            this.leftRounded = new float[]{
                    this.radius, this.radius, minRadius, minRadius, minRadius, minRadius, this.radius, this.radius
            };
            this.rightRounded = new float[]{
                    minRadius, minRadius, this.radius, this.radius, this.radius, this.radius, minRadius, minRadius
            };
            this.noneRounded = new float[]{
                    minRadius, minRadius, minRadius, minRadius, minRadius, minRadius, minRadius, minRadius
            };
            this.allRounded = new float[]{
                    this.radius, this.radius, this.radius, this.radius, this.radius, this.radius,
                    this.radius, this.radius
            };
            this.topRounded = new float[]{
                    this.radius, this.radius, this.radius, this.radius, minRadius, minRadius, minRadius,
                    minRadius
            };
            this.bottomRounded = new float[]{
                    minRadius, minRadius, minRadius, minRadius,
                    this.radius, this.radius, this.radius, this.radius
            };
        }
        
        //child数组索引
        private int indexOfView(View view) {
            return SegmentedGroup.this.indexOfChild(view);
        }
        
        /**
         * 更新选项的索引和长度
         *
         */
        private void updateRadii(int childCount, int index) {
            
            // getCornerRadii runs twice per child, once for each drawable, so the second call
            // finds the same count and index and returns the array already chosen.
            if (this.childCount == childCount && this.index == index) {
                //没有更新索引
                return;
            }
            
            this.childCount = childCount;
            this.index = index;
            
            // Example: three children in a horizontal group get leftRounded, noneRounded and
            // rightRounded for indices 0, 1 and 2; in a vertical group the two ends get topRounded
            // and bottomRounded instead.
            if (this.childCount == 1) {//只有一个
                this.currentRadii = allRounded;
            } else if (this.index == 0) {//第一个
                this.currentRadii = SegmentedGroup.this.getOrientation() == LinearLayout.HORIZONTAL ? leftRounded : topRounded;
            } else if (this.index == this.childCount - 1) {//最后一个
                this.currentRadii = SegmentedGroup.this.getOrientation() == LinearLayout.HORIZONTAL ? rightRounded : bottomRounded;
            } else {
                this.currentRadii = noneRounded;
            }
        }
        
        /**
         * 更新当前选项的位置和长度数据 返回给GradientDrawable使用
         */
        public final float[] getCornerRadii(View view) {
            // A view that is not in the group gets index -1 from indexOfChild, which selects
            // noneRounded whenever the group has two or more children.
            updateRadii(SegmentedGroup.this.getChildCount(), indexOfView(view));
            return currentRadii;
        }
    }
}
