/*
 * Fetches heart-rate logs and draws them as a smooth line. initView styles the chart through
 * ChartUtils and then starts the request. On success the last reading is shown as the current
 * value and the whole list goes to setData. Each reading is plotted at its list index, and the
 * x-axis formatter turns an index back into that reading's clock time.
 */
package com.evdenix.card.ui.health;

import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.evdenix.baselibrary.base.BaseFragment;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.health.HeartLogsBean;
import com.evdenix.card.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HeartRateFragment extends BaseFragment {
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.chart)
    LineChart chart;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heart_rate;
    }

    @Override
    public void initView() {
        // Styling runs first, so the axis and legend settings are already set when setData
        // attaches data.
        ChartUtils.setChart(getActivity(), "心率", chart);
        heart();
    }

    /**
     * X is the list position, not the time, so points are evenly spaced whatever the gap between
     * readings: readings at 08:00, 08:05 and 12:00 sit at x = 0, 1 and 2.
     */
    private void setData(List<HeartLogsBean.HeartsBean> hearts) {
//设置数据
        List<Entry> mEntries = new ArrayList<Entry>();
        for (int i = 0; i < hearts.size(); i++) {
            HeartLogsBean.HeartsBean dataBean = hearts.get(i);
            // turn your data into Entry objects
            mEntries.add(new Entry(i, dataBean.heart));
        }
        // The formatter keeps a reference to hearts and casts the axis value to an index, which
        // depends on the granularity of 1 set in ChartUtils. A label value of 2.0 reads
        // hearts.get(2), and a new formatter replaces the old one on each call.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
                // Timestamps are in seconds: 1700000000 becomes 1700000000000 ms.
                Date date = new Date(hearts.get((int) value).timestamp * 1000);
                return format.format(date);
            }
        });
        // The label is empty because ChartUtils hides the legend.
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

    private void heart() {
        ApiManager.heartlogs(this, new GsonResponseHandler<HeartLogsBean>() {
            @Override
            public void onSuccess(int statusCode, HeartLogsBean responseBean) {
                // An empty list leaves the text unchanged. Otherwise the final element is shown,
                // so a heart value of 72 becomes 72次/分.
                if (responseBean.hearts.size() > 0)
                    today.setText(responseBean.hearts.get(responseBean.hearts.size() - 1).heart + "次/分");
                setData(responseBean.hearts);
            }

            @Override
            public void onFailure(int statusCode, String responseMsg) {

            }
        });
    }
}
