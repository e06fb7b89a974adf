package com.privitra.house.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.customview.ProgressWebView;
import com.privitra.house.model.WebInfo;

/**
 * Shows an H5 page: the WebInfo sent under PrivitraConst.kModel gives the header title and the url.
 */
public class WebActivity extends BaseActivity {
    private ProgressWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        WebInfo webInfo = (WebInfo) getIntent().getSerializableExtra(PrivitraConst.kModel);
        ((TextView) findViewById(R.id.tv_head_title)).setText(webInfo.getTitle());
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mWebView = (ProgressWebView) findViewById(R.id.mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(webInfo.getUrl());
    }

    @Override
    protected void doRequest(int requestCode) {
    }

    /**
     * Back steps through the page's history first, then closes the screen.
     */
    private void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
