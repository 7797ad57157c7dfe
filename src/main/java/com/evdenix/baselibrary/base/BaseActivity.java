/*
 * Base for activities; in onCreate it sets up the status bar, inflates the subclass's layout,
 * binds ButterKnife views and then hands control to initView, in that order. If the layout has a
 * view with id llBack, a click on it finishes the activity. onDestroy cancels the activity's
 * requests through the shared MyOkHttp held by BaseApp.
 */
package com.evdenix.baselibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.evdenix.baselibrary.R;

/**
 * 只包含标题栏样式
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        initStatusBar();
        // A layout id of 0 skips setContentView; binding and initView then run against whatever
        // content the activity already has.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        // initView runs after binding, so bound fields are already set when it is called.
        initView();
        initBack();
    }

    protected void initBack() {
        try {
            LinearLayout layout = findViewById(R.id.llBack);
            if (layout != null)
                layout.setOnClickListener(view -> finish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract boolean isBarWhite();

    private void initStatusBar() {
        // true gives a white status bar with dark icons and keeps content below it
        // (fitsSystemWindows); false makes the bar transparent so content draws under it.
        if (isBarWhite()) {
            ImmersionBar.with(this).statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true).init();
        } else {
            ImmersionBar.with(this).transparentStatusBar()
                    .statusBarDarkFont(true).init();
        }
    }

    public void launcherActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void launcherActivity(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    private TextView mTvGoldValue;
    private ImageView mIvCircle;
    private Button mBtnReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity to MyOkHttp.cancel as the screen goes away; this relies on BaseApp
        // having built mMyOkHttp in initApp.
        BaseApp.getInstance().mMyOkHttp.cancel(this);
    }

}
