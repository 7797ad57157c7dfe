/*
 * Shows the members returned by ApiManager.member in a vertical SwipeRecyclerView. initView sets
 * the title, builds the adapter over the users list, and then starts the request. The success
 * callback refills that same list and tells the adapter to redraw, so users is the only state the
 * adapter and the network code share. A failed request leaves the list as it was.
 */
package com.evdenix.card.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.MemberBean;
import com.evdenix.baselibrary.utils.GlideManager;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    private CommonAdapter<MemberBean.UsersBean> adapter;
    /**
     * Passed to the adapter in initList and refilled in place by getMemberList; it starts empty,
     * so no rows show until the first response arrives.
     */
    private List<MemberBean.UsersBean> users = new ArrayList<>();

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("绑定成员");
        // initList must run before getMemberList, because the success callback calls
        // adapter.notifyDataSetChanged and adapter is only assigned in initList.
        initList();
        getMemberList();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<MemberBean.UsersBean>(users, new CommonAdapter.OnBindDataListener<MemberBean.UsersBean>() {
            @Override
            public void onBindViewHolder(MemberBean.UsersBean usersBean, CommonViewHolder holder, int type, int position) {
                ImageView imageView = holder.getView(R.id.head);
                GlideManager.getInstance().loadCircle(MemberActivity.this, usersBean.avatar, imageView);
                TextView isMe = holder.getView(R.id.isMe);

                ImageView isAdmin = holder.getView(R.id.isAdmin);
                // TextUtils.equals returns false for null, so the label shows only when is_own is
                // exactly "1". A value of "0", null or anything else sets it to GONE, which also
                // hides it on a recycled row that showed it before.
                isMe.setVisibility(TextUtils.equals("1", usersBean.is_own) ? View.VISIBLE : View.GONE);
                isAdmin.setVisibility(TextUtils.equals("1", usersBean.is_admin) ? View.VISIBLE : View.GONE);
                holder.setText(R.id.name, usersBean.name);
                holder.setText(R.id.relation, usersBean.relation);
                holder.setText(R.id.phone, usersBean.phone);
            }

            @Override
            public int getLayoutId(int type) {
                // Every row uses this one layout whatever the type.
                return R.layout.layout_member_item;
            }
        });
        list.setAdapter(adapter);
    }

    private void getMemberList() {
        ApiManager.member(this, new GsonResponseHandler<MemberBean>() {
            @Override
            public void onSuccess(int statusCode, MemberBean data) {
                // Clearing before addAll replaces the rows instead of appending, so a repeated
                // call does not duplicate members.
                users.clear();
                users.addAll(data.users);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }
}
