/*
 * Shows the class-time disable periods fetched from the server and lets the user toggle, delete,
 * open or add entries while keeping the list in step with the server. The pull-to-refresh layout
 * drives loading: initView builds the list and calls autoRefresh, whose listener calls onRefresh
 * and then getDisturb, and its success handler refills disturbBans and redraws. The disturbBans
 * list is shared by the adapter and every handler, so each change to it is followed by a matching
 * adapter notification. Both the edit and add screens open with request code 999, and a RESULT_OK
 * return for that code reloads the list.
 */
package com.evdenix.card.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.baselibrary.dialog.ui.CommonConfirmDialog;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.DisturbSettingBean;
import com.evdenix.baselibrary.utils.DateUtils;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DisturbSettingActivity extends BaseActivity implements OnRefreshListener, OnItemMenuClickListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Backing list for the adapter; it is cleared and refilled in place, never reassigned, and
     * each change is followed by an adapter notification.
     */
    private List<DisturbSettingBean.DisturbBansBean> disturbBans = new ArrayList<>();
    private CommonHasEmptyAdapter<DisturbSettingBean.DisturbBansBean> adapter;
    /**
     * Add-entry row, inflated once in initView and attached to or detached from the list by
     * headerView depending on how many entries exist.
     */
    private View header;

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("上课禁用设置");

        // Inflated before initList because initList attaches the click listener to it.
        header = View.inflate(this, R.layout.layout_disturb_header, null);

        initList();
        // Starts the refresh animation; the listener set in initList then calls onRefresh, which
        // performs the first load.
        refresh.autoRefresh();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new CommonHasEmptyAdapter<DisturbSettingBean.DisturbBansBean>(disturbBans, new CommonAdapter.OnMoreBindDataListener<DisturbSettingBean.DisturbBansBean>() {
            @Override
            public void onBindViewHolder(DisturbSettingBean.DisturbBansBean model, CommonViewHolder viewHolder, int type, int position) {
                // Each row shows the start-end time, the repeat days formatted from model.week,
                // and a switch that is checked only when status is 1.
                viewHolder.setText(R.id.time, model.starttime + "-" + model.endedtime);
                viewHolder.setText(R.id.repeat, "重复：" + DateUtils.getFormatWeekWithoutLF(model.week));
                CheckedTextView onoff = viewHolder.getView(R.id.onoff);
                onoff.setChecked(model.status == 1);
                // Tapping the switch does not flip it locally; editDisturb changes status and
                // redraws the row only after the server accepts the change.
                onoff.setOnClickListener(v -> editDisturb(position));
                viewHolder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(AddDisturbActivity.DISTURB_EXT, model);
                    // Passes the tapped entry to the edit screen; request code 999 makes
                    // onActivityResult reload the list when that screen returns RESULT_OK.
                    ActivityUtils.startActivityForResult(bundle, DisturbSettingActivity.this, AddDisturbActivity.class, 999);
                });
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_disturb_item;
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }
        }) {
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int type, int position) {

            }
        };
        // Without an item animator, notifyItemChanged after a toggle redraws the row with no
        // change animation.
        list.setItemAnimator(null);
        list.setSwipeMenuCreator(swipeMenuCreator);
        list.setOnItemMenuClickListener(this);
        list.setAdapter(adapter);
        // Opening the add screen with no bundle uses the same request code 999 as editing, so both
        // paths share one reload rule.
        header.setOnClickListener(v -> ActivityUtils.startActivityForResult(this, AddDisturbActivity.class, 999));
        // Only pull-down refresh is used; the whole list comes in one request.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 999) {
            refresh.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disturb_setting;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDisturb();
    }

    /**
     * Builds one red delete item, 84dp wide and 80dp tall, on the right side of each row; a tap on
     * it is handled by onItemClick.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = ConvertUtils.dp2px(84);
        int height = ConvertUtils.dp2px(80);
        SwipeMenuItem deleteItem = new SwipeMenuItem(DisturbSettingActivity.this);
        deleteItem.setText("删除");
        deleteItem.setTextColor(0xffffffff);
        deleteItem.setTextSize(16);
        deleteItem.setWidth(width);
        deleteItem.setBackgroundColor(getResources().getColor(R.color.cff1f1f));
        deleteItem.setHeight(height);
        rightMenu.addMenuItem(deleteItem);
    };

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // Deletion waits for confirmation; cancelling closes the swiped-open menu so the row
        // returns to its normal state.
        new CommonConfirmDialog(this, "确定删除该条记录？", new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                deleteDisturb(adapterPosition);
            }

            @Override
            public void onCancel() {
                menuBridge.closeMenu();
            }
        }).show();
    }

    /**
     * Shows the add row only while fewer than three entries exist: with 2 entries it is added if
     * absent, and with 3 or more it is removed if present. Checking getHeaderCount first keeps the
     * header from being added twice or removed when it is not there.
     */
    private void headerView() {
        if (disturbBans.size() < 3) {
            if (list.getHeaderCount() == 0) list.addHeaderView(header);
        } else {
            if (list.getHeaderCount() > 0) list.removeHeaderView(header);
        }
    }

    //请求数据
    private void getDisturb() {
        ApiManager.disturbBan(this, new GsonResponseHandler<DisturbSettingBean>() {
            @Override
            public void onSuccess(int statusCode, DisturbSettingBean response) {
                // Refresh is finished on both success and failure so the spinner stops either way;
                // on failure the old entries stay shown.
                refresh.finishRefresh();
                disturbBans.clear();
                disturbBans.addAll(response.disturbBans);
                adapter.notifyDataSetChanged();

                // Called after the data change so the header rule sees the new count.
                headerView();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                refresh.finishRefresh();
            }
        });
    }

    //上课设置删除
    private void deleteDisturb(final int position) {
        // The entry is removed locally only after the server confirms; on failure the list is left
        // unchanged and nothing is shown.
        ApiManager.deleteDisturbBan(this, disturbBans.get(position).id, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                disturbBans.remove(position);
                adapter.notifyItemRemoved(position);
                // Rebinds the rows after the removed one so their switch handlers capture their
                // new, shifted positions; for example, removing index 1 of 4 leaves 3 entries and
                // calls notifyItemRangeChanged(1, 3), rebinding the rows now at 1 and 2.
                adapter.notifyItemRangeChanged(position, disturbBans.size());

                // Removing an entry can drop the count below three and bring the add row back.
                headerView();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    //上课设置开关
    private void editDisturb(final int position) {
        // Sends the opposite of the current status: 0 becomes 1, and any other value becomes 0.
        ApiManager.editDisturbBan(this, disturbBans.get(position).id, disturbBans.get(position).status == 0 ? 1 : 0, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // Applies the same flip locally once the server accepts, then redraws only that
                // row.
                disturbBans.get(position).status = disturbBans.get(position).status == 0 ? 1 : 0;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

}
