/*
 * Shows one question: its title in the name TextView and its content rendered as HTML in the
 * WebView by WebViewManager.loadHtml. Both values arrive as Intent extras set by
 * startQuectionContent; an extra that is absent reads as null.
 */
package com.evdenix.card.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.utils.WebViewManager;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class QuectionContentActivity extends BaseActivity {

    /**
     * These key values are shared by startQuectionContent and initView; both sides must use the
     * same constants for the extras to be found.
     */
    public static String QUECTIONTITLEEXT = "QUECTIONTITLEEXT";
    public static String QUECTIONCONTENTEXT = "QUECTIONCONTENTEXT";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.name)
    TextView name;

    private String contentStr, titleStr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quection_content;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        titleStr = getIntent().getStringExtra(QUECTIONTITLEEXT);
        contentStr = getIntent().getStringExtra(QUECTIONCONTENTEXT);
        // The title bar gets no text here; the question title appears in the name view instead.
        title.setWhiteStyle(false);
        name.setText(titleStr);
        WebViewManager.getInstance().loadHtml(this,web,contentStr);
    }

    /**
     * Used by both question lists, each passing the tapped item's title and content.
     */
    public static void startQuectionContent(Context mContext, String title, String contentstr) {
        Intent intent = new Intent(mContext, QuectionContentActivity.class);
        intent.putExtra(QUECTIONTITLEEXT, title);
        intent.putExtra(QUECTIONCONTENTEXT, contentstr);
        mContext.startActivity(intent);
    }
}
