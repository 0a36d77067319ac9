/*
 * Shows a frameless notice dialog that stays open when touched outside. Its "go on calling" button
 * tells the TaxiActivity host to handle the order and then closes the dialog; the manual
 * scheduling button only closes it.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

public class NoticeDialogFragment extends DialogFragment
{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_manual_scheduling)
    TextView tvManualScheduling;
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no frame, with the dialog style from resources.
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();

        //使得点击对话框外部时不消失对话框
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before any content is added to the window, so it
        // comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.fragment_dialog_notice, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        FontManager.setBoldFontStyle(tvTitle);//字体设置成粗体字样
        FontManager.setBoldFontStyle(tvManualScheduling);//字体设置成粗体字样

        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets tvTitle and tvManualScheduling to null after the view is gone.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_go_on_calling, R.id.tv_manual_scheduling})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tv_go_on_calling has no bound field; it is wired for clicks only. The missing break
            // is deliberate: after handleOrderInfo(0, null) it falls through to dismiss. The cast
            // requires a TaxiActivity host.
            case R.id.tv_go_on_calling:
                ((TaxiActivity)getActivity()).handleOrderInfo(0, null);
                // 继续执行，同样关闭对话框
            case R.id.tv_manual_scheduling:
                dismiss();
                break;
        }
    }
}
