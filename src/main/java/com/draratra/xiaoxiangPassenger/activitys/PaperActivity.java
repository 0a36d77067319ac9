/*
 * Shows a list of document links in a RecyclerView, rebuilt from a server response each time the
 * screen resumes. onCreate binds the views and gives the adapter an empty list. onResume sends an
 * authenticated GET, and its callback parses the JSON, flattens the invoice and other entries into
 * one list of rows, and hands that list to the adapter. The papers field and adapter.items are the
 * state the callback replaces. Clicks arrive through onViewClicked.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.PaperAdapter;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.PaperResponeBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PaperActivity extends BaseActivity {


    @BindView(R.id.rl_car_send)
    RelativeLayout rlCarSend;
    @BindView(R.id.rl_substitute_driving)
    RelativeLayout rlSubstituteDriving;
    @BindView(R.id.rl_history_invoice)
    RelativeLayout rlHistoryInvoice;
    @BindView(R.id.rl_history_rules)
    RelativeLayout rlHistoryRules;
    @BindView(R.id.rl_history_help)
    RelativeLayout rlHistoryHelp;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.re_paper_view)
    RecyclerView rePaperView;
    /**
     * Backing list for the adapter; it starts empty and is replaced as a whole by a new list after
     * each parsed response, never appended to.
     */
    private List<PaperAdapter.PaperItem> papers;
    private PaperAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_paper);
        // Binding has to follow setContentView, because it looks the annotated views up in the
        // inflated layout; the RecyclerView setup below needs rePaperView to be set here.
        ButterKnife.bind(this);

        papers = new ArrayList<PaperAdapter.PaperItem>();
        adapter = new PaperAdapter(this, papers);
        rePaperView.setLayoutManager(new LinearLayoutManager(this));
        rePaperView.setAdapter(adapter);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @OnClick({R.id.rl_car_send, R.id.rl_substitute_driving, R.id.rl_history_invoice, R.id.rl_history_rules, R.id.rl_history_help, R.id.title_left})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; of the six bound ids, only title_left has an
        // action, which closes the screen.
        switch (view.getId()) {
            case R.id.rl_car_send:
                break;
            case R.id.rl_substitute_driving:
                break;
            case R.id.rl_history_invoice:
                break;
            case R.id.rl_history_rules:
                break;
            case R.id.rl_history_help:
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        ApiClient.getInstance();
        // Runs on every resume, so coming back to this screen refetches and rebuilds the list; the
        // token from ApiClient goes in a User-Token header, and the result goes to
        // responseCallback.
        OkHttpUtils.get().addHeader("User-Token", ApiClient.getToken2())
                .url(ApiClient.urlFor(84))
                .build()
                .execute(responseCallback);

    }
    /**
     * Turns the response body into adapter rows; each guard returns early and keeps the current
     * list when the body is empty, when ResponseHelper rejects it, or when the parsed bean, data
     * or explain level is null.
     */
    private BaseStringCallback responseCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String responseString) {
            if (TextUtils.isEmpty(responseString)) {
                return;
            }
            ResponseHelper.getInstance();
            if (!ResponseHelper.isSuccess(responseString)) {
                return;
            }
            Gson gson = new Gson();
            PaperResponeBean mPaperResponeBean = gson.fromJson(responseString, new TypeToken<PaperResponeBean>() {
            }.getType());
            if (mPaperResponeBean == null) {
                return;
            }
            PaperResponeBean.DataBean data = mPaperResponeBean.getData();
            if (data == null) {
                return;
            }
            PaperResponeBean.DataBean.ExplainBean explain = data.getExplain();
            if (explain == null) {
                return;
            }
            List<PaperResponeBean.DataBean.ExplainBean.InvoiceBean> invoice = explain.getInvoice();
            List<PaperResponeBean.DataBean.ExplainBean.OthersBean> others = explain.getOthers();
            // Invoice entries come first and other entries follow, each in their own order; for
            // example, 2 invoices and 3 others give 5 rows, with positions 0 and 2 flagged first.
            List<PaperAdapter.PaperItem> paperItems = new ArrayList<PaperAdapter.PaperItem>();
            if (invoice != null && invoice.size() > 0) {
                int i = 0;
                for (PaperResponeBean.DataBean.ExplainBean.InvoiceBean invoiceBean : invoice) {
                    PaperAdapter.PaperItem item = new PaperAdapter.PaperItem();
                    item.text = invoiceBean.getName();
                    item.url = invoiceBean.getUrl();
                    // Only the first row of each group is flagged, so at most two rows carry
                    // first.
                    if (i == 0) {
                        item.first = true;
                    }
                    paperItems.add(item);
                    i++;
                }
            }
            if (others != null && others.size() > 0) {
                int i = 0;
                for (PaperResponeBean.DataBean.ExplainBean.OthersBean otherBean : others) {
                    PaperAdapter.PaperItem item = new PaperAdapter.PaperItem();
                    item.text = otherBean.getName();
                    item.url = otherBean.getUrl();
                    if (i == 0) {
                        item.first = true;
                    }
                    paperItems.add(item);
                    i++;
                }
            }
            // The new list replaces the adapter's items by reference and every row is redrawn;
            // when both groups are empty or null, this clears the list.
            papers = paperItems;
            adapter.items = papers;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onException(Exception exception) {
        }
    };
}
