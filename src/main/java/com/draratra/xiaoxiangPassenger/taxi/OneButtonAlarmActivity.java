/*
 * Shows an emergency screen with the passenger's current address and two actions. One texts an
 * alarm message with the vehicle plate and coordinates. The other dials a phone number taken from
 * string resources. Both actions check a runtime permission first. When the permission is missing,
 * the request result returns through onRequestPermissionsResult, which runs the same action again
 * once the permission is granted. The address and coordinates are read from fields on the
 * MyApplication singleton each time they are needed, so the SMS carries the most recent values.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.DriverInfo;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

public class OneButtonAlarmActivity extends BaseActivity {
    @BindView(R.id.tv_current_loc)
    TextView tvCurrentLoc;
    @BindView(R.id.tv_alarm_sms)
    TextView tvAlarmSms;
    @BindView(R.id.tv_call_110)
    TextView tvCall110;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_button_alarm);
        // Binding has to come after setContentView; before that, the views that the bold style and
        // the address text are applied to do not exist.
        ButterKnife.bind(this);
        FontManager.setBoldFontStyle(tvAlarmSms);
        FontManager.setBoldFontStyle(tvCall110);
        String currentAddress = MyApplication.getApp().address;
        // A null address becomes an empty string, so the label shows blank instead of the text
        // "null".
        currentAddress = currentAddress == null ? "" : currentAddress;
        tvCurrentLoc.setText(currentAddress);
    }

    @OnClick({R.id.iv_finish, R.id.ll_current_loc, R.id.ll_sms_alarm, R.id.ll_call_110})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                // Closing goes through the application's removeActivity rather than calling finish
                // directly on this activity.
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.ll_current_loc:
                break;
            case R.id.ll_sms_alarm:
                sendAlarmSms();
                break;
            case R.id.ll_call_110:
                call110();
                break;
        }
    }

    private void call110() {
        // Dials only when checkCallPermission returns true. A CALL_PHONE grant that arrives later
        // under request code 108 or 109 calls this method again.
        if (checkCallPermission())
            callPhone(getString(R.string.call_phone_number_110));
    }

    private void sendAlarmSms() {
        // Without SEND_SMS, the message is not sent now. Request code 120 links the user's answer
        // back to this method in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.SEND_SMS},
                    120);
        } else {
            DriverInfo info = CacheManager.getInstance().getLatestDriverInfo();
            // The plate is an empty string when no driver is cached or the cached vehicleNo is
            // empty.
            String carNumber = info != null && !TextUtils.isEmpty(info.vehicleNo)
                    ? info.vehicleNo : "";
            String currentAddress = MyApplication.getApp().address;
            double currentLat = MyApplication.getApp().latitude;
            double currentLon = MyApplication.getApp().longitude;
            currentAddress = currentAddress == null ? "" : currentAddress;
            // The resource string is filled in a fixed order: plate, address, latitude, longitude.
            // For example, ("", "", "0.0", "0.0") results when nothing is cached and the location
            // fields are still 0.
            String content = String.format(getString(R.string.text_110_contact_content),
                    carNumber, currentAddress, String.valueOf(currentLat),
                    String.valueOf(currentLon));
            String dest12110 = getString(R.string.send_sms_12110);
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits text that is longer than one SMS into parts that each fit. A
            // short alarm gives a list with a single part.
            ArrayList<String> parts = smsManager.divideMessage(content);
            // Passing null for the sent and delivery intents means no callback reports success or
            // failure of the send.
            smsManager.sendMultipartTextMessage(dest12110, null, parts, null, null);
            // The toast appears once the parts are handed to SmsManager, not after delivery is
            // confirmed.
            AppUtils2.showToast(this, getString(R.string.send_sms_12110_to));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 108) {
            // Before acting, the code checks that the first requested permission is CALL_PHONE and
            // that it was granted; an empty result, as when the request is cancelled, is ignored.
            if (grantResults.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call110();
            }
        } else if (requestCode == 109) {
            if (grantResults.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call110();
            }
        } else if (requestCode == 120) {
            if (grantResults.length > 0 && Manifest.permission.SEND_SMS.equals(permissions[0])
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendAlarmSms();
            }
        }
        // The result is always passed on to the superclass as well, including the codes handled
        // above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
