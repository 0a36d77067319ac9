/*
 * Chat screen between the passenger and the driver of the latest cached order. onCreate checks for
 * a non-zero order id, a non-zero driver id and stored login data with a token. It closes the
 * screen through removeActivity when any of these is missing, and otherwise requests the chat user
 * info. userInfoCallback builds the two lists and their adapters, fills the quick inputs and loads
 * the stored history. Text from the send button, the Enter key and a quick-input tap is published
 * as JSON over MQTT. Each path adds the message to the list and the database only in the publish
 * success callback. Incoming messages arrive as EventBus events on the main thread.
 */
package com.draratra.xiaoxiangPassenger.chatmodule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.ChatMessageAdapter;
import com.draratra.xiaoxiangPassenger.adapters.ChatQuickEditAdapter;
import com.draratra.xiaoxiangPassenger.beans.ChatUserInfoBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.DriverInfo;
import com.draratra.xiaoxiangPassenger.cache.model.MsgHistoryBeanDao;
import com.draratra.xiaoxiangPassenger.chatmodule.bean.MsgHistoryBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.service.MyMqttService;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.KeyboardAdjuster;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

public class MyChatActivity extends Activity{

    private TextView titleLeftView;
    private TextView titleCenterView;
    ImageView quickEditButton;
    ImageView keyboardButton;
    TextView sendButton;
    EditText messageEdit;
    RecyclerView messageList;//消息列表
    RecyclerView quickEditList;//快捷编辑列表
    long orderId=0; //订单id
    /**
     * Stays empty unless both toId and orderId are non-zero in onCreate.
     */
    String chatPath=""; //mqtt消息主题
    String TAG="MyChatActivity";
    List<String> quickInputs=new ArrayList<>(); //快捷输入列表
    private String passengerHeadImg="";//乘客头像地址
    private String driverHeadImg="";//司机头像地址
    List<MsgHistoryBean> messages=new ArrayList<>(); //订单消息历史
    /**
     * Set by a quick-input tap so that the next onTextChanged call returns early and leaves the
     * button row alone; onFailure and the catch reset it, because no setText follows those paths.
     */
    Boolean ignoreTextChange = false; //是否忽略文字改变事件
    private ChatQuickEditAdapter quickEditAdapter; //快捷输入列表适配器
    ChatMessageAdapter messageAdapter; //消息列表适配器
    /**
     * Taken from DriverInfo.dId; it stays 0 when no driver info is cached, and onCreate then
     * closes the screen.
     */
    long toId; //消息接收方id
    /**
     * The uid from the stored login data; it is sent as fromId in every outgoing message.
     */
    int fromId; //消息发送方ID
    String passengerName;//乘客名称
    int scrollY=0; //消息列表滚动y方向偏移量，用于区分是手动拖动还是获取新消息时回滚到底部时触发的onScrollStateChanged事件
    /**
     * Set before each programmatic scroll to the bottom, so the idle state that scroll produces is
     * not treated as a user drag.
     */
    Boolean newMessageReceived=false; //是否接收到了新消息
    /**
     * Set in onScrolled when one scroll step moves more than 30 px, and consumed at the next idle
     * state.
     */
    Boolean userScrolled=false; //用户是否手动滑动了列表

    //点击事件
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All five views share this listener, and the view id chooses the action.
            switch (v.getId()){
                case R.id.edit_message:  //输入框点击事件
                    quickEditList.setVisibility(View.GONE);
                    // The 100 ms delay runs after the quick list is hidden. Focus is requested
                    // both before and after making the field focusable in touch mode, and then the
                    // soft keyboard is shown.
                    messageEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageEdit.requestFocus();
                            messageEdit.setFocusableInTouchMode(true);
                            messageEdit.requestFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputMethodManager != null) {
                                inputMethodManager.showSoftInput(messageEdit, 0);
                            }
                        }
                    }, 100);
                    break;
                case R.id.iv_keyboard:  //键盘图标点击事件
                    quickEditList.setVisibility(View.GONE);
                    messageEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageEdit.requestFocus();
                            messageEdit.setFocusableInTouchMode(true);
                            messageEdit.requestFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputMethodManager != null) {
                                inputMethodManager.showSoftInput(messageEdit, 0);
                            }
                        }
                    }, 100);
                    // Swaps the icon so that the next tap reopens the quick list.
                    keyboardButton.setVisibility(View.GONE);
                    quickEditButton.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_quick_edit:  //快捷编辑图标点击事件
                    KeyboardAdjuster.hideSoftInput(MyChatActivity.this);
                    // The quick list appears 200 ms after the keyboard hide is requested, while
                    // the icon swap happens at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            quickEditList.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                    quickEditButton.setVisibility(View.GONE);
                    keyboardButton.setVisibility(View.VISIBLE);
                    break;
                case R.id.title_left: //返回图标点击事件
                    MyApplication.getApp().removeActivity(MyChatActivity.this);
                    break;
                case R.id.tv_send_message: //发送按钮点击事件
                    String text=messageEdit.getText().toString();
                    // messageAdapter is null until userInfoCallback succeeds, so before that a tap
                    // on send does nothing.
                    if(text!=null && !TextUtils.isEmpty(text) && messageAdapter!=null){
                        try {
                            JSONObject message=new JSONObject();
                            // The timestamp is in seconds; for example, 12345678 ms becomes 12345.
                            message.put("timestamp", System.currentTimeMillis()/1000);
                            message.put("msg_type","PASSENGER_MSG");
                            JSONObject data=new JSONObject();
                            data.put("textMsg",text);
                            data.put("orderId",orderId);
                            data.put("fromId",fromId);
                            data.put("toId",toId);
                            data.put("msgTitle",passengerName);
                            message.put("data",data);
                            new StringBuilder("message=").append(message.toString());
                            // Publishes with QoS 2 and the retained flag to the per-driver topic,
                            // and this activity is the user context. A failure to start the
                            // publish lands in the catch below.
                            MyMqttService.mqttClient.publish(chatPath,message.toString().getBytes(),
                                2,true,MyChatActivity.this, new IMqttActionListener() {
                                        @Override
                                        public void onSuccess(IMqttToken asyncActionToken) {
                                            MsgHistoryBean msgHistoryBean=new MsgHistoryBean();
                                            msgHistoryBean.orderId=orderId;
                                            // 0 is the senderType used by all three send paths for
                                            // the passenger's own messages, and 1 marks the
                                            // message as read at once.
                                            msgHistoryBean.senderType=0;
                                            msgHistoryBean.time=System.currentTimeMillis()/1000;
                                            msgHistoryBean.content=text;
                                            msgHistoryBean.readStatus=1; //1表示已读
                                            newMessageReceived=true;
                                            messages.add(msgHistoryBean);
                                            messageAdapter.notifyDataSetChanged();
                                            //存入数据库
                                            CacheManager.getInstance().insertMsgHistory(msgHistoryBean);
                                            // Scrolls to the last adapter position;
                                            // newMessageReceived, set above, keeps this scroll
                                            // from counting as a user drag.
                                            messageList.smoothScrollToPosition(messageAdapter.getItemCount()-1);
                                            // Clearing the field fires the text watcher, which
                                            // hides send and shows the quick-edit icon again.
                                            messageEdit.setText("");
                                        }

                                        @Override
                                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                            AppUtils2.showToast(MyChatActivity.this,"消息发送失败");
                                        }
                                    });

                        } catch (Exception e) {
                            AppUtils2.showToast(MyChatActivity.this,"消息发送失败");
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(MyChatActivity.this,
                ContextCompat.getColor(this, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarDarkMode(MyChatActivity.this);
        //隐藏导航栏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Hides the navigation bar in immersive mode for this window.
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        params.systemUiVisibility = flag;
        getWindow().setAttributes(params);
        // Registered so MyApplication.getApp().removeActivity can close this screen.
        MyApplication.getApp().addActivity(this);
        // The inflated root is passed to KeyboardAdjuster as well as set as the content view.
        View decorView = getLayoutInflater().inflate(R.layout.activity_chatview,null);
        setContentView(decorView);
        new KeyboardAdjuster(this,decorView);
        titleLeftView=findViewById(R.id.title_left);
        titleCenterView=findViewById(R.id.title_center);
        quickEditButton=findViewById(R.id.iv_quick_edit);
        keyboardButton=findViewById(R.id.iv_keyboard);
        sendButton=findViewById(R.id.tv_send_message);
        messageEdit=findViewById(R.id.edit_message);
        messageList=findViewById(R.id.recy_message);
        quickEditList=findViewById(R.id.recy_quick_edit);
        // Registered before any data loads, so incoming messages can arrive early;
        // onEventMainThred drops them while messageAdapter is still null.
        EventBus.getDefault().register(this); //订阅消息
        orderId = CacheManager.getInstance().getLatestOrderId(); //获取当前最新订单id
        DriverInfo driverInfo= CacheManager.getInstance().getLatestDriverInfo(); //获取最新司机信息
        if(driverInfo!=null){
            toId=driverInfo.dId;
        }
        // Both ids must be non-zero; for example, toId 42 gives the topic "/xiaoxiangyueche/d/42".
        if(toId!=0 && orderId!=0){ //订单、用户id正常
            chatPath = "/xiaoxiangyueche/d/" + toId;
            // The stored object is cast to LoginDataBean without a type check.
            Object loginData= FileStorage.readFromFile("userData");
            if(loginData!=null){ //本地存储有用户信息
                LoginDataBean loginDataBean=(LoginDataBean)loginData;
                if(loginDataBean.getData()!=null && loginDataBean.getData().getToken()!=null){
                    loginDataBean.getData().getToken();
                    fromId=loginDataBean.getData().getUid();
                    // The progress dialog is dismissed in userInfoCallback, on success and on failure.
                    AppUtils2.showProgressWithMessage(this,null);
                    ApiClient.getInstance();
                    Map<String, Object> requestParams = new HashMap<>();
                    requestParams.put("order_id", orderId);
                    ApiClient.postJson(requestParams, 592, userInfoCallback);
                }else{ //本地无用户信息
                    AppUtils2.showToast(MyChatActivity.this,"用户信息异常");
                    // Each failure branch still lets onCreate go on to attach the listeners below.
                    MyApplication.getApp().removeActivity(MyChatActivity.this);
                }
            }else{
                AppUtils2.showToast(MyChatActivity.this,"用户信息异常");
                MyApplication.getApp().removeActivity(MyChatActivity.this);
            }
        }else{
            AppUtils2.showToast(MyChatActivity.this,"用户信息异常");
            MyApplication.getApp().removeActivity(MyChatActivity.this);
        }

        titleLeftView.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        keyboardButton.setOnClickListener(clickListener);
        quickEditButton.setOnClickListener(clickListener);
        messageEdit.setOnClickListener(clickListener);
        // Gaining focus by any means, not only by a click, hides the quick list and shows the
        // keyboard after 100 ms.
        messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    quickEditList.setVisibility(View.GONE);
                    messageEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageEdit.requestFocus();
                            messageEdit.setFocusableInTouchMode(true);
                            messageEdit.requestFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputMethodManager != null) {
                                inputMethodManager.showSoftInput(messageEdit, 0);
                            }
                        }
                    }, 100);
                }
            }
        });
        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swallows exactly one change event and then re-arms normal handling.
                if(ignoreTextChange){
                    ignoreTextChange=false;
                    return;
                }
                String value=messageEdit.getText().toString();
                // Non-empty text shows only the send button. Empty text shows only the quick-edit
                // icon, so the keyboard icon is hidden in both cases.
                if(value!=null && value.length()>0){
                    keyboardButton.setVisibility(View.GONE);
                    quickEditButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }else{
                    keyboardButton.setVisibility(View.GONE);
                    quickEditButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Enter key events with a non-null KeyEvent are handled. Both the down and
                // the up events are consumed, but only ACTION_UP sends, so one press sends once.
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            String text=messageEdit.getText().toString();
                            if(text!=null && !TextUtils.isEmpty(text) && messageAdapter!=null){
                                try {
                                    JSONObject message=new JSONObject();
                                    message.put("timestamp",System.currentTimeMillis()/1000);
                                    message.put("msg_type","PASSENGER_MSG");
                                    JSONObject data=new JSONObject();
                                    data.put("textMsg",text);
                                    data.put("orderId",orderId);
                                    data.put("fromId",fromId);
                                    data.put("toId",toId);
                                    data.put("msgTitle",passengerName);
                                    message.put("data",data);
                                    new StringBuilder("message=").append(message.toString());
                                    MyMqttService.mqttClient.publish(chatPath,message.toString().getBytes(),
                                            2,true,MyChatActivity.this, new IMqttActionListener() {
                                                @Override
                                                public void onSuccess(IMqttToken asyncActionToken) {
                                                    MsgHistoryBean msgHistoryBean=new MsgHistoryBean();
                                                    msgHistoryBean.orderId=orderId;
                                                    msgHistoryBean.senderType=0;
                                                    msgHistoryBean.time=System.currentTimeMillis()/1000;
                                                    msgHistoryBean.content=text;
                                                    msgHistoryBean.readStatus=1; //1表示已读
                                                    newMessageReceived=true;
                                                    messages.add(msgHistoryBean);
                                                    messageAdapter.notifyDataSetChanged();
                                                    //存入数据库
                                                    CacheManager.getInstance().insertMsgHistory(msgHistoryBean);
                                                    messageList.smoothScrollToPosition(messageAdapter.getItemCount()-1);
                                                    messageEdit.setText("");
                                                }

                                                @Override
                                                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                                    AppUtils2.showToast(MyChatActivity.this,"消息发送失败");
                                                }
                                            });

                                } catch (Exception e) {
                                    AppUtils2.showToast(MyChatActivity.this,"消息发送失败");
                                    e.printStackTrace();
                                }
                            }
                            return true;
                        default:
                            break;
                    }
                    return true;
                }
                // Editor actions without an Enter KeyEvent fall through to default handling.
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    //EventBus接收到消息后调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MsgHistoryBean msgHistoryBean) {
        // Drops events whose order id differs from orderId, and all events before the adapter
        // exists; the order id is unboxed for the comparison.
        if(msgHistoryBean==null || messageAdapter==null || orderId!=msgHistoryBean.orderId.longValue()){
            return;
        }
        newMessageReceived=true;
        messages.add(msgHistoryBean);
        messageAdapter.notifyDataSetChanged();
        messageList.smoothScrollToPosition(messageAdapter.getItemCount()-1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyMqttService mqttService = MyMqttService.getInstance(this);
        if (mqttService.notificationManager != null) {
            // Cancels notification id 665 each time the screen returns to the foreground, as long
            // as the service has a NotificationManager.
            mqttService.notificationManager.cancel(665);
        }
    }

    //历史消息回显
    private void loadHistoryMessages(){
        CacheManager.getInstance();
        // Reads all stored rows for the current orderId through the greenDAO session.
        QueryBuilder<MsgHistoryBean> queryBuilder=QueryBuilder.internalCreate(MyApplication.getDaoSession().msgHistoryBeanDao);
        WhereCondition orderCondition=MsgHistoryBeanDao.Properties.OrderId.eq(orderId);
        List<MsgHistoryBean> chatMessages=queryBuilder.where(orderCondition,new WhereCondition[0]).build().list();
        // An empty result becomes null, so the block below is skipped and nothing is scrolled.
        if(chatMessages==null || chatMessages.size()<=0){
            chatMessages=null;
        }
        if(chatMessages!=null && chatMessages.size()>0){
            for(int i=0;i<chatMessages.size();i++){
                MsgHistoryBean msgHistoryBean=chatMessages.get(i);
                // The row is rewritten by delete and then insert, so the stored copy carries
                // readStatus 1.
                msgHistoryBean.readStatus=1; //标记为已读
                CacheManager.getInstance();
                MyApplication.getDaoSession().msgHistoryBeanDao.delete(msgHistoryBean);
                MyApplication.getDaoSession().msgHistoryBeanDao.insert(msgHistoryBean);
            }
            // History is appended after anything already in messages, such as events that arrived
            // before the adapter was set.
            messages.addAll(chatMessages);
            messageAdapter.notifyDataSetChanged();
            messageList.smoothScrollToPosition(messageAdapter.getItemCount()-1);
        }
    }

    private BaseStringCallback userInfoCallback=new BaseStringCallback() {
        @Override
        public void onSuccess(final String response) {
            // Dismissed first, so the progress dialog closes for both a business success and a
            // business error.
            AppUtils2.dismissProgress();
            ChatUserInfoBean result = new Gson().fromJson(response, new TypeToken<ChatUserInfoBean>(){}.getType());
            // Only ret 200 builds the chat UI; any other value leaves both lists without adapters,
            // and sending stays disabled.
            if(result.getRet()==200){
                ChatUserInfoBean.DataBean data=result.getData();
                String driverName=data.getDriver().getNickname();
                // A missing or empty driver nickname falls back to the title "乘客".
                if(driverName==null || TextUtils.isEmpty(driverName)){
                    titleCenterView.setText("乘客");
                }else{
                    titleCenterView.setText(driverName);
                }
                passengerName=data.getPassenger().getNickname();
                //请求成功
                String passengerHeadImgStr=data.getPassenger().getHead_img();
                if(passengerHeadImgStr!=null && !TextUtils.isEmpty(passengerHeadImgStr)){
                    passengerHeadImg=passengerHeadImgStr;
                }
                String driverHeadImgStr=data.getDriver().getHead_img();
                if(driverHeadImgStr!=null && !TextUtils.isEmpty(driverHeadImgStr)){
                    driverHeadImg=driverHeadImgStr;
                }
                messageList.setLayoutManager(new LinearLayoutManager(MyChatActivity.this,
                        LinearLayoutManager.VERTICAL,false));
                quickEditList.setLayoutManager(new LinearLayoutManager(MyChatActivity.this,
                        LinearLayoutManager.VERTICAL,false));
                quickEditAdapter=new ChatQuickEditAdapter(MyChatActivity.this,quickInputs);
                quickEditList.setAdapter(quickEditAdapter);
                // Gets the same messages list that the send paths and the event handler append to
                // before they call notifyDataSetChanged.
                messageAdapter=new ChatMessageAdapter(messages,driverHeadImg,passengerHeadImg);
                String titleKey=data.getRemind();
                String titleValue=data.getTitle();
                // The header is added only when the remind text is non-empty. The remind text goes
                // into tv_redmind_value and the title goes into tv_remind_title, with a null title
                // shown as "".
                if(titleKey!=null && !TextUtils.isEmpty(titleKey)){
                    //显示标题
                    View header=getLayoutInflater().inflate(R.layout.layout_chat_headview,null);
                    TextView title=header.findViewById(R.id.tv_redmind_value);
                    TextView value=header.findViewById(R.id.tv_remind_title);
                    title.setText(titleKey);
                    value.setText(titleValue==null?"":titleValue);
                    messageAdapter.addHeaderView(header);
                }
                messageAdapter.openLoadAnimation(1);
                messageList.setAdapter(messageAdapter);
                //快捷输入列表
                List<String> quickInputsList=data.getQuick_input();
                // With no quick inputs from the server, five built-in phrases are used instead.
                if(quickInputsList==null || quickInputsList.size()<=0){
                    List<String> listDefault = new ArrayList<String>();
                    listDefault.add("您好，我的定位准确，请按导航来接我吧 ");
                    listDefault.add("我会准时到上车点，现在不方便接电话");
                    listDefault.add("我已到达上车点，希望您及时赶到哦");
                    listDefault.add("我马上到，请您稍等一下");
                    listDefault.add("对不起，我可能晚点到，请您稍等一下");
                    quickInputs.addAll(listDefault);
                }else{
                    quickInputs.addAll(quickInputsList);
                }
                quickEditAdapter.notifyDataSetChanged();
                // Called after setAdapter so that its notifyDataSetChanged and scroll act on an
                // attached list.
                loadHistoryMessages(); //消息回显
                quickEditAdapter.setOnItemClickListener(new ChatQuickEditAdapter.QuickEditItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A quick input is sent directly, without passing through the edit box.
                        final String text = quickInputs.get(position);
                        if(text!=null && !TextUtils.isEmpty(text)){
                            // Set before publishing so that the setText("") in onSuccess does not
                            // reach the button logic.
                            ignoreTextChange = true;//忽略messageEdit文字改变事件
                            try {
                                JSONObject message=new JSONObject();
                                message.put("timestamp",System.currentTimeMillis()/1000);
                                message.put("msg_type","PASSENGER_MSG");
                                JSONObject data=new JSONObject();
                                data.put("textMsg",text);
                                data.put("orderId",orderId);
                                data.put("fromId",fromId);
                                data.put("toId",toId);
                                data.put("msgTitle",passengerName);
                                message.put("data",data);
                                new StringBuilder("message=").append(message.toString());
                                MyMqttService.mqttClient.publish(chatPath,message.toString().getBytes(),
                                        2,true,MyChatActivity.this, new IMqttActionListener() {
                                            @Override
                                            public void onSuccess(IMqttToken asyncActionToken) {
                                                MsgHistoryBean msgHistoryBean=new MsgHistoryBean();
                                                msgHistoryBean.orderId=orderId;
                                                msgHistoryBean.senderType=0;
                                                msgHistoryBean.time=System.currentTimeMillis()/1000;
                                                msgHistoryBean.content=text;
                                                msgHistoryBean.readStatus=1; //1表示已读
                                                newMessageReceived=true;
                                                messages.add(msgHistoryBean);
                                                messageAdapter.notifyDataSetChanged();
                                                //存入数据库
                                                CacheManager.getInstance().insertMsgHistory(msgHistoryBean);
                                                messageList.smoothScrollToPosition(messageAdapter.getItemCount()-1);
                                                // This clear is the change that ignoreTextChange
                                                // swallows.
                                                messageEdit.setText("");
                                            }

                                            @Override
                                            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                                ignoreTextChange=false;
                                                AppUtils2.showToast(MyChatActivity.this,"消息发送失败");
                                            }
                                        });

                            } catch (Exception e) {
                                ignoreTextChange=false;
                                AppUtils2.showToast(MyChatActivity.this,"消息发送失败");
                                e.printStackTrace();
                            }
                        }
                    }
                });
                messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // This and the next check reduce to dy < -30 and dy > 30. For example, dy
                        // = -45 gives scrollY - (scrollY - 45) = 45, which is over 30, so it
                        // counts as a user drag in either direction.
                        if((scrollY-(scrollY+dy))>30){
                            userScrolled=true;
                        }
                        if(((scrollY+dy)-scrollY)>30){
                            userScrolled=true;
                        }
                        // scrollY accumulates the total vertical offset across all scroll steps.
                        scrollY += dy;
                    }

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                // An idle state that follows a programmatic scroll clears both
                                // flags and skips the drag handling.
                                if(newMessageReceived){
                                    newMessageReceived=false;
                                    userScrolled=false;
                                    return;
                                }
                                // A real drag hides the keyboard and the quick list, discards the
                                // unsent draft and resets the button row.
                                if(userScrolled){
                                    //发生了手动滑动
                                    KeyboardAdjuster.hideSoftInput(MyChatActivity.this);
                                    quickEditList.setVisibility(View.GONE);
                                    // Clearing the text also fires the watcher, which sets the
                                    // same visibilities, unless a quick-input send has left
                                    // ignoreTextChange set.
                                    messageEdit.setText("");
                                    keyboardButton.setVisibility(View.GONE);
                                    quickEditButton.setVisibility(View.VISIBLE);
                                    sendButton.setVisibility(View.GONE);

                                }
                                // Reset on every idle state, so a drag is judged only from the
                                // steps since the last stop.
                                userScrolled=false;
                                break;
                        }
                    }
                });

            }else{
                //请求成功，但是业务返回错误
                if(result.getMsg()!=null && !TextUtils.isEmpty(result.getMsg())){
                    // Shows the server's message only when it is non-empty; otherwise the error is
                    // silent.
                    AppUtils2.showToast(MyChatActivity.this,result.getMsg());
                }
            }
        }

        @Override
        public void onException(Exception e) {
            // On a request exception only the dialog is dismissed, and the screen stays open with
            // sending disabled, because messageAdapter remains null.
            AppUtils2.dismissProgress();
        }
    };

}
