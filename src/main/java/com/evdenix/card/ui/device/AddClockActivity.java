/*
 * Screen for creating or editing an alarm. Hour and minute are picked on two wheels and the repeat
 * days in a dialog. If the intent carries a VoiceAlarmsBean under CLOCK_EXT, setData pre-fills the
 * wheels and day checks, and saving patches that alarm; otherwise saving adds a new one. The
 * chosen days live as flags in weekList and are shown as text on the repeat row. On save, that
 * text is turned back into a binary week through DateUtils. A successful request returns RESULT_OK
 * and closes the screen.
 */
package com.evdenix.card.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.dialog.DialogManager;
import com.evdenix.baselibrary.dialog.DialogView;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.VoiceAlarmBean;
import com.evdenix.baselibrary.utils.DateUtils;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddClockActivity extends BaseActivity {

    /**
     * Intent extra key under which a caller passes the alarm to edit.
     */
    public static String CLOCK_EXT = "CLOCK_EXT";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.startHours)
    WheelView startHours;
    @BindView(R.id.startMin)
    WheelView startMin;
    @BindView(R.id.repeat)
    MenuView repeat;

    private DialogView weekDialog;
    /**
     * The last confirmed day string, one digit per weekList entry, for example "1000001".
     */
    private String week;
    private CommonAdapter<WeekBean> adapter;
    /**
     * One entry per item of R.array.week_repeat, in array order. Entry i pairs with position i of
     * a week string.
     */
    private List<WeekBean> weekList = new ArrayList<>();
    /**
     * Null when no extra was passed, which selects add mode in addVoiceAlarm.
     */
    private VoiceAlarmBean.VoiceAlarmsBean model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_clock;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        model = getIntent().getParcelableExtra(CLOCK_EXT);
        title.setWhiteStyle(false);
        title.setTitle("添加闹钟时间");
        title.setMenuText("保存");
        // There is one save entry point. addVoiceAlarm switches to patchVoiceAlarm when an alarm
        // is being edited.
        title.setOnMenuViewListener(this::addVoiceAlarm);
        for (String week : StringUtils.getStringArray(R.array.week_repeat)) {
            // This local model is a WeekBean and shadows the alarm field of the same name.
            WeekBean model = new WeekBean();
            model.weekStr = week;
            model.isCheck = false;
            weekList.add(model);
        }
        showtimepicker();
        setData();
    }

    private void showtimepicker() {
        // Both ranges start at 0, so the wheel index equals the value. getCurrentItem is later
        // used directly as the hour or minute.
        startHours.setAdapter(new NumericWheelAdapter(0, 23));
        startHours.setLabel("时");
        startMin.setAdapter(new NumericWheelAdapter(0, 59));
        startMin.setLabel("分");
        setWheelStyle(startHours);
        setWheelStyle(startMin);
    }

    private void setData() {
        if (ObjectUtils.isEmpty(model)) return;
        // The time must be two numeric parts joined by a colon, or the parse throws. Example:
        // "07:30" selects wheel items 7 and 30.
        String[] strings = model.time.split(":");
        int sHour = Integer.parseInt(strings[0]);
        int sMin = Integer.parseInt(strings[1]);
        startHours.setCurrentItem(sHour);
        startMin.setCurrentItem(sMin);
        repeat.setMenuInfo(DateUtils.getFormatWeekWithoutLF(model.week));
        // weeks[i] is compared with "1" to set entry i, so the split result needs at least
        // weekList.size() elements or the loop throws.
        String[] weeks = model.week.split("");
        for (int i = 0; i < weekList.size(); i++) {
            weekList.get(i).isCheck = TextUtils.equals("1", weeks[i]);
        }
    }


    private void setWheelStyle(WheelView view) {
        view.setItemsVisibleCount(3);
        view.setCyclic(false);
        view.setTextSize(24);
        view.setTextColorOut(getResources().getColor(R.color.cCCCCCC));
        view.setTextColorCenter(getResources().getColor(R.color.black));
        view.setLineSpacingMultiplier(2.5f);
    }

    /**
     * Per-row state of the day list: the label and whether that day is ticked.
     */
    private class WeekBean {
        boolean isCheck;
        String weekStr;
    }

    @OnClick(R.id.repeat)
    public void onViewClicked() {
        weekDialog();
    }

    private void weekDialog() {
        // The dialog and its adapter are built once and reused, so ticks kept in weekList persist
        // between openings.
        if (weekDialog == null) {
            weekDialog = DialogManager.getInstance().initView(this, R.layout.dialog_week, Gravity.CENTER);
            SwipeRecyclerView list = weekDialog.findViewById(R.id.list);
            weekDialog.findViewById(R.id.mBtnCancel).setOnClickListener(view -> DialogManager.getInstance().hide(weekDialog));
            View mOnSubmit = weekDialog.findViewById(R.id.mBtnConfirm);
            mOnSubmit.setOnClickListener(view -> {
                StringBuilder builder = new StringBuilder();
                // Example: with seven days and only the first and last ticked, this builds
                // "1000001".
                for (WeekBean model : weekList) builder.append(model.isCheck ? 1 : 0);
                week = builder.toString();
                // If no day is ticked, the toast shows and the dialog stays open. The literal
                // assumes seven entries.
                if (TextUtils.equals(week, "0000000")) {
                    ToastUtils.showShort("请选择星期");
                    return;
                }
                DialogManager.getInstance().hide(weekDialog);
                repeat.setMenuInfo(DateUtils.getFormatWeekWithoutLF(week));
            });
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(adapter = new CommonAdapter<>(weekList, new CommonAdapter.OnBindDataListener<WeekBean>() {
                @Override
                public void onBindViewHolder(WeekBean model, CommonViewHolder viewHolder, int viewType, int position) {
                    viewHolder.setText(R.id.week, model.weekStr);
                    ImageView view = viewHolder.getView(R.id.check);
                    view.setImageResource(model.isCheck ? R.drawable.img_tick : android.R.color.transparent);
                    viewHolder.itemView.setOnClickListener(view1 -> {
                        // position is captured at bind time. Toggling flips the stored flag and
                        // rebinds only that row.
                        weekList.get(position).isCheck = !model.isCheck;
                        adapter.notifyItemChanged(position);
                    });
                }

                @Override
                public int getLayoutId(int i) {
                    return R.layout.layout_week_item;
                }
            }));
            adapter.notifyDataSetChanged();
        }
        DialogManager.getInstance().show(weekDialog);
    }


    /**
     * 添加闹钟
     */
    private void addVoiceAlarm() {
        if (!ObjectUtils.isEmpty(model)) {
            patchVoiceAlarm();
            return;
        }
        // Empty row text means no day set has been confirmed yet.
        if (TextUtils.isEmpty(repeat.getMenuInfo())) {
            ToastUtils.showShort("请选择星期");
            return;
        }

        // Pads to two digits. Example: hour 7 and minute 5 give "07:05".
        String hour = String.format("%02d", startHours.getCurrentItem());
        String min = String.format("%02d", startMin.getCurrentItem());
        String time = hour + ":" + min;
        ApiManager.addVoiceAlarm(this, DateUtils.getBinaryWeek(repeat.getMenuInfo()), time, 1, new RawResponseHandler() {

            @Override
            public void onSuccess(int i, String rawJsonResponse) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }

            // On failure nothing happens, and the screen stays open with its input.
            @Override
            public void onFailure(int i, String rawJsonResponse) {

            }
        });
    }


    /**
     * 修改闹钟
     */
    private void patchVoiceAlarm() {
        if (TextUtils.isEmpty(repeat.getMenuInfo())) {
            ToastUtils.showShort("请选择星期");
            return;
        }
        String hour = String.format("%02d", startHours.getCurrentItem());
        String min = String.format("%02d", startMin.getCurrentItem());
        String time = hour + ":" + min;
        // The alarm's id and current status are sent unchanged; only the days and time come from
        // this screen.
        ApiManager.patchVoiceAlarm(this, model.id, DateUtils.getBinaryWeek(repeat.getMenuInfo()), time, model.status, new RawResponseHandler() {

            @Override
            public void onSuccess(int i, String rawJsonResponse) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(int i, String rawJsonResponse) {

            }
        });
    }
}
