/*
 * Shows a list of car types, read from the "carTypeData" file, in a window anchored to the top of
 * the screen that dims what is behind it. The intent extra "car_type_const" gives the id of the
 * type already chosen; after a 500 ms delay the list scrolls to that entry. Tapping a different
 * type posts a "select_car_type" event carrying its CarMenuBean and closes the screen; tapping the
 * current type closes it without an event.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.TakesBean;
import com.draratra.xiaoxiangPassenger.taxi.adapter.CarTypeAdapter;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.widget.IListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCarTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, IListView.DataChangedListener {
    @BindView(R.id.lv_select_car_type)
    IListView lvSelectCarType;
    private CarTypeAdapter adapter;
    List<TakesBean.DataBean.CarMenuBean> carMenus;
    /**
     * Compared with String.valueOf of each menu's id, so it must hold the id in that string form.
     */
    private String selectedCarTypeId=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_type);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 0.4 darkens the content behind the window to 40 percent of full dim.
        lp.dimAmount=0.4f;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);

        setupWindow(false);
        Intent intent=getIntent();
        selectedCarTypeId=intent.getStringExtra("car_type_const");
        lvSelectCarType.setOnItemClickListener(this);
        lvSelectCarType.setDataChangedListener(this);
        // If nothing is stored, no adapter is set and carMenus stays null. A stored object must be
        // a TakesBean.DataBean, or the cast below throws.
        Object takesBeanObj= FileStorage.readFromFile("carTypeData");
        if(null!=takesBeanObj && null!=takesBeanObj){
            TakesBean.DataBean carTypeData = (TakesBean.DataBean) takesBeanObj;
            carMenus=carTypeData.getCar_menu();
            adapter=new CarTypeAdapter(this,carMenus);
            lvSelectCarType.setAdapter(adapter);
        }
        // The delay leaves the list time to lay out its rows before scrolling; the same method is
        // also the DataChangedListener callback registered above.
        lvSelectCarType.postDelayed(this::scrollToSelectedCarType,500);
    }

    /**
     * Runs the slide-out exit animation right after the activity finishes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,R.anim.dialog_slid_top2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes carMenus, the same list the adapter was built from.
        TakesBean.DataBean.CarMenuBean carMenu = carMenus.get(position);
        // Picking the type that is already chosen closes the screen without posting anything.
        if(String.valueOf(carMenu.getId()).equals(selectedCarTypeId)){
            MyApplication.getApp().removeActivity(this);
            return;
        }
        MyMessageEvent event = new MyMessageEvent<>("select_car_type");
        event.data=carMenu;
        event.handled=true;
        EventBus.getDefault().post(event);
        MyApplication.getApp().removeActivity(this);
    }

    @Override
    public void scrollToSelectedCarType() {
        // Example: menus with ids 3, 5 and 7 and a selected id of "5" stop the loop at position 1.
        if(!TextUtils.isEmpty(selectedCarTypeId) && null!=carMenus && carMenus.size()>0){
            // when no match is found, position ends at carMenus.size()
            int position;
            for(position=0;position<carMenus.size();position++){
                TakesBean.DataBean.CarMenuBean carMenu = carMenus.get(position);
                if(null!=carMenu && String.valueOf(carMenu.getId()).equals(selectedCarTypeId)){
                    break;
                }
            }
            // The list takes focus from touch mode before setSelection is called.
            lvSelectCarType.requestFocusFromTouch();
            lvSelectCarType.setSelection(position);
        }
    }
}
