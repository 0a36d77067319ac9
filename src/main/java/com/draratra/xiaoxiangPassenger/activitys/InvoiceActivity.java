/*
 * Shows an invoice screen where the user picks either an electronic or a paper invoice card, and
 * either the business or the personal radio button. onCreate sets the layout, lets ButterKnife
 * fill the @BindView fields, sets the title bar texts and attaches two shared listeners.
 * clickListener handles the two title bar buttons and restyles the two invoice cards.
 * checkedListener keeps the two radio buttons mutually exclusive. The selections exist only as the
 * views' visual state; no field records which options are chosen.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

public class InvoiceActivity extends BaseActivity {


    /**
     * ButterKnife.bind fills these fields in onCreate through InvoiceActivity_ViewBinding. Each
     * one is null before that call, so no listener or lookup may touch them earlier.
     */
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_electron_invoice)
    TextView tvElectronInvoice;
    @BindView(R.id.rl_electron_invoice)
    RelativeLayout rlElectronInvoice;
    @BindView(R.id.tv_paper_invoice)
    TextView tvPaperInvoice;
    @BindView(R.id.rl_paper_invoice)
    RelativeLayout rlPaperInvoice;
    @BindView(R.id.iv_electron)
    ImageView ivElectron;
    @BindView(R.id.iv_paper)
    ImageView ivPaper;
    @BindView(R.id.tv_electron_describe)
    TextView tvElectronDescribe;
    @BindView(R.id.tv_paper_describe)
    TextView tvPaperDescribe;
    @BindView(R.id.invoice_type)
    TextView invoiceType;
    @BindView(R.id.rb_business)
    RadioButton rbBusiness;
    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        // The layout must be set before ButterKnife.bind, because binding looks up every required
        // id in the content view and throws if one is absent.
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        titleLeft.setOnClickListener(clickListener);
        // The center title reads 'Issue invoice'. The right title button reads 'Cancel' and is
        // made visible here.
        titleCenter.setText("开具发票");
        titleRight.setText("取消");
        titleRight.setVisibility(View.VISIBLE);
        // The invoice cards, title buttons and radio buttons share one of two listeners, which
        // tell their sources apart by view id.
        rlPaperInvoice.setOnClickListener(clickListener);
        titleLeft.setOnClickListener(clickListener);
        rlElectronInvoice.setOnClickListener(clickListener);
        rbBusiness.setOnCheckedChangeListener(checkedListener);
        rbPersonal.setOnCheckedChangeListener(checkedListener);
        titleRight.setOnClickListener(clickListener);
    }


    /**
     * Keeps rbBusiness and rbPersonal exclusive by hand. Checking rbBusiness calls
     * onCheckedChanged(rbBusiness, true), which unchecks rbPersonal. That fires
     * onCheckedChanged(rbPersonal, false), where the isChecked test stops it, so the pair cannot
     * bounce back and forth.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (compoundButton.getId() == R.id.rb_business) {
                if (isChecked) {
                    rbPersonal.setChecked(false);
                }
            } else {
                if (isChecked) {
                    rbBusiness.setChecked(false);
                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Cancel and back both pass this activity to the application's removeActivity, so
                // they behave the same.
                case R.id.title_right: {
                    MyApplication.getApp().removeActivity(InvoiceActivity.this);
                    break;
                }
                case R.id.title_left: {
                    MyApplication.getApp().removeActivity(InvoiceActivity.this);
                    break;
                }
                // Each card branch restyles both cards in full. The chosen card gets the checked
                // background, a visible icon and aide_color text. The other card gets the
                // unchecked background, a hidden icon and second_level_color text. So the result
                // does not depend on the prior state, and tapping the already selected card
                // changes nothing.
                case R.id.rl_electron_invoice: {//电子发票
                    rlElectronInvoice.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                    ivElectron.setVisibility(View.VISIBLE);
                    tvElectronInvoice.setTextColor(getResources().getColor(R.color.aide_color));
                    tvElectronDescribe.setTextColor(getResources().getColor(R.color.aide_color));
                    rlPaperInvoice.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
                    ivPaper.setVisibility(View.GONE);
                    tvPaperInvoice.setTextColor(getResources().getColor(R.color.second_level_color));
                    tvPaperDescribe.setTextColor(getResources().getColor(R.color.second_level_color));
                    break;
                }
                // Same as the electronic branch, with the roles of the two cards swapped.
                case R.id.rl_paper_invoice: {//纸质发票
                    rlElectronInvoice.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
                    ivElectron.setVisibility(View.GONE);
                    tvElectronInvoice.setTextColor(getResources().getColor(R.color.second_level_color));
                    tvElectronDescribe.setTextColor(getResources().getColor(R.color.second_level_color));
                    rlPaperInvoice.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                    ivPaper.setVisibility(View.VISIBLE);
                    tvPaperInvoice.setTextColor(getResources().getColor(R.color.aide_color));
                    tvPaperDescribe.setTextColor(getResources().getColor(R.color.aide_color));
                    break;
                }
            }

        }
    };
}
