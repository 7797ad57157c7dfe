/*
 * Shows a paged list of follow records with pull-to-refresh and load-more, and lets the user
 * accept or refuse a pending follow request. initView sets up the list and calls autoRefresh,
 * which leads to onRefresh. onRefresh and onLoadMore set pageIndex and call getMsg, whose response
 * either replaces (page 0) or extends beanList before the adapter redraws. Request rows show an
 * add button that opens MsgConfirmDialog; the choice is sent by attention, and a successful answer
 * reloads the list from page 0.
 */
package com.evdenix.card.ui.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.mine.AttentionBean;
import com.evdenix.baselibrary.utils.GlideManager;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AttentionMsgActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{
    @BindView(R.id.title) TitleView title;
    @BindView(R.id.list) SwipeRecyclerView list;
    @BindView(R.id.refresh) SmartRefreshLayout refresh;

    /**
     * Zero-based page of the latest request: 0 means a refresh, and higher values are load-more
     * pages.
     */
    private int pageIndex;
    private CommonHasEmptyAdapter<AttentionBean.MessagesBean> adapter;
    /**
     * Backing list handed to the adapter by reference. getMsg changes it in place and then
     * notifies the adapter, so it must not be replaced with a new list.
     */
    public List<AttentionBean.MessagesBean> beanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention_msg;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("关注记录");

        initList();

        // autoRefresh starts the refresh animation and fires onRefresh, so the first page loads
        // through the same path as a manual pull.
        refresh.autoRefresh();
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);

        adapter = new CommonHasEmptyAdapter<AttentionBean.MessagesBean>(beanList, new CommonAdapter.OnMoreBindDataListener<AttentionBean.MessagesBean>() {
            @Override
            public void onBindViewHolder(AttentionBean.MessagesBean model, CommonViewHolder viewHolder, int type, int position) {
                GlideManager.getInstance().loadCircle(AttentionMsgActivity.this, model.avatar, viewHolder.getView(R.id.head));
                viewHolder.setText(R.id.name, model.name);
                viewHolder.setText(R.id.phone, model.phone);
                TextView tvTime = viewHolder.getView(R.id.time);
                // Timestamps are in seconds and are turned into milliseconds. The L suffix makes
                // the product a long, so a value such as 1,700,000,000 times 1000 cannot overflow
                // int.
                tvTime.setText(TimeUtils.millis2String(model.timestamp*1000L, "yyyy.MM.dd HH:mm"));
                // hide the time when it equals the previous item's time
                if (position == 0 || !TextUtils.equals(TimeUtils.millis2String(model.timestamp*1000L, "yyyy.MM.dd HH:mm"), TimeUtils.millis2String(beanList.get(position - 1).timestamp*1000L, "yyyy.MM.dd HH:mm"))) {
                    tvTime.setVisibility(View.VISIBLE);
                }else{
                    tvTime.setVisibility(View.GONE);
                }

                TextView tv_add = viewHolder.getView(R.id.add);
                // Tapping a row only logs whether it is a request; it does not navigate anywhere.
                viewHolder.itemView.setOnClickListener(view -> LogUtils.dTag("Mika", TextUtils.equals("applicationRrecord", model.type)));
                // The add button and the state label are mutually exclusive. Rows of type
                // "applicationRrecord" show add, and every other type shows state.
                tv_add.setVisibility(TextUtils.equals("applicationRrecord", model.type)?View.VISIBLE:View.GONE);
                // Cancel sends 0 and confirm sends 1 for this row's id. In both cases the dialog
                // hides itself before the callback runs.
                tv_add.setOnClickListener(view -> new MsgConfirmDialog(AttentionMsgActivity.this, "是否允许关注申请", new OnCommonConfirmListener() {
                    @Override
                    public void onCancel() {
                        attention(model.id, 0);
                    }

                    @Override
                    public void onConfirm() {
                        attention(model.id, 1);
                    }
                }).show());

                TextView state = viewHolder.getView(R.id.state);
                state.setVisibility(!TextUtils.equals("applicationRrecord", model.type)?View.VISIBLE:View.GONE);
                // Only "reject" and "agree" change the label. Any other action leaves the text and
                // colours as the layout or an earlier binding of this recycled holder left them.
                switch (model.action){
                    case "reject":
                        state.setText("已拒绝");
                        state.setBackgroundResource(android.R.color.transparent);
                        state.setTextColor(getResources().getColor(R.color.cff1f1f));
                        break;
                    case "agree":
                        state.setText("已同意");
                        state.setBackgroundResource(android.R.color.transparent);
                        state.setTextColor(getResources().getColor(R.color.c666666));
                        break;
                }
            }

            @Override
            public int getItemType(int position) {
                // There is a single view type, so every data row uses layout_msg_attention.
                return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_msg_attention;
            }
        }){
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder commonViewHolder, int viewType, int position) {

            }
        };

        list.setAdapter(adapter);


        // Load-more starts enabled. onSuccess then turns it off when a page comes back shorter
        // than Constants.pageSize.
        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
    }

    private void getMsg() {
        ApiManager.attention(this, pageIndex, new GsonResponseHandler<AttentionBean>() {
            @Override
            public void onFailure(int statusCode, String content) {
                if (pageIndex == 0) {
                    refresh.finishRefresh();
                }else{
                    refresh.finishLoadMore();
                    // The failed page is asked for again on the next load-more.
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(int statusCode, AttentionBean data) {
                // A full page means more may follow. For example, if pageSize were 10, a 7-item
                // page would disable load-more and a 10-item page would keep it on.
                refresh.setEnableLoadMore(data.messages.size()>=Constants.pageSize);
                // Finishes the gesture that started the request: page 0 came from a refresh, and
                // later pages came from load-more.
                if (pageIndex == 0) {
                    refresh.finishRefresh();
                }else{
                    refresh.finishLoadMore();
                }

                // The list is cleared only on page 0, so a refresh replaces the rows while
                // load-more appends to them.
                if (pageIndex == 0) beanList.clear();
                beanList.addAll(data.messages);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 0 before the request makes onSuccess clear and refill the list.
        pageIndex = 0;
        getMsg();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and onFailure steps it back.
        pageIndex++;
        getMsg();
    }

    /**
     * @param type 0 拒绝 1同意
     */
    final void attention(String id, int type) {
        // On success, the whole list reloads from page 0 through autoRefresh, so the row's new
        // state comes from the server. On failure, nothing on screen changes.
        ApiManager.agreeAttention(this, id, type, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                refresh.autoRefresh();
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }
}
