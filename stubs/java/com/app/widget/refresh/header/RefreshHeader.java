/*
 * Stand-in for the refresh header of com.app.widget.refresh, which no registry serves: a SpringView
 * header with a line of text for the state of the pull and a spinner while refreshing.
 */
package com.app.widget.refresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

public class RefreshHeader implements SpringView.DragHander {
    private final Context context;
    private TextView text;
    private ProgressBar progress;

    public RefreshHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        root.addView(progress);
        text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        text.setText("下拉刷新");
        root.addView(text);
        return root;
    }

    @Override
    public int getDragLimitHeight(View rootView) {
        return rootView.getHeight();
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        text.setText(upORdown ? "下拉刷新" : "松开刷新");
    }

    @Override
    public void onStartAnim() {
        text.setText("正在刷新...");
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishAnim() {
        text.setText("下拉刷新");
        progress.setVisibility(View.GONE);
    }
}
