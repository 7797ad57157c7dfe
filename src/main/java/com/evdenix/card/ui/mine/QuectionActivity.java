/*
 * Shows the common-questions screen: a list of categories and, in a header view, a nested list of
 * question titles, both filled by one ApiManager.quection request. The adapters wrap beanList and
 * titlesBeans, so the response handler refills those same list objects in place and then notifies.
 * Tapping a category opens QuectionOtherActivity with its id and name, and tapping a title opens
 * QuectionContentActivity with its title and content. initList must run before getData, because
 * the request callback uses both adapters.
 */
package com.evdenix.card.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.mine.QuectionBean;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class QuectionActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;

    /**
     * Wraps the beanList instance itself, so the data must be changed in place; assigning a new
     * list to beanList would leave the adapter showing the old one.
     */
    private CommonHasEmptyAdapter<QuectionBean.CategorysBean> adapter;
    private CommonAdapter<QuectionBean.TitlesBean> titleAdapter;

    private List<QuectionBean.CategorysBean> beanList = new ArrayList<>();
    private List<QuectionBean.TitlesBean> titlesBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quection;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("常见问题");
        // The adapters are created before the request starts, so they exist by the time the
        // callback notifies them.
        initList();
        getData();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        // Every row uses item type 0 and the single layout_quection_item layout.
        adapter = new CommonHasEmptyAdapter<QuectionBean.CategorysBean>(beanList, new CommonAdapter.OnMoreBindDataListener<QuectionBean.CategorysBean>() {
            @Override
            public void onBindViewHolder(QuectionBean.CategorysBean model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setText(R.id.title, model.category);
                // Only the title view of a category row is clickable, while title rows in the
                // header react anywhere on the row.
                viewHolder.setOnClickListener(R.id.title,(v)->QuectionOtherActivity.startQuection(QuectionActivity.this,model.categoryid,model.category) );
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_quection_item;
            }
        }) {
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder commonViewHolder, int viewType, int position) {

            }
        };
        list.setAdapter(adapter);
        header();
    }

    private void header() {
        // The header carries its own SwipeRecyclerView with the id R.id.list; the local variable
        // list shadows the field, so the titles adapter goes on this nested list and not on the
        // outer one.
        View headView = View.inflate(this, R.layout.layout_quection_header, null);
        list.addHeaderView(headView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        SwipeRecyclerView list = headView.findViewById(R.id.list);
        list.setLayoutManager(layoutManager);
        titleAdapter = new CommonAdapter<QuectionBean.TitlesBean>(titlesBeans, new CommonAdapter.OnBindDataListener<QuectionBean.TitlesBean>() {
            @Override
            public void onBindViewHolder(QuectionBean.TitlesBean model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setText(R.id.title, model.title);
                viewHolder.itemView.setOnClickListener((v) -> QuectionContentActivity.startQuectionContent(QuectionActivity.this, model.title, model.content));
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_quection_item;
            }
        });
        list.setAdapter(titleAdapter);
    }

    private void getData() {
        ApiManager.quection(this, new GsonResponseHandler<QuectionBean>() {
            @Override
            public void onSuccess(int statusCode, QuectionBean response) {
                // Both lists are refilled in the same callback, so the categories and titles on
                // screen always come from the same response.
                beanList.clear();
                beanList.addAll(response.categorys);
                adapter.notifyDataSetChanged();
                titlesBeans.clear();
                titlesBeans.addAll(response.titles);
                titleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }
}
