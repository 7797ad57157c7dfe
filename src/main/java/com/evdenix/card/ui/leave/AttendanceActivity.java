/*
 * Shows a day's attendance records in a pull-to-refresh list, with a date picker in the title bar
 * for loading another day. initView sets up the title menu and the list, then starts a refresh.
 * Each refresh loads today's records through ApiManager.checkget, while a date chosen in the
 * picker loads that day's records. Both paths end in attdance, which replaces the contents of
 * dutysList, the list the adapter renders, and stops the refresh indicator. Small helpers turn
 * each record's numeric state and type codes into labels and a background drawable.
 */
package com.evdenix.card.ui.leave;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.student.CheckgetBean;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.title) TitleView title;
    @BindView(R.id.list) SwipeRecyclerView list;
    @BindView(R.id.refresh) SmartRefreshLayout refresh;


    /**
     * Built on the first menu tap and reused afterwards, so the picker keeps its last selection
     * between openings.
     */
    private TimePickerView pvTime;
    private CommonHasEmptyAdapter<CheckgetBean.DutysListBean> adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and never reassigned, so the
     * adapter always sees the same instance.
     */
    private List<CheckgetBean.DutysListBean> dutysList = new ArrayList<>();





    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance;
    }

    @Override
    protected void initView() {

        title.setTitle("考勤");
        title.setMenuRes(R.drawable.img_track_date);
        title.setOnMenuViewListener(() -> initDate());

        // initList must run before autoRefresh. It registers this activity as the refresh listener
        // and creates the adapter that onSuccess later notifies.
        initList();

        // This triggers onRefresh, so the screen opens showing today's records.
        refresh.autoRefresh();
    }

    private void initDate(){
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so this is January 1, 1990. The time-of-day fields
            // keep their current values.
            startDate.set(1990, 0, 1);
            Calendar endDate = Calendar.getInstance();
            // With startDate in 1990 and endDate at the present, startDate precedes the current
            // selection. The first test therefore fails, the else branch runs, and the picker
            // opens on the current date.
            if (!startDate.before(selectedDate) && !endDate.after(selectedDate)) {
                selectedDate.set(2021, 0, 1);
            } else selectedDate.setTime(new Date());
            // Confirming a date goes straight to attdance with that date. Only the year, month and
            // day wheels are shown, and selection is limited to the range from startDate to the
            // present.
            pvTime = new TimePickerBuilder(this, (date, v) -> attdance(date)) //选中事件回调
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .setItemVisibleCount(5)
                    .setTitleSize(14)//标题文字大小
                    .setContentTextSize(16)//滚轮文字大小
                    .setSubCalSize(14)
                    .setLineSpacingMultiplier(3.0f)
                    .isAlphaGradient(true)
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setCancelColor(getResources().getColor(R.color.c1a1a1a))
                    .setSubmitColor(getResources().getColor(R.color.green))
                    .setTitleColor(getResources().getColor(R.color.c1a1a1a))
                    .setTitleText("日期选择")
                    .build();
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {
                // A full-width container anchored to the bottom, so the picker in dialog mode sits
                // at the bottom edge of the screen.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    //修改动画样式
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);   //改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.3f);
                }
            }
        }
        pvTime.show();
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(linearLayoutManager);
        // Each row binds the record's name, a state label, a coloured type badge and the record
        // time from one DutysListBean.
        adapter = new CommonHasEmptyAdapter<CheckgetBean.DutysListBean>(dutysList, new CommonAdapter.OnMoreBindDataListener<CheckgetBean.DutysListBean>() {
            @Override
            public void onBindViewHolder(CheckgetBean.DutysListBean model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setText(R.id.name,model.name);
                TextView state = viewHolder.getView(R.id.state);
                state.setText(stateStr(model.state));

                TextView typeView = viewHolder.getView(R.id.type);
                typeView.setBackgroundResource(typeBackground(model.type));
                typeView.setText(tyoeStr(model.type));

                // timestamp is in seconds. Multiplying by the long 1000L converts it to
                // milliseconds using long arithmetic, so 1,600,000,000 becomes 1,600,000,000,000,
                // a value that would overflow an int.
                viewHolder.setText(R.id.time,TimeUtils.millis2String(model.timestamp * 1000L));
            }

            @Override
            public int getItemType(int position) {
                // Every row shares a single view type, so the one layout below is used for all
                // records.
                return 0;
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_checkget_item;
            }


        }) {
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int viewType, int position) {

            }
        };
        list.setAdapter(adapter);
        // Only pull-down refresh is used; the list has no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
    }





    private void attdance(Date date){
            // Serves both the refresh path and the picker path. finishRefresh runs on both
            // outcomes, so the indicator stops even when the request fails.
            ApiManager.checkget(this, date, new GsonResponseHandler<CheckgetBean>() {
                @Override
                public void onFailure(int statusCode, String content) {
                    // On failure, the previously shown records stay in the list.
                    refresh.finishRefresh();
                }

                @Override
                public void onSuccess(int statusCode, CheckgetBean response) {
                    refresh.finishRefresh();
                    // Clearing and then adding keeps the same list instance the adapter was built
                    // with. notifyDataSetChanged then redraws every row.
                    dutysList.clear();
                    dutysList.addAll(response.dutysList);
                    adapter.notifyDataSetChanged();
                }
            });

    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull always reloads the current date, not a date picked earlier.
        attdance(new Date());
    }

    /**
     * Maps codes 0 to 5 to six fixed labels. Any other code yields an empty string, which leaves
     * the state cell blank.
     */
    private String stateStr(int state){
        switch (state){
            case 0:
                return "上午上学";
            case 1:
                return "上午放学";
            case 2:
                return "下午上学";
            case 3:
                return "下午放学";
            case 4:
                return "晚上上学";
            case 5:
                return "晚上放学";
        }
        return "";
    }

    /**
     * Type 0 gives a green badge, 1 and 2 yellow, and 3 red. Unknown codes fall back to green.
     */
    private int typeBackground(int type){
        switch (type){
            case 0:
                return R.drawable.shape_checkget_green;
            case 1:
            case 2:
                return R.drawable.shape_checkget_yellow;
            case 3:
                return R.drawable.shape_checkget_red;
        }
        return R.drawable.shape_checkget_green;
    }


    /**
     * Pairs with typeBackground. Codes 1, 2 and 3 get their own labels, while 0 and any unknown
     * code get the default label, matching the green fallback badge. For example, type 2 gets a
     * yellow badge and its own label.
     */
    private String tyoeStr(int type){
        switch (type){
            case 1:
                return "迟到";
            case 2:
                return "早退";
            case 3:
                return "缺勤";
        }
        return "正常";
    }
}
