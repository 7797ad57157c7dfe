/*
 * Shows a paged list of messages with pull-to-refresh and load-more, with a header row on top that
 * opens AttentionMsgActivity. autoRefresh in initView fires onRefresh, which resets pageIndex to
 * 0, and onLoadMore advances it. Both call getMsg, whose result replaces or extends beanList
 * before the adapter is told to redraw.
 */
package com.evdenix.card.ui.message;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.mine.MessageBean;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.title) TitleView title;
    @BindView(R.id.list) SwipeRecyclerView list;
    @BindView(R.id.refresh) SmartRefreshLayout refresh;

    /**
     * Zero-based page of the latest request; 0 marks a refresh.
     */
    private int pageIndex;
    private CommonHasEmptyAdapter<MessageBean.MessagesBean> adapter;
    /**
     * Shared with the adapter by reference, so updates go through clear and addAll rather than
     * reassignment.
     */
    public List<MessageBean.MessagesBean> beanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("消息");

        initList();

        refresh.autoRefresh();
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);

        adapter = new CommonHasEmptyAdapter<MessageBean.MessagesBean>(beanList, new CommonAdapter.OnMoreBindDataListener<MessageBean.MessagesBean>() {
            @Override
            public void onBindViewHolder(MessageBean.MessagesBean model, CommonViewHolder viewHolder, int type, int position) {
                // Seconds are multiplied by 1000L to get milliseconds and formatted with
                // TimeUtils' default pattern, not the minute format used for follow records.
                viewHolder.setText(R.id.time, TimeUtils.millis2String(model.timestamp*1000L));
                viewHolder.setText(R.id.content, model.content);
                viewHolder.setText(R.id.type, model.type);
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_message_tips_item;
            }
        }){
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder commonViewHolder, int viewType, int position) {

            }
        };

        list.setAdapter(adapter);
        // The header is inflated without a parent and added to the SwipeRecyclerView, so it sits
        // above the adapter rows and scrolls with them.
        View headerView = View.inflate(this, R.layout.layout_msg_header, null);
        list.addHeaderView(headerView);

        // Tapping the header is the only route from this screen to the follow records.
        headerView.setOnClickListener(view -> ActivityUtils.startActivity(AttentionMsgActivity.class));

        // Load-more starts enabled and is decided again in onSuccess from the size of each page.
        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
    }

    private void getMsg() {
        ApiManager.message(this, pageIndex, new GsonResponseHandler<MessageBean>() {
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
            public void onSuccess(int statusCode, MessageBean data) {
                // A page with fewer than Constants.pageSize items turns load-more off, and a later
                // full page turns it back on.
                refresh.setEnableLoadMore(data.messages.size()>=Constants.pageSize);
                if (pageIndex == 0) {
                    refresh.finishRefresh();
                }else{
                    refresh.finishLoadMore();
                }

                // Page 0 replaces the list, while later pages append after the rows already shown.
                if (pageIndex == 0) beanList.clear();
                beanList.addAll(data.messages);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Returning to page 0 makes the next success clear beanList first.
        pageIndex = 0;
        getMsg();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is incremented before the call, and onFailure decrements it again.
        pageIndex++;
        getMsg();
    }
}
