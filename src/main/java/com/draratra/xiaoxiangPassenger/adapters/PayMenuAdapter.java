/*
 * Shows payment options as a grid: each outer list element is one row holding up to three payment
 * beans, drawn as side-by-side cells in either a two-cell or a three-cell layout. getView fills
 * each cell's icon, name, optional balance text and border from its bean, and tags the cell with
 * its row and slot. Tapping a cell sends that tag to applySelection, which marks only that bean
 * selected, clears every other bean in all rows, and calls setPayMenus so notifyDataSetChanged
 * redraws the borders. The beans are changed in place, so the caller's nested list holds the new
 * selection.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;

import java.util.List;

/**
 * 支付方式适配器
 */
public final class PayMenuAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created once in the constructor from the context and reused for every row inflation in
     * getView.
     */
    LayoutInflater inflater;
    /**List 集合用于装在不同类型的支付*/
    private List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> payMenus;

    public PayMenuAdapter(Context context,
                          List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> payMenus) {

        this.payMenus = null;
        this.context = context;
        this.payMenus = payMenus;

        inflater = LayoutInflater.from(context);
    }

    /**
    * 设置支付菜单并刷新
    * @param  payMenus
    */
    public void setPayMenus(
            List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> payMenus) {
        // Swapping the list and calling notifyDataSetChanged makes the list view ask getView for
        // fresh rows; applySelection passes the same list back through here only to trigger that
        // redraw.
        this.payMenus = payMenus;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null menu shows as an empty list; otherwise each outer element becomes one row.
        if (payMenus == null) return 0;
        return payMenus.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole inner list for the row, not a single payment bean.
        return payMenus.get(position);
    }

    /**
     * 返回当前行的视图
     * @param  position
     * @param  convertView
     * @param  parent
     * @return android.view.View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /**Item 的布局*/
        View item = null;
        /**支付菜单*/
        List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenu = payMenus.get(position);

        // Exactly three beans picks item_pay_menu_three; any other count, or a null row, picks
        // item_pay_menu. Passing the parent with attachToRoot false applies its layout params
        // without attaching the view, which the list view does itself.
        if (payMenu != null && payMenu.size() == 3)
            item = inflater.inflate(R.layout.item_pay_menu_three, parent, false);
        else
            item = inflater.inflate(R.layout.item_pay_menu, parent, false);

        /**布局*/
        LinearLayout llPayOne = (LinearLayout) item.findViewById(R.id.ll_pay_one);
        // Slots one and two are looked up in either layout; slot three is only looked up further
        // down, when the row has more than two beans.
        LinearLayout llPayTwo = (LinearLayout) item.findViewById(R.id.ll_pay_two);

        ImageView ivPayOne = (ImageView) item.findViewById(R.id.iv_pay_one);
        ImageView ivPayTwo = (ImageView) item.findViewById(R.id.iv_pay_two);

        /**支付名称文本*/
        TextView tvPayOne = (TextView) item.findViewById(R.id.tv_pay_one);
        TextView tvPayTwo = (TextView) item.findViewById(R.id.tv_pay_two);
        /**余额*/
        TextView tvBalanceOne = (TextView) item.findViewById(R.id.tv_balance_one);
        TextView tvBalanceTwo = (TextView) item.findViewById(R.id.tv_balance_two);

        // For a null row the cells keep their inflated state: no text, icon, tag or listener is
        // set.
        if (payMenu != null) {
        /**获取集合数量*/
        int payMenuLength = payMenu.size();
            if (payMenuLength > 0) {
                OrderDetailResponseBean.DataBean.PayMenuBean payMenuBean = payMenu.get(0);
                /**是否被选中*/
                boolean isSelect = payMenuBean.isSelected();

                // Types 1 to 3 only pick an icon and hide the balance text, while type 4 also
                // shows the balance. Any other type sets no icon and leaves the balance view as
                // inflated, but the name, border, tag and listener below are still applied.
                if (payMenuBean.getPay_type() == 1) {
                    ivPayOne.setImageResource(R.drawable.icon_wei_xin);
                    tvBalanceOne.setVisibility(View.GONE);
                } else if (payMenuBean.getPay_type() == 2) {
                    ivPayOne.setImageResource(R.drawable.icon_aliy_pay);
                    tvBalanceOne.setVisibility(View.GONE);
                } else if (payMenuBean.getPay_type() == 3) {
                    ivPayOne.setImageResource(R.drawable.icon_uniopay_pay);
                    tvBalanceOne.setVisibility(View.GONE);
                } else if (payMenuBean.getPay_type() == 4) {
                    // The balance is cast to int before NumberFormatUtils.formatHundreds, and the
                    // yuan_unit string is appended to the formatted text.
                    String balance = NumberFormatUtils
                            .formatHundreds((int) payMenuBean.getBalance());
                    ivPayOne.setImageResource(R.drawable.icon_balance_pay);
                    tvBalanceOne.setText(balance + context.getString(R.string.yuan_unit));
                    tvBalanceOne.setVisibility(View.VISIBLE);
                }

                tvPayOne.setText(payMenuBean.getPay_name());
                /*根据是否选中改变布局边框颜色
                  选中的颜色是 fffd8700_r3
                  没选中的颜色是 ffcbcbcb_r3
                */
                llPayOne.setBackgroundResource(isSelect ? R.drawable.wireframe_fffd8700_r3 :
                        R.drawable.wireframe_ffcbcbcb_r3);
                // The {row, slot} tag is what applySelection reads back; for example the first
                // cell of row 2 carries {2, 0}. The lambda passes the tapped view itself, so the
                // tag goes along with it.
                llPayOne.setTag(new int [] {position, 0});
                /*使用Lambda表达式*/
                llPayOne.setOnClickListener(view -> selectPayOne(view));
                llPayOne.setClickable(true);
                llPayOne.setVisibility(View.VISIBLE);

            } else {
                // An empty row hides slot one with INVISIBLE, which, unlike GONE, keeps the cell's
                // space in the layout; setClickable(false) stops taps on it.
                llPayOne.setClickable(false);
                llPayOne.setVisibility(View.INVISIBLE);
            }

            // Slot two repeats the slot-one logic with bean 1 and the tag {position, 1}; a row of
            // one bean hides it the same way.
            if (payMenuLength > 1) {
                OrderDetailResponseBean.DataBean.PayMenuBean payMenuBean = payMenu.get(1);
                boolean isSelect = payMenuBean.isSelected();
                if (payMenuBean.getPay_type() == 1) {//微信支付
                    ivPayTwo.setImageResource(R.drawable.icon_wei_xin);
                    tvBalanceTwo.setVisibility(View.GONE);
                } else if (payMenuBean.getPay_type() == 2) {
                    ivPayTwo.setImageResource(R.drawable.icon_aliy_pay);
                    tvBalanceTwo.setVisibility(View.GONE);
                } else if (payMenuBean.getPay_type() == 3) {
                    ivPayTwo.setImageResource(R.drawable.icon_uniopay_pay);
                    tvBalanceTwo.setVisibility(View.GONE);
                } else if (payMenuBean.getPay_type() == 4) {
                    ivPayTwo.setImageResource(R.drawable.icon_balance_pay);
                    tvBalanceTwo.setText(NumberFormatUtils
                            .formatHundreds((int) payMenuBean.getBalance()) + context.getString(R.string.yuan_unit));
                    tvBalanceTwo.setVisibility(View.VISIBLE);
                }

                tvPayTwo.setText(payMenuBean.getPay_name());
                llPayTwo.setBackgroundResource(isSelect ? R.drawable.wireframe_fffd8700_r3
                        : R.drawable.wireframe_ffcbcbcb_r3);
                llPayTwo.setTag(new int [] {position, 1});
                llPayTwo.setOnClickListener(view -> selectPayTwo(view));
                llPayTwo.setClickable(true);
                llPayTwo.setVisibility(View.VISIBLE);

            } else {
                llPayTwo.setClickable(false);
                llPayTwo.setVisibility(View.INVISIBLE);
            }

            // Slot three has no hiding branch: it is filled, and tagged {position, 2}, only when
            // the row has more than two beans.
            if (payMenuLength > 2) {
                LinearLayout llPayThree = (LinearLayout) item.findViewById(R.id.ll_pay_three);
                ImageView ivPayThree = (ImageView) item.findViewById(R.id.iv_pay_three);
                TextView tvPayThree = (TextView) item.findViewById(R.id.tv_pay_three);
                TextView tvBalanceThree = (TextView) item.findViewById(R.id.tv_balance_three);

                OrderDetailResponseBean.DataBean.PayMenuBean payMenuBean = payMenu.get(2);
                boolean isSelect = payMenuBean.isSelected();
                if (payMenuBean.getPay_type() == 1) {//微信支付
                    ivPayThree.setImageResource(R.drawable.icon_wei_xin);
                    tvBalanceThree.setVisibility(View.GONE);
                } else if (payMenuBean.getPay_type() == 2) {
                    ivPayThree.setImageResource(R.drawable.icon_aliy_pay);
                    tvBalanceThree.setVisibility(View.GONE);
                } else if (payMenuBean.getPay_type() == 3) {
                    ivPayThree.setImageResource(R.drawable.icon_uniopay_pay);
                    tvBalanceThree.setVisibility(View.GONE);
                } else if (payMenuBean.getPay_type() == 4) {
                    ivPayThree.setImageResource(R.drawable.icon_balance_pay);
                    tvBalanceThree.setText(NumberFormatUtils
                            .formatHundreds((int)payMenuBean.getBalance()) + context.getString(R.string.yuan_unit));
                    tvBalanceThree.setVisibility(View.VISIBLE);
                }

                tvPayThree.setText(payMenuBean.getPay_name());
                llPayThree.setBackgroundResource(isSelect?R.drawable.wireframe_fffd8700_r3:R.drawable.wireframe_ffcbcbcb_r3);
                llPayThree.setTag(new int[]{position,2});
                llPayThree.setOnClickListener(view -> selectPayThree(view));
                llPayThree.setClickable(true);
                llPayThree.setVisibility(View.VISIBLE);

            }
        }

        return item;
    }
    
    /**
    * 第一个的点击事件
    * @param  view
    */
    private void selectPayOne(View view) {
        // Each of the three per-slot handlers only forwards to applySelection, because the slot is
        // already held in the view's tag.
        applySelection(view);
    }

    private void selectPayTwo(View view) {
        applySelection(view);
    }

    private void selectPayThree(View view) {
        applySelection(view);
    }

    /**
    * 设置选择
    * @param  view
    */
    private void applySelection(View view) {
        Object object = view.getTag();
        // A view without a tag leaves every selection unchanged.
        if (object == null) return;

        int[] item_pos = (int[]) object;

        /*同样是在实现当前选中状态的背景*/
        for (int i = 0; i < payMenus.size(); i++) {
            List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenuBeans = payMenus.get(i);
            for (int j = 0; j < payMenuBeans.size(); j++) {
                OrderDetailResponseBean.DataBean.PayMenuBean payMenuBean = payMenuBeans.get(j);
                // Every bean in every row is rewritten, so the old selection is cleared without
                // being tracked: tapping {1, 1} on a 2x2 menu sets only payMenus[1][1] true and
                // the other three false.
                if (i == item_pos[0] && j == item_pos[1]) {
                    payMenuBean.setSelected(true);
                } else {
                    payMenuBean.setSelected(false);
                }
            }
        }
        // Passing the same list back only triggers notifyDataSetChanged, so getView redraws every
        // border from the updated flags.
        setPayMenus(payMenus);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
