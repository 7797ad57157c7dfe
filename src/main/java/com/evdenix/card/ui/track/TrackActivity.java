/*
 * Draws one day's movement track of the current device on a map and can replay it with a marker
 * that slides along the route. initMap requests today's track at once, and the date picker in the
 * title menu requests any other day through track. Each reply goes to setData, which clears the
 * map, draws the polyline, fits the camera and builds a new SmoothMoveMarker. The play button
 * starts and stops that marker, and the speed picker sets its total duration. The playCheck state
 * ties these together: it is cleared when the marker reaches the end, and while it is checked the
 * speed cannot be changed.
 */
package com.evdenix.card.ui.track;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.TrackBean;
import com.evdenix.baselibrary.map.MapManager;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrackActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.startAddress)
    TextView startAddress;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endAddress)
    TextView endAddress;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.infoLayout)
    LinearLayout infoLayout;
    @BindView(R.id.mapType)
    TextView mapType;
    @BindView(R.id.play)
    LinearLayout play;
    @BindView(R.id.multiple)
    TextView multiple;
    @BindView(R.id.naviStart)
    ImageView naviStart;
    @BindView(R.id.naviEnd)
    ImageView naviEnd;
    @BindView(R.id.playCheck)
    CheckedTextView playCheck;

    /**
     * Created anew by each setData that has at least two points, and null until then. The play and
     * speed handlers check for null so that nothing runs before a track has been drawn.
     */
    private SmoothMoveMarker smoothMarker;
    /**
     * Rebuilt from the response on every setData. One element is later replaced so that the marker
     * path starts at the first point.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * Labels from R.array.txt_track, filled in initView. The speed picker shows them, and the
     * picked index also selects the duration in initMultiple.
     */
    private List<String> trackPlay = new ArrayList<>();
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;

    /**
     * Replay duration that is kept across tracks, so a newly loaded day replays at the last chosen
     * speed. The starting value 25 is the same as speed option 1.
     */
    private int duration = 25;
    private MapManager mMapManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track;
    }

    @Override
    protected void initView() {

        title.setTitle("ta的轨迹");
        title.setMenuRes(R.drawable.img_track_date);
        title.setOnMenuViewListener(() -> initDate());

        initMap();

        // 轨迹回放类型
        String[] trackType = getResources().getStringArray(R.array.txt_track);
        // Cleared first so that running initView again cannot add the labels twice.
        trackPlay.clear();
        for (String s : trackType) {
            trackPlay.add(s);
        }
    }

    private void initMap() {
        // Turns off clicks on the map view, so the map only shows the track and the marker.
        map.setClickable(false);

        mMapManager = new MapManager(this, map, false);
        mMapManager.onCreate(savedInstanceState);

        // Loads today's track as soon as the map exists, so the screen opens with today's data.
        track(new Date());
    }

    /**
     * 在地图上添加一条轨迹
     */
    private void addTrackPolyline(List<LatLng> list) {
        // Draws the route as a textured polyline 10 wide, with useGradient enabled, joining every
        // point in list order.
        map.getMap().addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.img_track_dot))
                .addAll(list)
                .useGradient(true)
                .width(10));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapManager.onDestroy();
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    /**
     * One handler for three views, told apart by view id. The binding class forwards clicks from
     * each of them here.
     */
    @OnClick({R.id.mapType, R.id.multiple, R.id.play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mapType:
                // Toggles the current map type between 1 and 2, saves the choice through UserData,
                // then calls MapManager.setMapType.
                int type = map.getMap().getMapType() == 1 ? 2 : 1;
                UserData.setMapType(type);
                mMapManager.setMapType();
                break;
            case R.id.multiple:
                // The speed can only be changed while the replay is stopped.
                if (playCheck.isChecked()) {
                    ToastUtils.showShort("请先暂停");
                } else {
                    initMultiple();
                }
                break;
            case R.id.play:
                // As with the speed, there is nothing to play until a track is drawn.
                if (smoothMarker == null) {
                    ToastUtils.showShort("当前无轨迹");
                    break;
                }
                // playCheck's checked state records whether the replay is running. It is flipped
                // first, and the new value then decides whether to start or stop the marker.
                playCheck.setChecked(!playCheck.isChecked());
                if (playCheck.isChecked()) {
                    smoothMarker.startSmoothMove();
                } else {
                    smoothMarker.stopMove();
                }
                break;
        }
    }

    /**
     * Failure hides the info panel but leaves whatever is already drawn on the map. Success hands
     * the whole response to setData.
     */
    private void track(Date date) {
        ApiManager.getTrack(TrackActivity.this, date, new GsonResponseHandler<TrackBean>() {
            @Override
            public void onFailure(int statusCode, String result) {
                infoLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, TrackBean bean) {
                setData(bean);
            }
        });
    }

    private void setData(TrackBean bean) {
        // The old polyline and markers are removed before anything is checked, so a day without a
        // track leaves an empty map.
        map.getMap().clear();
        points.clear();
        for (TrackBean.LocationsBean locationsBean : bean.locations) {
            points.add(new LatLng(locationsBean.lat, locationsBean.lon));
        }

        // A route needs at least two points. For example, a day with one location hides the info
        // panel, shows a toast and returns before anything is drawn.
        infoLayout.setVisibility(points.size() < 2 ? View.GONE : View.VISIBLE);
        if (points.size() < 2) {
            ToastUtils.showShort("当天没有轨迹记录");
            return;
        }

        startAddress.setText(bean.locations.get(0).address);
        // The timestamp is multiplied by 1000 before TimeUtils.millis2String formats it, so a
        // value of 60 becomes 60000. The long literal keeps this multiplication in long
        // arithmetic.
        startTime.setText(TimeUtils.millis2String(bean.locations.get(0).timestamp * 1000l));
        endAddress.setText(bean.locations.get(bean.locations.size() - 1).address);
        endTime.setText(TimeUtils.millis2String(bean.locations.get(bean.locations.size() - 1).timestamp * 1000l));

        addTrackPolyline(points);

        // 缩放地图
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LatLng point : points) boundsBuilder.include(point);
        LatLngBounds bounds = boundsBuilder.build();
        // Fits every point into view with 50 padding. The animation that follows near the end of
        // this method then moves the camera to the first point instead.
        map.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

        smoothMarker = new SmoothMoveMarker(map.getMap());

        View view = View.inflate(TrackActivity.this, R.layout.layout_marker, null);
        ImageView marker = view.findViewById(R.id.marker);
        // The avatar loads asynchronously, so the marker's icon is set only when Glide finishes.
        // Success crops it to a circle, and failure uses the default head image. In both cases the
        // inflated marker layout is drawn to a bitmap that becomes the SmoothMoveMarker's
        // descriptor.
        Glide.with(TrackActivity.this)
                .load(UserData.getDeviceData().avator)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        marker.setImageDrawable(resource);
                        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromBitmap(ConvertUtils.view2Bitmap(view)));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        marker.setImageDrawable(getResources().getDrawable(R.drawable.img_head_default));
                        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromBitmap(ConvertUtils.view2Bitmap(view)));
                    }
                });

        // 设置轨迹回放
        LatLng drivePoint = points.get(0);
        // The camera moves to the start point at zoom 17 with no tilt or bearing, over 500 ms. The
        // callbacks below only log whether the move finished or was cancelled.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(drivePoint, 17f, 0f, 0f));
        map.getMap().animateCamera(mCameraUpdate, 500, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                LogUtils.i("AMap Finish");
            }

            @Override
            public void onCancel() {
                LogUtils.i("AMap Cancel");
            }
        });
        // Finds the point in points nearest to drivePoint and replaces it with drivePoint itself,
        // so that the path handed to the marker contains that exact start point.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        smoothMarker.setPoints(points);
        // Applies the stored speed, so a track loaded after a speed change keeps that speed.
        smoothMarker.setTotalDuration(duration);

        smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(final double distance) {
                // The update is run on the UI thread before it touches playCheck. A remaining
                // distance of 0 means the marker has reached the end, so the play state is cleared
                // and the next press starts the replay again.
                runOnUiThread(() -> {
                    if (distance == 0) {
                        playCheck.setChecked(false);
                    }
                });
            }
        });
        // Clicks on the moving marker are turned off.
        smoothMarker.getMarker().setClickable(false);
    }

    /**
     * 时间选择器
     */
    private void initDate() {
        //时间选择器
        if (pvTime == null) {
            // The picker runs from a fixed start year up to now. The picker is built once and
            // kept, so later menu taps reuse it.
            Calendar startDate = Calendar.getInstance();
            startDate.set(1990, 0, 1);
            Calendar endDate = Calendar.getInstance();

            //时间选择器
            Calendar selectedDate = Calendar.getInstance();
            // Because both dates come from Calendar.getInstance, this test is true and the picker
            // starts on today's date.
            if (startDate.before(selectedDate) || endDate.after(selectedDate)) {
                //重新设置当前时间
                selectedDate.setTime(new Date());
            } else {
                selectedDate.set(2021, 0, 1);
            }
            pvTime = new TimePickerBuilder(TrackActivity.this, (date, v) -> {
                // Picking a date fetches and draws that day's track through track and setData.
                track(date);
            })
                    //年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .setItemVisibleCount(5)
                    .setTitleSize(14)
                    .setContentTextSize(16)
                    .setSubCalSize(14)
                    .setLineSpacingMultiplier(3.0f)
                    .isAlphaGradient(true)
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setCancelColor(getResources().getColor(R.color.c1a1a1a))
                    .setSubmitColor(getResources().getColor(R.color.green))
                    .setTitleColor(getResources().getColor(R.color.c1a1a1a))
                    .setTitleText("日期选择")
                    .build();

            //dialog模式下，设置dialog的布局和动画
            Dialog mDialog = pvTime.getDialog();
            // When the picker is in dialog mode, the container spans the full width at the bottom,
            // and the window uses a slide animation and 0.3 dimming.
            if (mDialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.3f);
                }
            }
        }
        pvTime.show();
    }

    /**
     * Opens the speed picker. It needs a drawn track because the chosen speed goes straight to
     * smoothMarker.
     */
    private void initMultiple() {
        if (smoothMarker == null) {
            ToastUtils.showShort("当前无轨迹");
            return;
        }

        if (pvOptions == null) {
            //条件选择器
            pvOptions = new OptionsPickerBuilder(TrackActivity.this, (options1, option2, option3, v) -> {
                //返回的分别是三个级别的选中位置
                multiple.setText(trackPlay.get(options1));
                switch (options1) {
                    case 0:
                        duration = 50;
                        smoothMarker.setTotalDuration(50);
                        break;
                    case 1:
                        duration = 25;
                        smoothMarker.setTotalDuration(25);
                        break;
                    case 2:
                        duration = 10;
                        smoothMarker.setTotalDuration(10);
                        break;
                    case 3:
                        duration = 5;
                        smoothMarker.setTotalDuration(5);
                        break;
                }
            })
                    .setTitleText("倍数播放")
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setCancelColor(getResources().getColor(R.color.c1a1a1a))
                    .setSubmitColor(getResources().getColor(R.color.green))
                    .setTitleColor(getResources().getColor(R.color.c1a1a1a))
                    .setDividerColor(getResources().getColor(R.color.cf2f2f2))
                    .setTextColorCenter(getResources().getColor(R.color.c1a1a1a))
                    .setItemVisibleCount(5)
                    .setTitleSize(14)
                    .setContentTextSize(16)
                    .setSubCalSize(14)
                    .setLineSpacingMultiplier(3.0f)
                    .build();

            // Only one column of labels is used, so option2 and option3 in the callback are not
            // read.
            pvOptions.setPicker(trackPlay);//一级选择器
        }

        pvOptions.show();
    }
}
