/*
 * Fetches sleep logs and plots each entry's total converted to hours. initView styles the chart
 * through ChartUtils and then starts the request. On success setData draws every entry at its list
 * index, with month-and-day x labels. The header first shows the last entry's hours, and then any
 * entry dated today overrides it and also fills the date text.
 */
package com.evdenix.card.ui.health;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.evdenix.baselibrary.base.BaseFragment;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.health.SleepBean;
import com.evdenix.card.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SleepFragment extends BaseFragment {
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.chart)
    LineChart chart;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sleep;
    }

    @Override
    public void initView() {
        ChartUtils.setChart(getActivity(), "睡眠时间", chart);
        sleep();
    }


    private void setData(List<SleepBean.SleepsBean> sleeps) {

//设置数据
        List<Entry> mEntries = new ArrayList<Entry>();
        // Y is total divided by 60 as a float, so a total of 450 plots at 7.5; x is the list
        // index.
        for (int i = 0; i < sleeps.size(); i++) {
            SleepBean.SleepsBean dataBean = sleeps.get(i);
            // turn your data into Entry objects
            mEntries.add(new Entry(i, dataBean.total / 60f));
        }
        // The cast to int turns the label value into an index into sleeps, relying on the
        // granularity of 1 from ChartUtils. The timestamp in seconds is scaled to milliseconds
        // before formatting as month and day.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                Date date = new Date(sleeps.get((int) value).timestamp * 1000);
                return format.format(date);
            }
        });
        // The label is empty because the legend is hidden.
        LineDataSet mLineDataSet = new LineDataSet(mEntries, "");
        mLineDataSet.setColor(getResources().getColor(R.color.cffa33c));
        mLineDataSet.setDrawCircles(false);
        mLineDataSet.setLineWidth(2f);
        mLineDataSet.setDrawValues(false);
        mLineDataSet.setDrawFilled(false);
        mLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData mLineData = new LineData(mLineDataSet);
        chart.setData(mLineData);
    }

    private void sleep() {
        ApiManager.sleeplogs(this, new GsonResponseHandler<SleepBean>() {
            @Override
            public void onSuccess(int statusCode, SleepBean responseBean) {
                // Chart data is set before the header texts, and it is set even when the list is
                // empty.
                setData(responseBean.sleeps);
                if (responseBean.sleeps.size() > 0) {
                    // The default header is the last entry with one decimal place, so 450 becomes
                    // 7.5小时.
                    today.setText(String.format("%.1f", responseBean.sleeps.get(responseBean.sleeps.size() - 1).total / 60f) + "小时");
                }
                // Any entry whose timestamp falls today replaces that text and also sets date. If
                // several entries match, the last one wins; if none match, date keeps its layout
                // text.
                for (SleepBean.SleepsBean sleepsBean : responseBean.sleeps) {
                    // Multiplying by 1000L converts seconds to milliseconds as a long before the
                    // today check.
                    if (TimeUtils.isToday(sleepsBean.timestamp * 1000L)) {
                        today.setText(String.format("%.1f", sleepsBean.total / 60f) + "小时");
                        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                        date.setText(format.format(new Date(sleepsBean.timestamp * 1000)));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseMsg) {

            }
        });
    }
}
