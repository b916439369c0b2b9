/*
 * Sets up one WebView before loading the first page: scripts and DOM storage on, links kept inside
 * the view, the page title followed into the top bar, and this activity bound as the "android"
 * script object. The right button and back both act on the same WebView. onDestroy looks at the
 * starting URL to decide whether the work-order screens are told.
 */
package com.dd2007.app.smartdian.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkOrderSaveEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Web page screen. Extras: "source_url" the page to load, "right_title" the right button's text and
 * "url_right_title" the page that button loads (a list's search page); without that URL the button
 * is hidden. The top title is the page's own title. A page that picks people hands them back with
 * android.selectResult(ids, names), which ends the screen with RESULT_OK and extras "ids" and
 * "names". A work-order page (its address has isNative=true) tells the work-order screens when it
 * closes, so they reload from the server.
 */
public class DDWeb extends BaseActivity {
    /**
     * Protected so that subclasses such as DDWeb2 can reach the view.
     */
    protected WebView webView;
    private String urlRightTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ddweb);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initViews() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a plain WebViewClient, links the page follows open inside this view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTopTitle(title);
            }
        });
        // Pages reach only the methods marked @JavascriptInterface, here selectResult.
        webView.addJavascriptInterface(this, "android");

        urlRightTitle = getIntent().getStringExtra("url_right_title");
        // TextUtils.isEmpty covers both a missing extra and an empty one.
        if (TextUtils.isEmpty(urlRightTitle)) {
            btnRight.setVisibility(View.GONE);
        } else {
            setRightButtonText(getIntent().getStringExtra("right_title"));
        }
        // Loaded last, so the first page already has the clients and the script object in place.
        webView.loadUrl(getIntent().getStringExtra("source_url"));
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onRightButtonClick(View view) {
        // The button is visible only when urlRightTitle is non-empty, so this load never gets an
        // empty address from the button.
        webView.loadUrl(urlRightTitle);
    }

    /**
     * Back goes back in the page history first.
     */
    @Override
    public void onLeftButtonClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onLeftButtonClick(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String url = getIntent().getStringExtra("source_url");
        // isFinishing is false when the activity is destroyed only to be recreated, for example
        // after rotation, so no event is posted then. Only the starting URL is checked, not the
        // page shown last.
        if (isFinishing() && url != null && url.contains("isNative=true")) {
            EventBus.getDefault().post(new WorkOrderSaveEvent(true));
        }
    }

    @JavascriptInterface
    public void selectResult(String ids, String names) {
        // ids and names are passed on exactly as the page sent them.
        setResult(RESULT_OK, new Intent().putExtra("ids", ids).putExtra("names", names));
        finish();
    }
}
