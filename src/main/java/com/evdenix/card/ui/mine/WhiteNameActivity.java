/*
 * Lists the device's whitelist contacts in a pull-to-refresh list and lets admins add, edit or
 * delete them. initView builds the list and calls autoRefresh, whose onRefresh callback fetches
 * contactList and refills the whiteContacts list that backs the adapter. Add and edit open
 * AddWhiteNameActivity with request code 999, and an OK result triggers another refresh. Delete
 * calls the server and removes the row locally only after success. Admin status comes from the
 * stored device data, where isAdmin equals "1".
 */
package com.evdenix.card.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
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
import com.evdenix.baselibrary.httpBean.device.ContactListBean;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WhiteNameActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Handed to the adapter and never reassigned; it is only cleared, refilled or shrunk in place,
     * followed by a notify call.
     */
    private List<ContactListBean.WhiteContactsBean> whiteContacts = new ArrayList<>();
    private CommonHasEmptyAdapter<ContactListBean.WhiteContactsBean> adapter;

    @Override
    protected void initView() {
        title.setTitle("白名单");
        title.setWhiteStyle(false);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
        initList();
        refresh.autoRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initList() {
        // Read once here to decide whether the add header is attached; item binding re-reads it
        // for each row.
        boolean isAdmin = TextUtils.equals(UserData.getDeviceData().isAdmin, "1");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        // Reuses the fence header layout as the add button, relabelled below.
        View view = View.inflate(this, R.layout.layout_fence_header, null);
        TextView add = view.findViewById(R.id.add);
        add.setText("添加成员");
        adapter = new CommonHasEmptyAdapter<ContactListBean.WhiteContactsBean>(whiteContacts, new CommonAdapter.OnMoreBindDataListener<ContactListBean.WhiteContactsBean>() {
            @Override
            public int getItemType(int position) {
                // Every row has the same type, so a single item layout is used.
                return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_white_name_list_item;
            }

            @Override
            public void onBindViewHolder(ContactListBean.WhiteContactsBean model, CommonViewHolder holder, int type, int position) {
                holder.setText(R.id.name, model.name);
                holder.setText(R.id.phone, model.phone);
                // Turns the numeric relationship id into a display label through relationship().
                holder.setText(R.id.relationship, relationship(model.relationship_image_id));
                ImageView delete = holder.getView(R.id.delete);
                ImageView edit = holder.getView(R.id.edit);
                boolean isAdmin = TextUtils.equals(UserData.getDeviceData().isAdmin, "1");
                edit.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                // Edit shows for any row when the user is an admin, but delete also requires
                // contact type 2.
                delete.setVisibility(model.type == 2&&isAdmin ? View.VISIBLE : View.GONE);
                delete.setOnClickListener(v -> new CommonConfirmDialog(WhiteNameActivity.this, "确定删除" + model.name, new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // position is captured when the row is bound. This is why delete() rebinds
                        // the following rows after a removal.
                        delete(position);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show());
                edit.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // Passes the contact under WHITENAMEEXT so AddWhiteNameActivity opens it for
                    // editing; a 999 OK result then reloads the list.
                    bundle.putParcelable(AddWhiteNameActivity.WHITENAMEEXT, model);
                    ActivityUtils.startActivityForResult(bundle, WhiteNameActivity.this, AddWhiteNameActivity.class, 999);
                });
            }
        }) {
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder holder, int viewType, int position) {
            }
        };
        list.setAdapter(adapter);
        // The header is attached only for admins, so for other users its click listener is never
        // reachable.
        if (isAdmin) list.addHeaderView(view);
        view.setOnClickListener(v -> {
            ActivityUtils.startActivityForResult(WhiteNameActivity.this, AddWhiteNameActivity.class, 999);
        });

    }

    private void getContact() {
        ApiManager.contactList(this, new GsonResponseHandler<ContactListBean>() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Stops the refresh spinner and leaves the previous rows unchanged.
                refresh.finishRefresh();
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(int statusCode, ContactListBean response) {
                // The whole list is replaced by the server's copy on each refresh.
                whiteContacts.clear();
                whiteContacts.addAll(response.whiteContacts);
                refresh.finishRefresh();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getContact();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add or edit screen, both started with 999, reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            refresh.autoRefresh();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    final void delete(final int position) {
        // position indexes whiteContacts directly; if the request fails, nothing changes and no
        // message is shown.
        ApiManager.deleteContact(this, whiteContacts.get(position).id, new RawResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, String rawResponse) {
                whiteContacts.remove(position);
                adapter.notifyItemRemoved(position);
                // Rebinds the rows from position onward so their listeners capture the shifted
                // indices. For example, removing index 1 of 4 leaves 3 rows, and rows from index 1
                // are rebound.
                adapter.notifyItemRangeChanged(position, whiteContacts.size());
            }
        });
    }

    /**
     * Ids 1 to 8 each map to a fixed kinship label; any other id, including 0 or a negative, gets
     * the generic label after the switch.
     */
    final String relationship(int relationshipId) {
        switch (relationshipId) {
            case 1:
                return "爸爸";
            case 2:
                return "妈妈";
            case 3:
                return "爷爷";
            case 4:
                return "奶奶";
            case 5:
                return "外公";
            case 6:
                return "外婆";
            case 7:
                return "叔叔";
            case 8:
                return "阿姨";
        }
        return "亲人";
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_white_name;
    }
}
