/*
 * Shows the step history as a list with one row per entry, and puts today's count and date in the
 * header texts. initView starts the request with step() and then builds the list with initList.
 * The adapter is built over stepsBeans, which onSuccess refills before calling
 * notifyDataSetChanged so the rows redraw.
 */
package com.evdenix.card.ui.health;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseFragment;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.StepBean;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StepFragment extends BaseFragment {
    @BindView(R.id.todayStep)
    TextView todayStep;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.date)
    TextView date;

    private CommonHasEmptyAdapter<StepBean.StepsBean> adapter;
    /**
     * The backing list handed to the adapter; onSuccess refills it in place rather than replacing
     * it.
     */
    private List<StepBean.StepsBean> stepsBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_step;
    }

    @Override
    public void initView() {
        // The request starts before initList assigns adapter, which onSuccess uses, so the
        // response must arrive after initList returns.
        step();
        initList();
    }

    private void initList() {
//创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(mLayoutManager);
        // Every row uses item type 0 and layout_step_item, and shows the date as yyyy-MM-dd,
        // converted from the timestamp in seconds, along with the step value.
        adapter = new CommonHasEmptyAdapter<StepBean.StepsBean>(stepsBeans, new CommonAdapter.OnMoreBindDataListener<StepBean.StepsBean>() {
            @Override
            public void onBindViewHolder(StepBean.StepsBean model, CommonViewHolder viewHolder, int type, int position) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                viewHolder.setText(R.id.date, format.format(new Date(model.timestamp * 1000)));
                viewHolder.setText(R.id.step, model.step);
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_step_item;
            }
        }) {
            // The empty-state row shows no entry, so nothing is bound.
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder holder, int viewType, int position) {
            }
        };
        list.setAdapter(adapter);
    }

    private void step() {
        ApiManager.stepCount(this, new GsonResponseHandler<StepBean>() {
            @Override
            public void onSuccess(int statusCode, StepBean responseBean) {
                // Clearing first stops rows from an earlier response from being repeated.
                stepsBeans.clear();
                stepsBeans.addAll(responseBean.steps);
                adapter.notifyDataSetChanged();
                for (StepBean.StepsBean stepsBean : responseBean.steps) {
                    // Only entries dated today change the header. With none, todayStep and date
                    // keep their layout text; with several, the last one wins. Multiplying by
                    // 1000L turns seconds into milliseconds as a long.
                    if (TimeUtils.isToday(stepsBean.timestamp * 1000L)) {
                        todayStep.setText(stepsBean.step);
                        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                        date.setText(format.format(new Date(stepsBean.timestamp * 1000)));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseMsg) {

            }
        });
    }
}
