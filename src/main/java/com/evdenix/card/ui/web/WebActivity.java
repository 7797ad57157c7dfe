/*
 * Shows a web page in a WebView under a title bar. Callers start it through launcherActivity,
 * which puts the title and address into the intent. initView reads both back, sets the title and
 * loads the address.
 */
package com.evdenix.card.ui.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

/**
 * 网页：标题栏加WebView，打开传入的地址（用户协议、隐私政策）
 */
public class WebActivity extends BaseActivity {

    /**
     * Extra keys written by launcherActivity and read by initView. They are public and not final,
     * so a reassignment changes both sides at once.
     */
    public static String TITLEEXT = "TITLEEXT";
    public static String URLEXT = "URLEXT";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.web)
    WebView web;

    public static void launcherActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TITLEEXT, title);
        intent.putExtra(URLEXT, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle(getIntent().getStringExtra(TITLEEXT));
        // 页面内的链接留在本页打开
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra(URLEXT));
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the superclass tears down the activity.
        web.destroy();
        super.onDestroy();
    }
}
