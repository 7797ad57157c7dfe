/*
 * Screen for adding or editing one time range with a weekday repeat mask, sent to the server
 * through ApiManager. initView reads an optional DisturbSettingBean.DisturbBansBean from the
 * launching Intent, sets up the four hour and minute wheels, and pre-selects them from that bean
 * when one is present. Tapping the repeat row opens a reusable dialog whose checked rows become a
 * 0/1 string, shown in readable form as the repeat label. The title's menu button then formats the
 * wheel positions as HH:mm and calls addDisturbBan or patchDisturbBan, finishing with RESULT_OK on
 * success.
 */
package com.evdenix.card.ui.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.blankj.utilcode.util.LogUtils;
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
import com.evdenix.baselibrary.httpBean.device.DisturbSettingBean;
import com.evdenix.baselibrary.utils.DateUtils;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddDisturbActivity extends BaseActivity {

    /**
     * Intent extra key under which a caller passes the existing entry to edit; it is absent when a
     * new entry is being added.
     */
    public static String DISTURB_EXT = "DISTURB_EXT";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.startHours)
    WheelView startHours;
    @BindView(R.id.startMin)
    WheelView startMin;
    @BindView(R.id.endHours)
    WheelView endHours;
    @BindView(R.id.endMin)
    WheelView endMin;
    @BindView(R.id.repeat)
    MenuView repeat;

    private DisturbSettingBean.DisturbBansBean model;

    private CommonAdapter<WeekBean> adapter;
    private DialogView weekDialog;
    /**
     * One entry per string in R.array.week_repeat, in array order. That order fixes which
     * character of the 0/1 mask each row maps to, both when model.week is read and when the dialog
     * builds a new mask.
     */
    private List<WeekBean> weekList = new ArrayList<>();
    /**
     * Mask built by the dialog's confirm button: with the first and third rows checked in a
     * seven-row list it is "1010000". The save methods read the mask back from the repeat label
     * instead of from this field.
     */
    private String week;

    @Override
    protected void initView() {
        // A null model means add mode. A non-null model selects patchDisturb() in saveDisturb() and
        // pre-fills the wheels in setData().
        model = getIntent().getParcelableExtra(DISTURB_EXT);

        title.setWhiteStyle(false);
        title.setTitle("添加上课禁用时段");
        title.setMenuText("保存");
        title.setOnMenuViewListener(this::saveDisturb);

        // Rows start unchecked and setData then marks them from the edited entry, so setData must
        // run after this loop.
        String[] weekStr = StringUtils.getStringArray(R.array.week_repeat);

        for (String str : weekStr) {
            WeekBean week = new WeekBean();
            week.weekStr = str;
            week.isCheck = false;
            weekList.add(week);
        }
        showtimepicker();
        setData();
    }

        /**
         * Each wheel's item index equals its value because the adapters start at 0. This lets
         * setData select an item with a parsed number, and lets the save methods use
         * getCurrentItem directly as the hour or minute.
         */
        private void showtimepicker() {
            startHours.setAdapter(new NumericWheelAdapter(0, 23));
            startHours.setLabel("时");
            startMin.setAdapter(new NumericWheelAdapter(0, 59));
            startMin.setLabel("分");
            endHours.setAdapter(new NumericWheelAdapter(0, 23));
            endHours.setLabel("时");
            endMin.setAdapter(new NumericWheelAdapter(0, 59));
            endMin.setLabel("分");

            setWheelStyle(startHours);
            setWheelStyle(startMin);
            setWheelStyle(endHours);
            setWheelStyle(endMin);
        }

        private void setData() {
        if (ObjectUtils.isEmpty(model)) {
            return;
        }

        // Times are expected as "H:mm" text: "08:30" gives hour 8 and minute 30, which selects
        // items 8 and 30.
        String[] timeList = model.starttime.split(":");
        int hour = Integer.parseInt(timeList[0]);
        int minute = Integer.parseInt(timeList[1]);

        startHours.setCurrentItem(hour);
        startMin.setCurrentItem(minute);

        String[] timeListEnd = model.endedtime.split(":");
        int hourE = Integer.parseInt(timeListEnd[0]);
        int minuteE = Integer.parseInt(timeListEnd[1]);

        endHours.setCurrentItem(hourE);
        endMin.setCurrentItem(minuteE);

        repeat.setMenuInfo(DateUtils.getFormatWeekWithoutLF(model.week));

        // Splitting on the empty string yields one character per element. For example, "1100000"
        // marks the first two rows checked and the rest unchecked.
        String[] weeks = model.week.split("");
        for (int i = 0; i < weekList.size(); i++) {
            LogUtils.dTag("Tester", weeks[i]);
            weekList.get(i).isCheck = TextUtils.equals("1", weeks[i]);
        }
    }

        /**
         * Shows three rows with the selected one in black, and stops at 0 and at 23 or 59 instead
         * of wrapping around.
         */
        private void setWheelStyle(WheelView wheelView) {
            wheelView.setItemsVisibleCount(3);
            wheelView.setCyclic(false);
            wheelView.setTextSize(24);
            wheelView.setTextColorOut(getResources().getColor(R.color.cCCCCCC));
            wheelView.setTextColorCenter(getResources().getColor(R.color.black));
            wheelView.setLineSpacingMultiplier(2.5f);
        }

        @Override
        protected int getLayoutId() {
        return R.layout.activity_add_disturb;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @OnClick(R.id.repeat)
    public void onViewClicked() {
        weekDialog();
    }

    /**
     * The dialog and its adapter are built on first use only and reused afterwards. Checks that
     * are toggled and then cancelled therefore stay in weekList and show again when the dialog is
     * reopened.
     */
    private void weekDialog() {
        if (weekDialog == null) {
            weekDialog = DialogManager.getInstance().initView(this, R.layout.dialog_week, Gravity.CENTER);

            SwipeRecyclerView mList = weekDialog.findViewById(R.id.list);

            weekDialog.findViewById(R.id.mBtnCancel).setOnClickListener(v -> {
                DialogManager.getInstance().hide(weekDialog);
            });
            weekDialog.findViewById(R.id.mBtnConfirm).setOnClickListener(v -> {
                // Concatenates one digit per row, in weekList order.
                StringBuilder sb = new StringBuilder();
                for (WeekBean week : weekList) {
                    sb.append(week.isCheck ? 1 : 0);
                }

                week = sb.toString();

                // Seven zeros means nothing was checked in the seven-row list, so the dialog stays
                // open and shows a prompt.
                if (TextUtils.equals(week, "0000000")) {
                    ToastUtils.showShort("请选择星期");
                    return;
                }

                DialogManager.getInstance().hide(weekDialog);
                // The label is the human-readable form of the mask; saving converts it back with
                // getBinaryWeek.
                repeat.setMenuInfo(DateUtils.getFormatWeekWithoutLF(week));
            });
            mList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CommonAdapter<>(weekList, new CommonAdapter.OnBindDataListener<WeekBean>(){

                @Override
                public void onBindViewHolder(WeekBean model, CommonViewHolder holder, int type, int position) {
                    holder.setText(R.id.week, model.weekStr);
                    ((ImageView) holder.getView(R.id.check)).setImageResource(model.isCheck ? R.drawable.img_tick : android.R.color.transparent );
                    holder.itemView.setOnClickListener(v -> {
                        // Toggles the shared WeekBean so the confirm button sees the change, then
                        // rebinds only that row to update its tick image.
                        weekList.get(position).isCheck = !model.isCheck;
                        adapter.notifyItemChanged(position);
                    });
                }

                @Override
                public int getLayoutId(int type) {
                    return R.layout.layout_week_item;
                }
            });
            mList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        DialogManager.getInstance().show(weekDialog);
    }

    private class WeekBean {
        String weekStr;
        boolean isCheck;
    }

    /**
     * In edit mode the whole flow moves to patchDisturb; otherwise an empty repeat label blocks
     * the request.
     */
    private void saveDisturb() {
        if (!ObjectUtils.isEmpty(model)) {
            patchDisturb();
            return;
        }

        if (TextUtils.isEmpty(repeat.getMenuInfo())) {
            ToastUtils.showShort("请选择星期");
            return;
        }

        // %02d pads each value to two digits, so wheels at 7 and 5 give "07:05".
        String start = String.format("%02d", startHours.getCurrentItem()) + ":" + String.format("%02d", startMin.getCurrentItem());
        String end = String.format("%02d", endHours.getCurrentItem()) + ":" + String.format("%02d", endMin.getCurrentItem());

        // New entries are sent with status 1. On success the caller gets RESULT_OK, so it can
        // reload.
        ApiManager.addDisturbBan(this, DateUtils.getBinaryWeek(repeat.getMenuInfo()), start, end, 1, new RawResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    private void patchDisturb() {
        if (TextUtils.isEmpty(repeat.getMenuInfo())) {
            ToastUtils.showShort("请选择星期");
            return;
        }

        String start = String.format("%02d", startHours.getCurrentItem()) + ":" + String.format("%02d", startMin.getCurrentItem());
        String end = String.format("%02d", endHours.getCurrentItem()) + ":" + String.format("%02d", endMin.getCurrentItem());

        // Edits keep the entry's id and its current status, changing only the mask and the times.
        ApiManager.patchDisturbBan(this, model.id, DateUtils.getBinaryWeek(repeat.getMenuInfo()), start, end, model.status, new RawResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
}
