/*
 * Fetches blood-oxygen logs and draws them as a smooth line. initView styles the chart through
 * ChartUtils and then starts the request. On success the last reading becomes the current value
 * with a percent sign, and setData plots every reading at its list index. The x-axis formatter
 * maps each index back to that reading's time as hours and minutes.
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
import com.evdenix.baselibrary.httpBean.health.OxygenlogsBean;
import com.evdenix.card.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OxFragment extends BaseFragment {
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.chart)
    LineChart chart;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ox;
    }

    @Override
    public void initView() {
        // The chart is styled before the request, so its axis settings exist when data arrives.
        ChartUtils.setChart(getActivity(), "血氧含量", chart);
        ox();
    }


    /**
     * X is the position in oxygens rather than a time, so readings are evenly spaced; three
     * readings plot at x = 0, 1 and 2 whatever their timestamps.
     */
    private void setData(List<OxygenlogsBean.OxygensBean> oxygens) {
//设置数据
        List<Entry> mEntries = new ArrayList<Entry>();
        for (int i = 0; i < oxygens.size(); i++) {
            OxygenlogsBean.OxygensBean dataBean = oxygens.get(i);
            // turn your data into Entry objects
            mEntries.add(new Entry(i, dataBean.oxygen));
        }
        // The label value is cast to an int and used as an index into oxygens. This depends on the
        // granularity of 1 from ChartUtils, so label 1.0 shows the time of oxygens.get(1).
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
                // Seconds times 1000 gives milliseconds; 1700000000 becomes 1700000000000 ms.
                Date date = new Date(oxygens.get((int) value).timestamp * 1000);
                return format.format(date);
            }
        });
        // The label is empty because ChartUtils disables the legend.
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

    private void ox() {
        ApiManager.oxygenlogs(this, new GsonResponseHandler<OxygenlogsBean>() {
            @Override
            public void onSuccess(int statusCode, OxygenlogsBean responseBean) {
                // An empty list keeps the existing text. Otherwise the final element is shown, so
                // an oxygen value of 98 reads 98%.
                if (responseBean.oxygens.size() > 0)
                    today.setText(responseBean.oxygens.get(responseBean.oxygens.size() - 1).oxygen + "%");
                setData(responseBean.oxygens);
            }

            @Override
            public void onFailure(int statusCode, String responseMsg) {

            }
        });
    }
}
