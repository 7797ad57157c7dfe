/*
 * Lists the user's voice alarms from the server, with pull-to-refresh, per-row on/off toggles,
 * swipe-to-delete and a header row for adding. A refresh can come from initView, a pull, or a
 * RESULT_OK return from AddClockActivity under request code 999, and each one replaces the alarms
 * list with the server's copy. Toggles and deletes instead update that list in place once the
 * server confirms them. Tapping a row opens AddClockActivity with the alarm passed as a Parcelable
 * so it can be edited.
 */
package com.evdenix.card.ui.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.baselibrary.dialog.ui.CommonConfirmDialog;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.VoiceAlarmBean;
import com.evdenix.baselibrary.utils.DateUtils;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AlarmClockActivity extends BaseActivity implements OnItemMenuClickListener, OnRefreshListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private CommonHasEmptyAdapter<VoiceAlarmBean.VoiceAlarmsBean> adapter;

    /**
     * Backing list shared by the adapter and the click handlers, which index it by row position.
     */
    private List<VoiceAlarmBean.VoiceAlarmsBean> alarms = new ArrayList<>();


    /**
     * Gives every row one red delete button, 84 by 80 dp, on its right side; onItemClick handles
     * taps on it.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = ConvertUtils.dp2px(84);
            int height = ConvertUtils.dp2px(80);

            rightMenu.addMenuItem(new SwipeMenuItem(AlarmClockActivity.this).setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setBackgroundColor(getResources().getColor(R.color.cff1f1f))
                    .setHeight(height));
        }
    };

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("校牌闹钟");

        initList();
        // initList registers this activity as the refresh listener, so it must run first.
        // autoRefresh then leads to onRefresh and the first load.
        refresh.autoRefresh();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new CommonHasEmptyAdapter<VoiceAlarmBean.VoiceAlarmsBean>(alarms, new CommonAdapter.OnMoreBindDataListener<VoiceAlarmBean.VoiceAlarmsBean>() {

            @Override
            public void onBindViewHolder(VoiceAlarmBean.VoiceAlarmsBean model, CommonViewHolder holder, int type, int position) {
                holder.setText(R.id.time, model.time);
                holder.setText(R.id.repeat, "重复：" + DateUtils.getFormatWeekWithoutLF(model.week));
                CheckedTextView checkedTextView = holder.getView(R.id.onoff);
                // Status 1 shows as on. Tapping the switch asks the server to flip the status, and
                // the row is redrawn only after the call succeeds.
                checkedTextView.setChecked(model.status == 1);
                checkedTextView.setOnClickListener(v -> {
                    patchVoiceAlarm(position);
                });

                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(AddClockActivity.CLOCK_EXT, model);
                    ActivityUtils.startActivityForResult(bundle, AlarmClockActivity.this, AddClockActivity.class, 999);
                });
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_disturb_item;
            }
        }){
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder commonViewHolder, int i, int i1) {

            }
        };
        // With no item animator, rows redraw in place when they are toggled or removed.
        list.setItemAnimator(null);
        list.setSwipeMenuCreator(swipeMenuCreator);
        list.setOnItemMenuClickListener(this);
        list.setAdapter(adapter);

        View header = View.inflate(this, R.layout.layout_alarm_header, null);
        list.addHeaderView(header);
        header.setOnClickListener(v -> {
            // The limit counts the alarms loaded so far; five or more blocks opening the add
            // screen.
            if (alarms.size() < 5) {
                ActivityUtils.startActivityForResult(this, AddClockActivity.class, 999);
            } else {
                ToastUtils.showShort("最多只能添加5个闹钟");
            }
        });

        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved add or edit triggers a reload; a cancelled screen leaves the list
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 999) {
            refresh.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_clock;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // Cancel closes the swiped-open menu; confirm deletes the alarm at the given position.
        new CommonConfirmDialog(this, "确定删除该条记录？", new OnCommonConfirmListener() {
            @Override
            public void onCancel() {
                menuBridge.closeMenu();
            }

            @Override
            public void onConfirm() {
                deleteVoiceAlarm(adapterPosition);
            }
        }).show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getVoiceAlarm();
    }

    private void getVoiceAlarm() {
        ApiManager.getVoiceAlarm(this, new GsonResponseHandler<VoiceAlarmBean>() {
            @Override
            public void onSuccess(int i, VoiceAlarmBean body) {
                // finishRefresh runs on both outcomes so the spinner stops. On success the list is
                // cleared before adding, so entries are not duplicated.
                refresh.finishRefresh();
                alarms.clear();
                alarms.addAll(body.voiceAlarms);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String s) {
                refresh.finishRefresh();
            }
        });
    }

    private void patchVoiceAlarm(int position) {
        // Sends the opposite of the current status (0 becomes 1, anything else becomes 0). The
        // same flip is applied locally only when the call succeeds.
        ApiManager.editVoiceAlarm(this, alarms.get(position).id, alarms.get(position).status == 0 ? 1 : 0, new RawResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                alarms.get(position).status = alarms.get(position).status == 0 ? 1 : 0;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    private void deleteVoiceAlarm(int position) {
        ApiManager.deleteVoiceAlarm(this, alarms.get(position).id, new RawResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                // After a removal the later rows shift up, so they are rebound too. With four
                // alarms and index 1 removed, rows 1 and 2 of the remaining three are refreshed.
                alarms.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, alarms.size() - position);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
}
