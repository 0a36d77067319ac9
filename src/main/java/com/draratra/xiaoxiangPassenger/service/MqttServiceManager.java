/*
 * Starts the MQTT service, or sends it subscription and connection commands, depending on whether
 * it appears among the running services. controlService searches the running services for a class
 * name containing MyMqttService's simple name. When none is found it calls startConnect, then
 * startLocalTime one second later, and the option value is ignored. When the service is running,
 * option 1 subscribes user config, 2 city config and 0 checks the connection. unsubscribeUser uses
 * the stored uid as the topic.
 */
package com.draratra.xiaoxiangPassenger.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import java.util.List;

public final class MqttServiceManager extends ServiceBase {
    private static MqttServiceManager instance = null;

    public static MqttServiceManager getInstance() {
        if (instance == null) instance = new MqttServiceManager();
        return instance;
    }

    private MqttServiceManager() {
    }

    public static void controlService(Context context, int option) {
        String serviceName = MyMqttService.class.getSimpleName();
        ActivityManager manager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        // Looks at no more than 30 running services, and any class name containing the simple name
        // counts as running.
        List<ActivityManager.RunningServiceInfo> runningService = manager.getRunningServices(30);
        boolean isRunning = false;

        if (runningService.size() > 0) {
            for (int i = 0; i < runningService.size(); i++) {
                runningService.get(i).service.getClassName();
                if (runningService.get(i).service.getClassName().contains(serviceName)) {
                    isRunning = true;
                    break;
                }
            }
        }

        if (!isRunning) {
            MyMqttService.startConnect(context);
            // new Handler() binds to the calling thread's Looper, so controlService must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(() -> startMqttService(context), 1000);
        } else {
            // Option values other than 0, 1 and 2 do nothing while the service runs.
            if (option == 1) {
                //用户订阅
                MyMqttService.subscribeUserConfig(context);
            } else if (option == 2) {
                //城市订阅
                MyMqttService.subscribeCityConfig(context);
            } else if (option == 0) {
                //检查连接状态
                MyMqttService.checkMqttConnected(context);
            }
        }
    }

    private static void startMqttService(Context context) {
        MyMqttService.startLocalTime(context);
    }

    public static void unsubscribeUser(Context context) {
        Object object = FileStorage.readFromFile("userData");
        if (object instanceof LoginDataBean) {
            LoginDataBean loginBean = (LoginDataBean) object;
            if (loginBean.getData() != null) {
                // The topic is the uid as a decimal string. Nothing is unsubscribed when userData
                // is missing or has no data.
                String topic = String.valueOf(loginBean.getData().getUid());
                MyMqttService.unsubscribeUserConfig(context, topic);
            }
        }
    }
}
