/*
 * Shows the message settings layout and gives its title bar a non-white style and title text. It
 * binds no other views and adds no other behaviour.
 */
package com.evdenix.card.ui.message;

import butterknife.BindView;

import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class MsgSettingActivity extends BaseActivity{

    @BindView(R.id.title)TitleView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_setting;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("消息设置");
    }
}
