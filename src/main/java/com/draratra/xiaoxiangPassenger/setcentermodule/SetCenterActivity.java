/*
 * Drives the settings screen. It shows the app version and the combined size of the app's cache
 * directories, keeps a sound switch in step with AppState.soundEnabled and a stored "VOICE_SET"
 * record, and opens web pages for rules, feedback, about and the user guide. The rule, feedback
 * and about URLs come from a settings request sent at the end of onCreate; its callback stores
 * them in fields that the click listener reads later. Clearing the cache starts a thread that
 * waits and then posts a message to cacheHandler, which deletes the files and restores the size
 * label on the main thread.
 */
package com.draratra.xiaoxiangPassenger.setcentermodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.VoiceBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.DiskCacheClearRunnable;
import com.draratra.xiaoxiangPassenger.utils.DiskCacheManager;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.FileUtils;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

import java.math.BigDecimal;

public class SetCenterActivity extends BaseActivity {


    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.switch_sound)
    SwitchCompat switchSound;
    @BindView(R.id.rl_sound)
    RelativeLayout rlSound;
    @BindView(R.id.tv_cache_value)
    TextView tvCacheValue;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_law)
    RelativeLayout rlLaw;
    @BindView(R.id.rl_use_rule)
    RelativeLayout rlUseRule;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_about_we)
    RelativeLayout rlAboutWe;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.cache_progress)
    ProgressBar cacheProgress;

    @BindView(R.id.tv_version_value)
    TextView tvVersionValue;
    /**
     * These are filled only by a successful settings reply; until then they are null, and the
     * click handlers pass null extras to ProvisionsRuleActivity.
     */
    private String feedbackUrl;
    private String ruleUrl;
    private String aboutUsUrl;
    /**
     * The message code sent by the clear-cache thread and matched in cacheHandler; any other what
     * value is ignored there.
     */
    private final int clearCacheMessage=10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_set_center);
        ButterKnife.bind(this);


        tvVersionValue.setText("" + AppUtils.getVersionName(this));

        try {
            // Size in bytes of the internal cache directory. The external cache is added only when
            // storage reports MEDIA_MOUNTED.
            long l = FileUtils.getDirectorySize(this.getCacheDir());

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                l += FileUtils.getDirectorySize(this.getExternalCacheDir());
            }

            // Each step divides by 1024 and stops at the first unit below 1, printing the previous
            // value rounded to two places. Example: 3,145,728 bytes gives 3072 KB, then 3.0 MB,
            // then about 0.003 GB, so the label reads "3.00". Likewise 512,000 bytes gives 500 KB
            // and 0.49 MB, so "500.00". No unit is appended.
            double kiloByte = (double) l / 1024;

            String s;
            // Under 1024 bytes, an empty cache included, no number is shown.
            if (kiloByte < 1d) {
                s = "";
            } else {
                double megaByte = kiloByte / 1024;
                if (megaByte < 1d) {
                    // Building from Double.toString keeps the printed decimal digits, so rounding
                    // works on that text rather than on the double's exact binary expansion.
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(kiloByte));
                    bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);// 指定保留2位小数并四舍五入
                    s = bigDecimal.toPlainString() + "";
                } else {
                    double gigaByte = megaByte / 1024;
                    if (gigaByte < 1d) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(megaByte));
                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);// 指定保留2位小数并四舍五入
                        s = bigDecimal.toPlainString() + "";
                    } else {
                        double teraByte = gigaByte / 1024;
                        if (teraByte < 1d) {
                            BigDecimal bigDecimal = new BigDecimal(Double.toString(gigaByte));
                            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);// 指定保留2位小数并四舍五入
                            s = bigDecimal.toPlainString() + "";
                        } else {
                            // At 1 TB and above the value stays in terabytes, however large it is.
                            BigDecimal bigDecimal = new BigDecimal(Double.toString(teraByte));
                            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);// 指定保留2位小数并四舍五入
                            s = bigDecimal.toPlainString() + "";
                        }
                    }
                }
            }


            tvCacheValue.setText(s.trim());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The switch is set before its change listener is attached below, so restoring the state
        // here does not rewrite the stored setting.
        if (AppState.soundEnabled) {
            switchSound.setChecked(true);
        } else {
            switchSound.setChecked(false);
        }

        // One shared listener handles every row and tells them apart by view id.
        titleLeft.setOnClickListener(clickListener);
        rlSound.setOnClickListener(clickListener);
        rlClearCache.setOnClickListener(clickListener);
        rlLaw.setOnClickListener(clickListener);
        rlUseRule.setOnClickListener(clickListener);
        rlFeedback.setOnClickListener(clickListener);
        rlAboutWe.setOnClickListener(clickListener);
        rlVersion.setOnClickListener(clickListener);
        switchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Updates the global flag and a persisted record together (1 on, 0 off, under
                // "VOICE_SET"), so both always reflect the latest toggle.
                VoiceBean voiceBean = new VoiceBean();
                if (isChecked) {
                    AppState.soundEnabled = true;
                    voiceBean.setIsOpenVoice(1);
                } else {
                    AppState.soundEnabled = false;
                    voiceBean.setIsOpenVoice(0);
                }
                FileStorage.writeToFile("VOICE_SET", voiceBean);
            }
        });


        ApiClient.getInstance();
        // The request is asynchronous; the reply arrives in requestCallback, possibly after the
        // user has already tapped a row.
        ApiClient.getSettings(requestCallback);

    }

    private BaseStringCallback requestCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            // A null response is ignored. Success and message are both read from the raw response
            // text.
            if (response != null) {
                ResponseHelper.getInstance();
                boolean isSuccess = ResponseHelper.isSuccess(response);
                ResponseHelper.getInstance();
                String  msg        = ResponseHelper.getMsg(response);

                if (isSuccess) {
                    HttpUrlBean httpUrlBean = new HttpUrlBean();

                    ResponseHelper.getInstance();
                    // Only the data part of the reply is parsed into HttpUrlBean; this result
                    // replaces the empty instance created above.
                    httpUrlBean = ResponseHelper.fromJson(ResponseHelper.getData(response), HttpUrlBean.class);

                    if (httpUrlBean != null) {


                        // getExplain() is used without a null check, so a successful reply whose
                        // data lacks an explain object throws here.
                        feedbackUrl = httpUrlBean.getExplain().getFeedback();
                        ruleUrl = httpUrlBean.getExplain().getRule();
                        aboutUsUrl = httpUrlBean.getExplain().getAbout_us();


                    }
                } else {
                    // On a failed reply the server's message is shown as a toast, and the URLs
                    // keep their previous values.
                    AppUtils2.showToast(SetCenterActivity.this, msg);
                }

            }
        }

        @Override
        public void onException(Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onFailure: ").append(e);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.title_left:
                    MyApplication.getApp().removeActivity(SetCenterActivity.this);


                    break;
                case R.id.rl_sound:
                    // Nothing happens here; the switch's own change listener handles toggling.
                    break;

                case R.id.rl_clear_cache:
                    // A spinner takes the size label's place until cacheHandler restores it.
                    cacheProgress.setVisibility(View.VISIBLE);
                    tvCacheValue.setVisibility(View.GONE);
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // Waits two seconds off the main thread, then posts
                                // clearCacheMessage; the deletion itself happens in cacheHandler.
                                // If the thread is interrupted, the interrupt flag is restored and
                                // no message is sent, so the spinner stays visible.
                                Thread.sleep(2000);
                                cacheHandler.sendEmptyMessage(clearCacheMessage);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                            }
                        }
                    }.start();

                    break;
                case R.id.rl_law:
                    Intent intent1 = new Intent(SetCenterActivity.this, ProvisionsRuleActivity.class);
                    intent1.putExtra("rule", ruleUrl);
                    // Code 1 makes ProvisionsRuleActivity read the "rule" extra and keep its
                    // default title.
                    intent1.putExtra("which", 1);
                    startActivity(intent1);
                    break;
                case R.id.rl_use_rule://使用介绍
                    UrlConfigManager.getInstance();
                    // The user guide URL comes from locally loaded configuration, not from the
                    // settings reply. A missing bean or an empty URL shows a toast instead of
                    // opening WebActivity.
                    HttpUrlBean.StaticBean staticBean = UrlConfigManager.loadStaticBean();
                    if(staticBean != null){
                        String user_guide = staticBean.getUser_guide();
                        if(user_guide != null && !TextUtils.isEmpty(user_guide)){
                            Intent intent = new Intent(SetCenterActivity.this,WebActivity.class);
                            intent.putExtra("urlPara",user_guide);
                            startActivity(intent);
                        }else{
                            AppUtils2.showToast(SetCenterActivity.this,"");
                        }

                    }else{
                        AppUtils2.showToast(SetCenterActivity.this,"");
                    }


                    break;
                case R.id.rl_feedback:
                    Intent intent2 = new Intent(SetCenterActivity.this, ProvisionsRuleActivity.class);
                    intent2.putExtra("feedback", feedbackUrl);
                    // Code 2 pairs with the "feedback" extra and sets the feedback title.
                    intent2.putExtra("which", 2);
                    startActivity(intent2);
                    break;

                case R.id.rl_about_we:
                    Intent mAboutIntent = new Intent(SetCenterActivity.this, ProvisionsRuleActivity.class);
                    mAboutIntent.putExtra("aboutus", aboutUsUrl);
                    // Code 3 pairs with the "aboutus" extra and sets the about title.
                    mAboutIntent.putExtra("which", 3);
                    startActivity(mAboutIntent);
                    break;
                case R.id.rl_version:
                    // Shows a fixed message; no version check is made.
                    AppUtils2.showToast(SetCenterActivity.this,"当前已是最新版本!");
                    break;
            }

        }
    };



    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs on the main looper and may touch views.
     */
    private Handler cacheHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(msg.what == clearCacheMessage){
                // Clears the internal cache contents, then the external cache only when storage is
                // mounted, matching how onCreate measured the size.
                FileUtils.cleanCustomCache(getCacheDir());
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    FileUtils.cleanCustomCache(getExternalCacheDir());
                }
                // Creates the shared DiskCacheManager instance the first time it is needed.
                if (DiskCacheManager.instance == null) {
                    DiskCacheManager.instance = new DiskCacheManager();
                }
                DiskCacheManager cacheManager = DiskCacheManager.instance;
                Context context = SetCenterActivity.this;
                // Glide's disk cache must be cleared off the main thread
                try {
                    // On the main looper, the normal case for this handler, the disk clear goes to
                    // a new thread running DiskCacheClearRunnable; the direct call runs only if
                    // the handler is on another thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        new Thread(new DiskCacheClearRunnable(cacheManager, context)).start();
                    } else {
                        Glide.get(context).clearDiskCache();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Glide's memory cache may only be cleared on the main thread
                try {
                    // Skipped entirely when not on the main looper.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Glide.get(context).clearMemory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cacheManager.clearCache(context.getExternalCacheDir() + "image_manager_disk_cache");
                // Puts the label back in place of the spinner; the label is not remeasured.
                cacheProgress.setVisibility(View.GONE);
                tvCacheValue.setVisibility(View.VISIBLE);
                tvCacheValue.setText("");
            }
            super.handleMessage(msg);
        }
    };

}
