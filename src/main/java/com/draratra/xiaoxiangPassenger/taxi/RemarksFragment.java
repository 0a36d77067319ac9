/*
 * Shows a bottom-anchored dialog of remark tags that the user can toggle, then posts the chosen
 * tags on EventBus when confirmed. setTagData stores the tag list and the preselected tags; it can
 * run before the view exists, in which case onCreateView builds the chips later, or after, in
 * which case it rebuilds them itself. allTags and selectedTags are the state shared between these
 * paths and onClick, which keeps selectedTags in step with the chips' selected state. On confirm
 * the event name depends on AppState.appType and the event carries the selectedTags list.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemarksFragment extends DialogFragment implements View.OnClickListener {
    private String defaultText = null;
    /**
     * Null until setTagData runs; while it is null, onCreateView creates no chips.
     */
    List<String> allTags=null;
    /**
     * setTagData creates this list before it sets allTags, and chips exist only once allTags is
     * set, so a tag click inside this class always finds the list created.
     */
    public List<String> selectedTags=null;
    TextView tvCancel,tvTitle, tvConfirm;
    QMUIFloatLayout flexBox;
    /**
     * The arguments bundle is empty; the tag data arrives through setTagData instead.
     */
    public static RemarksFragment newInstance() {
        Bundle args = new Bundle();
        RemarksFragment fragment = new RemarksFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the bottom-sheet style; the window layout itself is set in onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the dialog window full width, as tall as its content, and anchored to the bottom
        // with the bottom animation.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        View view = inflater.inflate(R.layout.fragment_remarks, container, false);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        flexBox = (QMUIFloatLayout) view.findViewById(R.id.flex_box);
        // Each chip is as wide as its text and dp_24 tall.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  (int) ResourceUtil.getDimension2(R.dimen.dp_24));
        // One chip per entry of allTags, in list order; duplicate entries give duplicate chips.
        if(null!=allTags && allTags.size()>0){
            View viewTag;
            for(String tag:allTags){
                viewTag =  createTagView(inflater,flexBox,tag);
                flexBox.addView(viewTag,params);
            }
        }
        // Marks the preselected chips by comparing every selected tag with every chip's text.
        // Example: selectedTags [A] and chips A, B, A selects chips 0 and 2.
        int count = flexBox.getChildCount();
        if(count>0 && null!=selectedTags && selectedTags.size()>0){
            for(String tag:selectedTags) {
                for (int i = 0; i < count; i++) {
                    // Each chip's layout has a TextView with id tv; the selected state is kept on
                    // that TextView, which is also the view onClick receives.
                    TextView textView = (TextView) flexBox.getChildAt(i).findViewById(R.id.tv);
                    String text = textView.getText().toString();

                    if (!TextUtils.isEmpty(text) && tag.equals(text)) {
                        textView.setSelected(true);
                    }
                }
            }
        }
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        return view;
    }

    /**
     * Copies tagData into a new list and keeps only the parts of selectedData that are in that
     * list. selectedData is split on commas without trimming: with tags [A, B], "A,C" selects [A],
     * and "A, B" selects only A because " B" does not match. A null or empty tagData gives an
     * empty allTags and no selection.
     */
    public final void setTagData(List<String> tagData,String selectedData ){
        selectedTags = new ArrayList<>();
        List<String> data=new ArrayList<>();
        if(null!=tagData && tagData.size()>0)
            data.addAll(tagData);
        this.allTags = data;
        if(null!=this.allTags && this.allTags.size()>0 && !TextUtils.isEmpty(selectedData)){
        selectedTags.clear();
        if(selectedData.contains(",")){
            String[] selectedDataArr = selectedData.split(",");
            for(String tag:selectedDataArr)
                if(null!=this.allTags && this.allTags.contains(tag)){
                    selectedTags.add(tag);
                }
        }else{
            // A value without a comma is taken as a single tag.
            if(null!=this.allTags && this.allTags.contains(selectedData))
                selectedTags.add(selectedData);
        }
        }
        // If the view has not been created or the fragment is not attached, the data just stays
        // stored and onCreateView builds the chips from it later.
        if(null==flexBox || null==getActivity()) return;
        // Old chips are removed first so that a second call does not add the tags again.
        flexBox.removeAllViews();
        LayoutInflater inflater=LayoutInflater.from(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  (int) ResourceUtil.getDimension2(R.dimen.dp_24));
        if(null!=allTags && allTags.size()>0){
            View viewTag;
            for(String tag:allTags){
                viewTag =  createTagView(inflater,flexBox,tag);
                flexBox.addView(viewTag,params);
            }
        }
        int count = flexBox.getChildCount();
        if(count>0 && null!=selectedTags && selectedTags.size()>0){
            for(String tag:selectedTags) {
                for (int i = 0; i < count; i++) {
                    TextView textView = (TextView) flexBox.getChildAt(i).findViewById(R.id.tv);
                    String text = textView.getText().toString();
                    if (!TextUtils.isEmpty(text) && tag.equals(text)) {
                        textView.setSelected(true);
                    }
                }
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives cancel, confirm, and every chip, since createTagView registers this fragment on
     * each chip's TextView.
     */
    @Override
    public void onClick(View view) {
        MyMessageEvent event = null;
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The dialog is dismissed before the event is posted; the event's data is the
                // selectedTags list itself, not a copy.
                dismiss();
                // Which event name is used depends on AppState.appType. Only "1", "2", "4" and
                // "6" produce an event; any other value just closes the sheet.
                if ("1".equals(AppState.appType)){
                    event= new MyMessageEvent<>("taxi_remarks");
                    event.data=selectedTags;
                    EventBus.getDefault().post(event);
                }else if ("2".equals(AppState.appType)){
                    event= new MyMessageEvent<>("special_remarks");
                    event.data=selectedTags;
                    EventBus.getDefault().post(event);
                }else if ("4".equals(AppState.appType)){//其他代驾
                    event= new MyMessageEvent<>("other_driving_remarks");
                    event.data=selectedTags;
                    EventBus.getDefault().post(event);
                }else if("6".equals(AppState.appType)) {
                    event= new MyMessageEvent<>("motorcycle_remarks");
                    event.data=selectedTags;
                    EventBus.getDefault().post(event);
                }
                break;
            case R.id.tv:
                // Toggles the chip and updates the list to match. Example: with [A], tapping chip
                // A unselects it and removes one "A", giving []; tapping again gives [A].
                view.setSelected(!view.isSelected());
                if (view.isSelected()){
                    selectedTags.add(((TextView) view).getText().toString());
                }else
                    selectedTags.remove(((TextView) view).getText().toString());
                break;
        }
    }

    //标签--评价
    private  View createTagView(LayoutInflater inflater, QMUIFloatLayout mFlContainer, String text) {
        // Inflated with the container only for its layout parameters and not attached; the caller
        // adds the chip with its own parameters.
        View view = inflater.inflate(R.layout.evaluate_single_text, mFlContainer, false);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(text);
        tv.setOnClickListener(this);
        return view;
    }

}
