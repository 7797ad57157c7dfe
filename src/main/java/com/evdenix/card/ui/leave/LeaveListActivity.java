/*
 * Shows leave records in a pull-to-refresh list whose header row opens AddLeaveActivity and whose
 * rows offer delete and detail actions. initView builds the adapter and header and then calls
 * autoRefresh, which reaches onRefresh and so dutyget. A successful dutyget replaces the rows in
 * dutygetBeans and notifies the adapter. Coming back from AddLeaveActivity with RESULT_OK under
 * request code 999 runs the same refresh. A delete needs the admin flag from UserData and a
 * confirmation, and the row is removed locally only after the server call succeeds.
 */
package com.evdenix.card.ui.leave;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.baselibrary.dialog.ui.CommonConfirmDialog;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.leave.DutygetBean;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LeaveListActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private CommonHasEmptyAdapter<DutygetBean.DutysListBean> listAdapter;

    /**
     * The list instance is handed to the adapter once in initList and afterwards only changed in
     * place (clear, addAll, remove), each time followed by a notify call.
     */
    private List<DutygetBean.DutysListBean> dutygetBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_list;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("请假");
        initList();
        // initList must run first, because it registers this activity as the refresh listener that
        // autoRefresh triggers.
        refresh.autoRefresh();
    }


    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        // Binds each record row: type and status labels, status colour, two times, and the delete
        // and detail click handlers.
        listAdapter = new CommonHasEmptyAdapter<DutygetBean.DutysListBean>(dutygetBeans, new CommonAdapter.OnMoreBindDataListener<DutygetBean.DutysListBean>() {
            @Override
            public void onBindViewHolder(DutygetBean.DutysListBean model, CommonViewHolder holder, int type, int position) {
                holder.setText(R.id.type, LeaveType.dutyType(model.type));
                TextView state = holder.getView(R.id.state);
                state.setText(LeaveType.statusType(model.status));
                // statusColor returns a colour resource id rather than a colour value, so it is
                // resolved through getResources before use.
                state.setTextColor(getResources().getColor(LeaveType.statusColor(model.status)));
                // The timestamp is scaled by 1000 into milliseconds before formatting, for example
                // 90 becomes 90000 ms, and the long literal makes the product long.
                holder.setText(R.id.time, TimeUtils.millis2String(model.timestamp * 1000L));
                TextView applyTime = holder.getView(R.id.applyTime);
                applyTime.setText(TimeUtils.millis2String(model.update_timestamp * 1000L));
                // Status "0" hides the update time and every other status shows it;
                // TextUtils.equals also copes with a null status.
                applyTime.setVisibility(TextUtils.equals(model.status, "0") ? View.GONE : View.VISIBLE);
                holder.setOnClickListener(R.id.delete, v -> {
                    // Only an isAdmin value of exactly "1" may delete; any other value, null
                    // included, shows a toast and stops before the dialog.
                    if (!TextUtils.equals(UserData.getDeviceData().isAdmin, "1")) {
                        ToastUtils.showShort("非管理员不能删除");
                        return;
                    }
                    new CommonConfirmDialog(LeaveListActivity.this, "确定删除该条记录吗？", new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Deletes using the position this row was bound at.
                            delete(position);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                });
                holder.itemView.setOnClickListener(v -> {
                    LeaveDetailsActivity.startActivity(LeaveListActivity.this, model);
                });
            }

            @Override
            public int getItemType(int position) {
                // Every row uses type 0, so getLayoutId always supplies the same item layout.
                return 0;
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_leave_list_item;
            }
        }) {
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder holder, int type, int position) {

            }
        };
        list.setAdapter(listAdapter);
        // The header is inflated with no parent and added after the adapter is set; a tap on it
        // opens AddLeaveActivity for a result under request code 999.
        View header = View.inflate(this, R.layout.layout_leave_header, null);
        list.addHeaderView(header);

        // Each refresh replaces the whole list, so load-more paging is turned off.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
        header.setOnClickListener(v -> ActivityUtils.startActivityForResult(this, AddLeaveActivity.class, 999));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        dutyget();
    }

    private void dutyget() {
        ApiManager.dutyget(this, new GsonResponseHandler<DutygetBean>() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure only the refresh indicator is stopped, and the rows already shown
                // stay.
                refresh.finishRefresh();
            }

            @Override
            public void onSuccess(int statusCode, DutygetBean response) {
                dutygetBeans.clear();
                dutygetBeans.addAll(response.dutysList);
                listAdapter.notifyDataSetChanged();
                refresh.finishRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled return, or a result under another request code, does
        // not reload.
        if (resultCode == RESULT_OK && requestCode == 999) {
            refresh.autoRefresh();
        }
    }

    /**
     * Reads the record id at pos before the request. On success it removes that row and asks the
     * adapter to rebind the rows from pos onward, so their handlers pick up their new positions.
     * For example, with 5 rows and pos 1, the list shrinks to 4 and the range starting at 1 is
     * rebound.
     */
    final void delete(final int pos) {
        ApiManager.dutydel(this, dutygetBeans.get(pos).id, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                dutygetBeans.remove(pos);
                listAdapter.notifyItemRemoved(pos);
                listAdapter.notifyItemRangeChanged(pos, dutygetBeans.size());
            }

            // A failed delete leaves the list and adapter unchanged.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
