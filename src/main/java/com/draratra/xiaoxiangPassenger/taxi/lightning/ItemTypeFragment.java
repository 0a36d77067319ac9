/*
 * Shows a bottom-sheet dialog where the user picks one item type from two groups of option chips.
 * Tapping a chip selects it, clears every other chip in both groups and stores its label in
 * selectedType. Confirm posts that label as an "item_type" MyMessageEvent on the default EventBus
 * and then closes; cancel only closes. showItemTypeDialog is the entry point: it replaces any
 * instance already shown and passes the current type under "data", which preselects the matching
 * chip.
 */
package com.draratra.xiaoxiangPassenger.taxi.lightning;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemTypeFragment extends DialogFragment {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.flex_box1)
    com.qmuiteam.qmui.widget.QMUIFloatLayout flexBox1;
    @BindView(R.id.flex_box2)
    com.qmuiteam.qmui.widget.QMUIFloatLayout flexBox2;
    Unbinder unbinder;
    /**
     * Label of the chip the user last tapped. It is null until a tap, because preselection in
     * onCreateView does not set it, and it is the only value confirm can post.
     */
    private String selectedType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate because a DialogFragment style must be in place before the dialog is
        // built. STYLE_NO_FRAME drops the default frame, so the bottom-sheet theme decides the
        // look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Zero decor padding plus MATCH_PARENT width lets the sheet span the full screen width.
        // BOTTOM gravity anchors it to the screen edge, and the animation style plays on show and
        // dismiss.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);

        View view = inflater.inflate(R.layout.fragment_type_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Falls back to an empty string when "data" is missing. In that case no label matches and
        // no chip starts selected.
        String prevType = args.getString("data", "");

        List<String> namesList1 = new ArrayList<>();
        namesList1.add("鲜花蛋糕");
        namesList1.add("日用百货");
        namesList1.add("箱包服饰");
        namesList1.add("数码家电");
        namesList1.add("文件票据");
        namesList1.add("其他");

        // One LayoutParams object is shared by every chip: content width and a fixed height taken
        // from the dp_24 dimension.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResourceUtil.getDimension2(R.dimen.dp_24));

        for (String d : namesList1) {
            View view1 = createOptionView(inflater, flexBox1, d);
            // Marks the chip only visually. selectedType stays unset, so confirming without a tap
            // posts nothing.
            if(prevType.equals(d)){
                view1.setSelected(true);
            }
            flexBox1.addView(view1, param);
        }

        List<String> namesList2 = new ArrayList<>();
        namesList2.add("小件货");
        namesList2.add("中等件");
        namesList2.add("大件货");

        for (String d : namesList2) {
            View view1 = createOptionView(inflater, flexBox1, d);
            if(prevType.equals(d)){
                view1.setSelected(true);
            }
            // The second group goes into flexBox2. Selection stays exclusive across both groups
            // because each chip's listener clears the children of both containers.
            flexBox2.addView(view1, param);
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // With no chip tapped, confirm just closes without posting. LightReadyFragment
                // handles events of type "item_type".
                if (!TextUtils.isEmpty(selectedType)) {
                    MyMessageEvent event = new MyMessageEvent("item_type", selectedType);
                    EventBus.getDefault().post(event);
                }
                dismiss();
                break;
        }
    }

    /**
     * Inflates one chip from evaluate_single_text and sets its label to s. The listener reads the
     * label back from the root's first child, so the layout needs a LinearLayout root whose child
     * 0 is the TextView.
     */
    private View createOptionView(final LayoutInflater inflater, QMUIFloatLayout parent, String s) {
        View view = inflater.inflate(R.layout.evaluate_single_text, parent, false);
        TextView tvText = view.findViewById(R.id.tv);
        tvText.setText(s);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a chip that is already selected does nothing, so tapping a chip never
                // deselects it. A root that is not a LinearLayout also ignores taps.
                if (v instanceof LinearLayout && !v.isSelected()) {
                    v.setSelected(true);
                    LinearLayout ll = (LinearLayout) v;
                    TextView tv = (TextView) ll.getChildAt(0);
                    selectedType = tv.getText().toString();
                    // Walks both containers and deselects every chip except the one tapped, so at
                    // most one chip is selected in the whole dialog.
                    int childCount = flexBox1.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = flexBox1.getChildAt(i);
                        if (v != childAt) {
                            childAt.setSelected(false);
                        }
                    }
                    int childCount1 = flexBox2.getChildCount();
                    for (int i = 0; i < childCount1; i++) {
                        View childAt = flexBox2.getChildAt(i);
                        if (v != childAt) {
                            childAt.setSelected(false);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Shows the item type dialog with the given type preselected.
     *
     * @param fragmentManager manager used to show the dialog
     * @param type            the currently chosen item type
     */
    public static void showItemTypeDialog(FragmentManager fragmentManager, String type) {
        // Finds an earlier dialog by the class's simple-name tag and removes it before showing a
        // new one, so repeated calls leave a single dialog with the newest type.
        ItemTypeFragment fragment = (ItemTypeFragment) fragmentManager.findFragmentByTag(ItemTypeFragment.class.getSimpleName());
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
        Bundle bundle = new Bundle();
        fragment = new ItemTypeFragment();
        // The type goes into the arguments under "data", which onCreateView reads to preselect a
        // chip. Arguments are kept when the fragment is recreated.
        bundle.putString("data", type);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, ItemTypeFragment.class.getSimpleName());
    }
}
