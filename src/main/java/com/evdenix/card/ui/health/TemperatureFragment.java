/*
 * Shows body temperature readings as a line chart and puts the latest reading in a label. initView
 * styles the chart and then calls temp() to request the temperature logs. On success the last
 * reading goes into today, and setData turns the whole list into chart points. Each point's x is
 * its list index, and the axis formatter maps that index back to the reading's timestamp to show
 * hours and minutes.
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
import com.evdenix.baselibrary.httpBean.health.TemplogsBean;
import com.evdenix.card.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TemperatureFragment extends BaseFragment {


    @BindView(R.id.date)
    TextView           date;
    @BindView(R.id.today)
    TextView           today;
    @BindView(R.id.chart)
    LineChart          chart;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_temperature;
    }

    @Override
    public void initView() {
        // The chart is styled here, before temp() starts the request whose response feeds setData.
        ChartUtils.setChart(getActivity(),"体温",chart);
        temp();
    }
    /**
     * Points use list position as x and the reading as y, so three readings become (0, t0), (1,
     * t1), (2, t2). The spacing is even whatever time gaps lie between the readings.
     */
    private void setData(List<TemplogsBean.TempsBean> temps){
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < temps.size(); i++) {
            TemplogsBean.TempsBean tempsBean = temps.get(i);
            entries.add(new Entry(i, tempsBean.temp));
        }

        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The timestamp is in seconds and SimpleDateFormat takes milliseconds, e.g. 90
                // becomes 90000. The float x is cast to int, so axis values must stay within list
                // indices.
                long millis=temps.get((int) value).timestamp*1000;
                // No time zone is set, so the label uses the device's default zone.
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(millis);
            }
        });
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(getResources().getColor(R.color.cffa33c));
        set.setDrawCircles(false);
        set.setLineWidth(2f);
        set.setDrawValues(false);
        set.setDrawFilled(false);
        // Smooths the line between points instead of drawing straight segments.
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


        LineData data = new LineData(set);
        chart.setData(data);
    }
    private void temp() {

        ApiManager.templogs(getActivity(), new GsonResponseHandler<TemplogsBean>() {
            @Override
            public void onSuccess(int code, TemplogsBean response) {
                // With an empty list the label keeps its old text, but setData still runs and
                // gives the chart an empty data set.
                if (response.temps.size() >0){
                    // The last element is shown as today's value, so the server's list order
                    // decides which reading counts as latest.
                    today.setText(response.temps.get(response.temps.size()-1).temp+" °c");
                }
                setData(response.temps);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

}
