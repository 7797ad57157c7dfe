/*
 * Lists the question titles in one category. The category id and name arrive as extras from
 * startQuection; the name becomes the screen title, and the id is sent with
 * ApiManager.quectionOther. The response refills titlesBeans, the list the adapter wraps, in place
 * before notifying. Tapping a title opens QuectionContentActivity with that title and its content.
 */
package com.evdenix.card.ui.mine;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.mine.QuectionOtherBean;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class QuectionOtherActivity extends BaseActivity {

    /**
     * The key's value differs from the constant's name, but both the writer (startQuection) and
     * the reader (initView) use the constant, so they match.
     */
    public static String CATEGORYIDEXT = "CATEGORYID";
    public static String CATEGORYTITLEEXT = "CATEGORYTITLEEXT";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;

    private CommonHasEmptyAdapter<QuectionOtherBean.TitlesBean> titleAdapter;
    private List<QuectionOtherBean.TitlesBean> titlesBeans = new ArrayList<>();
    private String categoryid, categoryTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quection_other;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // Both extras read as null if the activity is started without them.
        categoryid = getIntent().getStringExtra(CATEGORYIDEXT);
        categoryTitle = getIntent().getStringExtra(CATEGORYTITLEEXT);
        title.setWhiteStyle(false);
        title.setTitle(categoryTitle);
        // initList runs first so that titleAdapter exists before the request callback notifies it.
        initList();
        category();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        // There is a single item type, 0, with the shared layout_quection_item layout.
        titleAdapter = new CommonHasEmptyAdapter<QuectionOtherBean.TitlesBean>(titlesBeans, new CommonAdapter.OnMoreBindDataListener<QuectionOtherBean.TitlesBean>() {
            @Override
            public void onBindViewHolder(QuectionOtherBean.TitlesBean model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setText(R.id.title, model.title);
                // The whole row is clickable and passes the item's own title and content to the
                // detail screen.
                viewHolder.itemView.setOnClickListener((v) -> QuectionContentActivity.startQuectionContent(QuectionOtherActivity.this, model.title, model.content));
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
        list.setAdapter(titleAdapter);
    }

    private void category() {
        ApiManager.quectionOther(this, categoryid, new GsonResponseHandler<QuectionOtherBean>() {
            @Override
            public void onSuccess(int statusCode, QuectionOtherBean response) {
                // Clearing and refilling keeps the list object the adapter wraps; each successful
                // response fully replaces the previous titles.
                titlesBeans.clear();
                titlesBeans.addAll(response.titles);
                titleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }

    /**
     * Called from QuectionActivity when a category is tapped; initView reads the two extras back
     * under the same keys.
     */
    public static void startQuection(Context mContext, String categoryid, String categoryTitle) {
        Intent intent = new Intent(mContext, QuectionOtherActivity.class);
        intent.putExtra(CATEGORYIDEXT, categoryid);
        intent.putExtra(CATEGORYTITLEEXT, categoryTitle);
        mContext.startActivity(intent);
    }
}
