/*
 * Shows six rebate tiers on one screen and keeps exactly one of them visually highlighted as the
 * user taps them. ButterKnife fills the annotated view fields in onCreate, which then sets the
 * title texts, applies a bold font to the six price labels and attaches one shared click listener
 * to the back button and the six tier areas. That listener maps each tier area's view id to a
 * number from 1 to 6 and passes it to selectRebate. selectRebate uses the selectedIndex field to
 * restore the previously highlighted tier to its default style, styles the new tier, and then
 * stores the new number.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

//超级返利界面
public class RebateActivity extends BaseActivity {
    //标题栏
    @BindView(R.id.title_left)
    TextView titleLeft;//返回
    @BindView(R.id.title_center)
    TextView titleCenter;//标题
    @BindView(R.id.title_right)
    TextView titleRight;//常见问题

    //返利金额
    @BindView(R.id.tv_rebate_price_one)
    TextView tvRebatePriceOne;//返利金额
    /**
     * Each tier's views end in the words One to Six, and those words match the numbers 1 to 6 that
     * the click listener passes and that both switches in selectRebate handle, so a new tier needs
     * views with the same suffix in every group and a case in all three switches.
     */
    @BindView(R.id.tv_rebate_give_one)
    TextView tvRebateGiveOne;//赠送金额
    @BindView(R.id.tv_rebate_price_two)
    TextView tvRebatePriceTwo;//返利金额
    @BindView(R.id.tv_rebate_give_two)
    TextView tvRebateGiveTwo;//赠送金额
    @BindView(R.id.tv_rebate_price_three)
    TextView tvRebatePriceThree;//返利金额
    @BindView(R.id.tv_rebate_give_three)
    TextView tvRebateGiveThree;//赠送金额
    @BindView(R.id.tv_rebate_price_four)
    TextView tvRebatePriceFour;//返利金额
    @BindView(R.id.tv_rebate_give_four)
    TextView tvRebateGiveFour;//赠送金额
    @BindView(R.id.tv_rebate_price_five)
    TextView tvRebatePriceFive;//返利金额
    @BindView(R.id.tv_rebate_give_five)
    TextView tvRebateGiveFive;//赠送金额
    @BindView(R.id.tv_rebate_price_six)
    TextView tvRebatePriceSix;//返利金额
    @BindView(R.id.tv_rebate_give_six)
    TextView tvRebateGiveSix;//赠送金额

    //赠送区域
    @BindView(R.id.rl_give_one)
    RelativeLayout rlGiveOne;
    @BindView(R.id.rl_give_two)
    RelativeLayout rlGiveTwo;
    @BindView(R.id.rl_give_three)
    RelativeLayout rlGiveThree;
    @BindView(R.id.rl_give_four)
    RelativeLayout rlGiveFour;
    @BindView(R.id.rl_give_five)
    RelativeLayout rlGiveFive;
    @BindView(R.id.rl_give_six)
    RelativeLayout rlGiveSix;

    //赠送券
    @BindView(R.id.tv_rabate_coupon_one)
    TextView tvRabateCouponOne;//赠送券
    @BindView(R.id.tv_rabate_validity_one)
    TextView tvRabateValidityOne;//有效期
    @BindView(R.id.tv_rabate_coupon_two)
    TextView tvRabateCouponTwo;//赠送券
    @BindView(R.id.tv_rabate_validity_two)
    TextView tvRabateValidityTwo;//有效期
    @BindView(R.id.tv_rabate_coupon_three)
    TextView tvRabateCouponThree;//赠送券
    @BindView(R.id.tv_rabate_validity_three)
    TextView tvRabateValidityThree;//有效期
    @BindView(R.id.tv_rabate_coupon_four)
    TextView tvRabateCouponFour;//赠送券
    @BindView(R.id.tv_rabate_validity_four)
    TextView tvRabateValidityFour;//有效期
    @BindView(R.id.tv_rabate_coupon_five)
    TextView tvRabateCouponFive;//赠送券
    @BindView(R.id.tv_rabate_validity_five)
    TextView tvRabateValidityFive;//有效期
    @BindView(R.id.tv_rabate_coupon_six)
    TextView tvRabateCouponSix;//赠送券
    @BindView(R.id.tv_rabate_validity_six)
    TextView tvRabateValiditySix;//有效期

    //点击选择区域
    @BindView(R.id.rl_rebate_one)
    RelativeLayout rlRebateOne;//点击选择区域
    /**
     * For each tier, the tappable area, the two dashed lines and the details label are the views
     * whose background or visibility selectRebate switches between the default and selected
     * styles; the details label is set visible only on the selected tier.
     */
    @BindView(R.id.view_left_line_one)
    View viewLeftLineOne;//左侧虚线
    @BindView(R.id.tv_rebate_details_one)
    TextView tvRebateDetailsOne;//返利详情
    @BindView(R.id.view_right_line_one)
    View viewRightLineOne;//右侧虚线
    @BindView(R.id.rl_rebate_two)
    RelativeLayout rlRebateTwo;//点击选择区域
    @BindView(R.id.view_left_line_two)
    View viewLeftLineTwo;//左侧虚线
    @BindView(R.id.tv_rebate_details_two)
    TextView tvRebateDetailsTwo;//返利详情
    @BindView(R.id.view_right_line_two)
    View viewRightLineTwo;//右侧虚线
    @BindView(R.id.rl_rebate_three)
    RelativeLayout rlRebateThree;//点击选择区域
    @BindView(R.id.view_left_line_three)
    View viewLeftLineThree;//左侧虚线
    @BindView(R.id.tv_rebate_details_three)
    TextView tvRebateDetailsThree;//返利详情
    @BindView(R.id.view_right_line_three)
    View viewRightLineThree;//右侧虚线
    @BindView(R.id.rl_rebate_four)
    RelativeLayout rlRebateFour;//点击选择区域
    @BindView(R.id.view_left_line_four)
    View viewLeftLineFour;//左侧虚线
    @BindView(R.id.tv_rebate_details_four)
    TextView tvRebateDetailsFour;//返利详情
    @BindView(R.id.view_right_line_four)
    View viewRightLineFour;//右侧虚线
    @BindView(R.id.rl_rebate_five)
    RelativeLayout rlRebateFive;//点击选择区域
    @BindView(R.id.view_left_line_five)
    View viewLeftLineFive;//左侧虚线
    @BindView(R.id.tv_rebate_details_five)
    TextView tvRebateDetailsFive;//返利详情
    @BindView(R.id.view_right_line_five)
    View viewRightLineFive;//右侧虚线
    @BindView(R.id.rl_rebate_six)
    RelativeLayout rlRebateSix;//点击选择区域
    @BindView(R.id.view_left_line_six)
    View viewLeftLineSix;//左侧虚线
    @BindView(R.id.tv_rebate_details_six)
    TextView tvRebateDetailsSix;//返利详情
    @BindView(R.id.view_right_line_six)
    View viewRightLineSix;//右侧虚线

    //规则
    @BindView(R.id.checkbox_rule)
    CheckBox checkboxRule;//同意规则
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;//确认支付

    /**
     * Holds the tier selectRebate treats as currently highlighted and resets on its next call;
     * because it starts at 1, the first tap always restores tier 1 to the default style, even if
     * another tier is the one tapped.
     */
    private int selectedIndex = 1;//选中序号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The BaseActivity and platform setup in super.onCreate runs before this screen sets its
        // content and binds views.
        super.onCreate(savedInstanceState);
        setImmersive(false);
        // ButterKnife.bind must come after setContentView, because it looks the annotated ids up
        // in the inflated layout; every @BindView field stays null until then.
        setContentView(R.layout.activity_rebate);
        ButterKnife.bind(this);

        //标题栏
        titleCenter.setText("超级返利");
        // The right title label gets text and is made visible, but only the left title label and
        // the six tier areas get the click listener.
        titleRight.setText("常见问题");
        titleRight.setVisibility(View.VISIBLE);

        //价格字体
        FontManager.getInstance().setBoldFont(tvRebatePriceOne);
        // Only the six price labels get the bold font; the give, coupon and validity labels keep
        // the layout's font.
        FontManager.getInstance().setBoldFont(tvRebatePriceTwo);
        FontManager.getInstance().setBoldFont(tvRebatePriceThree);
        FontManager.getInstance().setBoldFont(tvRebatePriceFour);
        FontManager.getInstance().setBoldFont(tvRebatePriceFive);
        FontManager.getInstance().setBoldFont(tvRebatePriceSix);

        //标题栏
        titleLeft.setOnClickListener(clickListener);
        //点击选择区域
        rlRebateOne.setOnClickListener(clickListener);
        // clickListener is assigned by a field initializer, which runs when the activity object is
        // constructed, so it already exists when onCreate attaches it to these views.
        rlRebateTwo.setOnClickListener(clickListener);
        rlRebateThree.setOnClickListener(clickListener);
        rlRebateFour.setOnClickListener(clickListener);
        rlRebateFive.setOnClickListener(clickListener);
        rlRebateSix.setOnClickListener(clickListener);
    }

    //界面单击事件
    private View.OnClickListener clickListener = v -> {
        // Dispatches on the id of the tapped view; an id with no matching case falls through the
        // switch and does nothing.
        switch (v.getId()){
            case R.id.title_left://返回
                // Inside the lambda, this is the activity itself, which is passed to the
                // application object's removeActivity for the back button.
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.rl_rebate_one://第一档
                // These literal tier numbers must stay in step with the case labels in
                // selectRebate, since a number that has no case there updates selectedIndex
                // without styling any tier.
                selectRebate(1);
                break;
            case R.id.rl_rebate_two://第二档
                selectRebate(2);
                break;
            case R.id.rl_rebate_three://第三档
                selectRebate(3);
                break;
            case R.id.rl_rebate_four://第四档
                selectRebate(4);
                break;
            case R.id.rl_rebate_five://第五档
                selectRebate(5);
                break;
            case R.id.rl_rebate_six://第六档
                selectRebate(6);
                break;
        }
    };

    //还原上一个选中档位的样式, 再高亮新选中的档位
    private void selectRebate(int index) {
        // The default colors and dashed-line drawable are loaded from resources on every call
        // rather than cached, so selectRebate does not depend on any state other than
        // selectedIndex.
        int defaultTextColor = getResources().getColor(R.color.hint_to_choose);
        int defaultBlueColor = getResources().getColor(R.color.secondary_color);
        Drawable defaultLineBackground =
                getResources().getDrawable(R.drawable.shape_dotted_line_hint);
        // The selected colors are the aide resources; price and give labels both use aide_color
        // when selected, while coupon and validity labels use aide_second_color.
        int selectTextColor = getResources().getColor(R.color.aide_color);
        int selectBlueColor = getResources().getColor(R.color.aide_second_color);
        // One Drawable instance is loaded for the default lines and one for the selected lines,
        // and each is assigned to both the left and right line of a tier.
        Drawable selectLineBackground =
                getResources().getDrawable(R.drawable.shape_dotted_line_aide);
        // The first switch undoes the highlight on the tier recorded in selectedIndex; it must run
        // before the second switch, so that when the same tier is tapped again it is reset and
        // then immediately re-highlighted rather than left in the default style.
        switch (selectedIndex) {
            case 1:
                // The default tier background is the hintchoose border drawable; the highlighted
                // one set below is the aide border drawable.
                rlRebateOne.setBackground(getResources()
                        .getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                // In the default style the price label returns to second_level_color while the
                // give label uses hint_to_choose, so the two labels differ when unselected even
                // though they share one color when selected.
                tvRebatePriceOne.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveOne.setTextColor(defaultTextColor);
                viewLeftLineOne.setBackground(defaultLineBackground);
                viewRightLineOne.setBackground(defaultLineBackground);
                // Coupon and validity labels are reset to secondary_color, the default counterpart
                // of the aide_second_color they get when selected.
                tvRabateCouponOne.setTextColor(defaultBlueColor);
                tvRabateValidityOne.setTextColor(defaultBlueColor);
                // Hiding the details label of the old tier with GONE also removes the space it
                // took in the layout.
                tvRebateDetailsOne.setVisibility(View.GONE);
                break;
            case 2:
                rlRebateTwo.setBackground(getResources()
                        .getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceTwo.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveTwo.setTextColor(defaultTextColor);
                viewLeftLineTwo.setBackground(defaultLineBackground);
                viewRightLineTwo.setBackground(defaultLineBackground);
                tvRabateCouponTwo.setTextColor(defaultBlueColor);
                tvRabateValidityTwo.setTextColor(defaultBlueColor);
                tvRebateDetailsTwo.setVisibility(View.GONE);
                break;
            case 3:
                rlRebateThree.setBackground(getResources()
                        .getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceThree.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveThree.setTextColor(defaultTextColor);
                viewLeftLineThree.setBackground(defaultLineBackground);
                viewRightLineThree.setBackground(defaultLineBackground);
                tvRabateCouponThree.setTextColor(defaultBlueColor);
                tvRabateValidityThree.setTextColor(defaultBlueColor);
                tvRebateDetailsThree.setVisibility(View.GONE);
                break;
            case 4:
                rlRebateFour.setBackground(getResources()
                        .getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceFour.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveFour.setTextColor(defaultTextColor);
                viewLeftLineFour.setBackground(defaultLineBackground);
                viewRightLineFour.setBackground(defaultLineBackground);
                tvRabateCouponFour.setTextColor(defaultBlueColor);
                tvRabateValidityFour.setTextColor(defaultBlueColor);
                tvRebateDetailsFour.setVisibility(View.GONE);
                break;
            case 5:
                rlRebateFive.setBackground(getResources()
                        .getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceFive.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveFive.setTextColor(defaultTextColor);
                viewLeftLineFive.setBackground(defaultLineBackground);
                viewRightLineFive.setBackground(defaultLineBackground);
                tvRabateCouponFive.setTextColor(defaultBlueColor);
                tvRabateValidityFive.setTextColor(defaultBlueColor);
                tvRebateDetailsFive.setVisibility(View.GONE);
                break;
            case 6:
                rlRebateSix.setBackground(getResources()
                        .getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceSix.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveSix.setTextColor(defaultTextColor);
                viewLeftLineSix.setBackground(defaultLineBackground);
                viewRightLineSix.setBackground(defaultLineBackground);
                tvRabateCouponSix.setTextColor(defaultBlueColor);
                tvRabateValiditySix.setTextColor(defaultBlueColor);
                tvRebateDetailsSix.setVisibility(View.GONE);
                break;
        }
        // The second switch applies the selected style to the tapped tier, with each property
        // matching one that the first switch resets, so a later reset fully restores it.
        switch (index) {
            case 1:
                rlRebateOne.setBackground(getResources()
                        .getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                // Price and give labels share selectTextColor when selected.
                tvRebatePriceOne.setTextColor(selectTextColor);
                tvRebateGiveOne.setTextColor(selectTextColor);
                viewLeftLineOne.setBackground(selectLineBackground);
                viewRightLineOne.setBackground(selectLineBackground);
                tvRabateCouponOne.setTextColor(selectBlueColor);
                tvRabateValidityOne.setTextColor(selectBlueColor);
                // Only the selected tier shows its details label; every other tier's label was
                // hidden when that tier was reset.
                tvRebateDetailsOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                rlRebateTwo.setBackground(getResources()
                        .getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceTwo.setTextColor(selectTextColor);
                tvRebateGiveTwo.setTextColor(selectTextColor);
                viewLeftLineTwo.setBackground(selectLineBackground);
                viewRightLineTwo.setBackground(selectLineBackground);
                tvRabateCouponTwo.setTextColor(selectBlueColor);
                tvRabateValidityTwo.setTextColor(selectBlueColor);
                tvRebateDetailsTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                rlRebateThree.setBackground(getResources()
                        .getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceThree.setTextColor(selectTextColor);
                tvRebateGiveThree.setTextColor(selectTextColor);
                viewLeftLineThree.setBackground(selectLineBackground);
                viewRightLineThree.setBackground(selectLineBackground);
                tvRabateCouponThree.setTextColor(selectBlueColor);
                tvRabateValidityThree.setTextColor(selectBlueColor);
                tvRebateDetailsThree.setVisibility(View.VISIBLE);
                break;
            case 4:
                rlRebateFour.setBackground(getResources()
                        .getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceFour.setTextColor(selectTextColor);
                tvRebateGiveFour.setTextColor(selectTextColor);
                viewLeftLineFour.setBackground(selectLineBackground);
                viewRightLineFour.setBackground(selectLineBackground);
                tvRabateCouponFour.setTextColor(selectBlueColor);
                tvRabateValidityFour.setTextColor(selectBlueColor);
                tvRebateDetailsFour.setVisibility(View.VISIBLE);
                break;
            case 5:
                rlRebateFive.setBackground(getResources()
                        .getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceFive.setTextColor(selectTextColor);
                tvRebateGiveFive.setTextColor(selectTextColor);
                viewLeftLineFive.setBackground(selectLineBackground);
                viewRightLineFive.setBackground(selectLineBackground);
                tvRabateCouponFive.setTextColor(selectBlueColor);
                tvRabateValidityFive.setTextColor(selectBlueColor);
                tvRebateDetailsFive.setVisibility(View.VISIBLE);
                break;
            case 6:
                rlRebateSix.setBackground(getResources()
                        .getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceSix.setTextColor(selectTextColor);
                tvRebateGiveSix.setTextColor(selectTextColor);
                viewLeftLineSix.setBackground(selectLineBackground);
                viewRightLineSix.setBackground(selectLineBackground);
                tvRabateCouponSix.setTextColor(selectBlueColor);
                tvRabateValiditySix.setTextColor(selectBlueColor);
                tvRebateDetailsSix.setVisibility(View.VISIBLE);
                break;
        }
        // Storing the new index last lets the next call find and reset this tier; for example,
        // with tier 3 selected and tier 5 tapped, tier 3 gets the default border, colors and a
        // hidden details label, tier 5 gets the aide border, aide colors and a visible details
        // label, and selectedIndex becomes 5.
        selectedIndex = index;
    }
}
