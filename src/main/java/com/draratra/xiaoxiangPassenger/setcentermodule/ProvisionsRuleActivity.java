/*
 * Shows one web page in a WebView, picked by the integer "which" extra of the launching intent,
 * with a title bar and a loading bar. onCreate reads the extra that matches that code, loads its
 * URL and sets the title, then attaches a chrome client that drives the progress bar. The left
 * title button passes the activity to the application's removeActivity.
 */
package com.draratra.xiaoxiangPassenger.setcentermodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

public class ProvisionsRuleActivity extends BaseActivity {

    @BindView(R.id.wb_rule)
    WebView wbRule;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    private String ruleUrl;
    private String feedbackUrl;
    private String aboutUsUrl;
    private String privacyUrl;
    private String notificationUrl;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_provisions_rule);

        // Must come after setContentView, because binding looks up wbRule, progressBar and the
        // title views in the inflated layout; every bound field used below is null until this
        // runs.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Each code reads its own extra key: 1 "rule", 2 "feedback", 3 "aboutus", 4 "privacy",
            // 5 "notification_center" plus a caller-given "title". A missing extra defaults to -1,
            // which matches no case, like any other unlisted code, so nothing is loaded and the
            // layout's title stays.
            switch (intent.getIntExtra("which", -1)) {

                // The only code that leaves the centre title unchanged.
                case 1:
                    ruleUrl = intent.getStringExtra("rule");
                    wbRule.loadUrl(ruleUrl);
                    break;

                case 2:
                    feedbackUrl = intent.getStringExtra("feedback");
                    wbRule.loadUrl(feedbackUrl);
                    titleCenter.setText(getString(R.string.feed_back));
                    break;

                case 3:
                    aboutUsUrl = intent.getStringExtra("aboutus");
                    wbRule.loadUrl(aboutUsUrl);
                    titleCenter.setText(getString(R.string.about));
                    break;
                case 4:
                    privacyUrl = intent.getStringExtra("privacy");
                    wbRule.loadUrl(privacyUrl);
                    titleCenter.setText(getString(R.string.privacy));
                    break;
                case 5:
                    notificationUrl = intent.getStringExtra("notification_center");
                    title = intent.getStringExtra("title");
                    wbRule.loadUrl(notificationUrl);
                    titleCenter.setText(title);
                    break;
            }
        }

        // Progress arrives as 0 to 100. At exactly 100 the bar is hidden, and nothing here shows
        // it again, so later loads in this view run without it.
        wbRule.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {

        MyApplication.getApp().removeActivity(this);
    }
}
