/*
 * Shows the list of electronic fences from the server, with a fixed header row for adding one, a
 * tap on a row to open its map details, and a swipe-out delete. getList refills the shared rails
 * list and redraws it, and deleteRail removes one entry after the server confirms. The add path
 * opens FenceSettingActivity with request code 1000, and a RESULT_OK return for that code reloads
 * the list. There is no pull-to-refresh, so loading happens only in initView and after that
 * result.
 */
package com.evdenix.card.ui.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.baselibrary.dialog.ui.CommonConfirmDialog;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.RailListBean;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FenceActivity extends BaseActivity implements OnItemMenuClickListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;

    /**
     * Backing list for the adapter; getList clears and refills it in place, and deleteRail shrinks
     * it.
     */
    private List<RailListBean.RailsBean> rails = new ArrayList<>();
    private CommonAdapter<RailListBean.RailsBean> adapter;

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("电子围栏");

        initList();
        // The first load runs right after the list is set up, so the success handler notifies an
        // adapter that already exists.
        getList();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<RailListBean.RailsBean>(rails, new CommonAdapter.OnBindDataListener<RailListBean.RailsBean>() {
            @Override
            public void onBindViewHolder(RailListBean.RailsBean model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setText(R.id.name, model.name);
                viewHolder.setText(R.id.address, model.address);
                // Radius is shown as a number followed by the meters unit.
                viewHolder.setText(R.id.radius, model.radius + "米");

                // Opens the details screen for this fence; no result is awaited, so coming back
                // from it does not reload the list.
                viewHolder.itemView.setOnClickListener(v -> FenceDetailsActivity.startActivity(viewHolder.itemView.getContext(), model));
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_fence_item;
            }

        });
        list.setItemAnimator(null);
        list.setSwipeMenuCreator(swipeMenuCreator);
        list.setOnItemMenuClickListener(this);
        list.setAdapter(adapter);
        // The header is always attached, unlike the disturb screen, which hides its add row once
        // there are three entries.
        @SuppressLint("InflateParams") View header = View.inflate(this, R.layout.layout_fence_header, null);
        ((TextView) header.findViewById(R.id.add)).setText("添加围栏地址");
        list.addHeaderView(header);
        // Request code 1000 must match the check in onActivityResult for the list to reload after
        // a fence is added.
        header.setOnClickListener(v -> ActivityUtils.startActivityForResult(this, FenceSettingActivity.class, 1000));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000 && resultCode == RESULT_OK){
            getList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    /**
     * The same red 84x80dp delete item as on the disturb screen, added to the right of every row.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = ConvertUtils.dp2px(84);
        int height = ConvertUtils.dp2px(80);
        SwipeMenuItem deleteItem = new SwipeMenuItem(FenceActivity.this);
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
        // The confirmation text is built from the name of the fence at the swiped position;
        // cancelling does nothing further.
        new CommonConfirmDialog(this, getString(R.string.text_dialog_delete, rails.get(adapterPosition).name), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                deleteRail(adapterPosition);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    //获取列表
    private void getList() {
        ApiManager.getRailList(this, new GsonResponseHandler<RailListBean>() {
            @Override
            public void onSuccess(int statusCode, RailListBean response) {
                // Replaces the whole list on success; on failure the previous entries remain.
                rails.clear();
                rails.addAll(response.rails);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    //删除
    private void deleteRail(final int position) {
        ApiManager.deleteRail(this, rails.get(position).id, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // Removed locally only after the server confirms; the rows from this position on
                // are then rebound so they show the shifted data.
                rails.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, rails.size());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

}
