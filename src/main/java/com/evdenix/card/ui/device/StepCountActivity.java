/*
 * Shows a list of daily step counts fetched from the server, with today's count in a header.
 * initView sends the request first and then builds the adapter over stepsBeans. The response
 * handler refills that shared list and notifies the adapter, so it relies on initList having run
 * before the response arrives. Each entry's timestamp is in seconds and is converted to
 * milliseconds for display and for the today check.
 */
package com.evdenix.card.ui.device;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.StepBean;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StepCountActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.todayStep)
    TextView todayStep;
    @BindView(R.id.list)
    SwipeRecyclerView list;

    private CommonHasEmptyAdapter<StepBean.StepsBean> adapter;
    /**
     * Shared with the adapter and refilled in place rather than replaced, so the adapter keeps
     * seeing the same list.
     */
    private List<StepBean.StepsBean> stepsBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step_count;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setTitle("Ta的步数");
        title.setStepWhite();
        step();
        initList();
    }

    private void initList() {
        LinearLayoutManager managerSwip = new LinearLayoutManager(this);
        list.setLayoutManager(managerSwip);
        adapter = new CommonHasEmptyAdapter<StepBean.StepsBean>(stepsBeans, new CommonAdapter.OnMoreBindDataListener<StepBean.StepsBean>() {
            @Override
            public void onBindViewHolder(StepBean.StepsBean model, CommonViewHolder holder, int type, int position) {
                // Converts seconds to milliseconds, for example 86400 becomes 86400000, then
                // formats with a fixed yyyy-MM-dd pattern.
                holder.setText(R.id.date, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(model.timestamp * 1000L));
                holder.setText(R.id.step, model.step);
            }

            @Override
            public int getItemType(int position) {
                // A single view type for every row.
                return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_step_item;
            }
        }) {
            // Binds nothing for the empty state.
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder holder, int viewType, int position) {

            }
        };
        list.setAdapter(adapter);
    }

    private void step() {
        ApiManager.stepCount(this, new GsonResponseHandler<StepBean>() {
            @Override
            public void onSuccess(int statusCode, StepBean response) {
                stepsBeans.clear();
                stepsBeans.addAll(response.steps);
                adapter.notifyDataSetChanged();
                // Each entry dated today overwrites the header, so the last match wins; if no
                // entry is from today, the header keeps its previous text.
                for (StepBean.StepsBean bean : response.steps) {
                    if (TimeUtils.isToday(bean.timestamp * 1000L)) {
                        todayStep.setText(bean.step);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
