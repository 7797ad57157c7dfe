/*
 * Lets the user look up a place by typing and pick it as the fence centre. Text typed into the
 * search box, or the keyboard's search action, sends a point-of-interest query through MapManager.
 * Its result listener refills addressList, which the adapter shows. Tapping a result writes that
 * place's coordinates and title into the static FenceSettingActivity.railReqBean and finishes with
 * RESULT_OK. The place itself is shared through that static field, not carried in the result
 * Intent. The map manager's lifecycle calls are forwarded from this activity's own callbacks.
 */
package com.evdenix.card.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.LogUtils;
import com.evdenix.baselibrary.adapter.CommonAdapter;
import com.evdenix.baselibrary.adapter.CommonHasEmptyAdapter;
import com.evdenix.baselibrary.adapter.CommonViewHolder;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.map.MapManager;
import com.evdenix.baselibrary.utils.TextWatcherListener;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.card.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索
 */
public class FenceSearchActivity extends BaseActivity implements TextView.OnEditorActionListener {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.search)
    ClearEditText search;
    @BindView(R.id.menu)
    RelativeLayout menu;
    @BindView(R.id.list)
    SwipeRecyclerView list;


    /**
     * Passed as the page argument of every poiSearch call; nothing in this class changes it from
     * 0.
     */
    private int pageIndex = 0;
    /**
     * Backing list for the adapter. It is cleared and refilled in place, so the adapter keeps the
     * same list instance and only needs notifyDataSetChanged.
     */
    private List<PoiItem> addressList = new ArrayList<>();
    private CommonHasEmptyAdapter<PoiItem> adapter;
    private MapManager mMapManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_search;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }


    @Override
    protected void initView() {
        initList();
        initMap();
        search.setOnEditorActionListener(this);
    }


    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        adapter = new CommonHasEmptyAdapter<PoiItem>(addressList, new CommonAdapter.OnMoreBindDataListener<PoiItem>() {
            @Override
            public void onBindViewHolder(PoiItem model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setText(R.id.name, model.getTitle());
                // The displayed address joins province, city and snippet with no separator.
                viewHolder.setText(R.id.address, model.getProvinceName() + model.getCityName() + model.getSnippet());
                // The chosen place reaches FenceSettingActivity only through its static
                // railReqBean. That screen re-reads the bean when it gets RESULT_OK for request
                // 999, so these writes must happen before setResult and finish.
                viewHolder.itemView.setOnClickListener(view -> {
                    FenceSettingActivity.railReqBean.lat = model.getLatLonPoint().getLatitude();
                    FenceSettingActivity.railReqBean.lon = model.getLatLonPoint().getLongitude();
                    FenceSettingActivity.railReqBean.address = model.getTitle();
                    setResult(RESULT_OK, new Intent());
                    finish();
                });
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_fence_item;
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }
        }) {
            @Override
            public void onBindEmptyViewHolder(CommonViewHolder emptyViewHolder, int type, int position) {

            }
        };
        list.setAdapter(adapter);
    }


    private void initMap() {
        // The MapView is created in code and is not part of this screen's layout. It is passed in
        // only because MapManager's constructor takes one.
        mMapManager = new MapManager(this, new MapView(this), true);
        // Each result replaces the whole list rather than appending, so results from an earlier
        // query never mix with a newer one.
        mMapManager.setOnPoiResultListener(poiList -> {
            LogUtils.dTag(Constants.Tag, BaseApp.getInstance().mGSon.toJson(poiList));

            addressList.clear();
            addressList.addAll(poiList);
            adapter.notifyDataSetChanged();

        });
        search.addTextChangedListener(new TextWatcherListener(s -> {
            // Blank or whitespace-only text clears the results and sends no query.
            if (TextUtils.isEmpty(search.getText().toString().trim())) {
                addressList.clear();
                adapter.notifyDataSetChanged();
                return;
            }
            // The length check uses the raw changed text, but the query uses the trimmed box text.
            // For example, " a" has length 2 and searches for "a".
            if (s.length() >= 2) {
                mMapManager.poiSearch(pageIndex, 20, search.getText().toString().trim());
            }
        }));
    }


    /**
     * Back and menu both just close the screen without setting a result, so the caller's
     * onActivityResult sees a non-OK code and leaves its state alone.
     */
    @OnClick({R.id.back, R.id.menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.menu:
                finish();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards saved state and each lifecycle step to MapManager so its map view follows this
        // activity's lifecycle.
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
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's search action triggers a query, and it uses the same page and size
        // as the text-change path. Returning false leaves the event to the default handling.
        switch (i) {
            case EditorInfo.IME_ACTION_SEARCH:
                mMapManager.poiSearch(pageIndex, 20, search.getText().toString().trim());
                break;
        }
        return false;
    }
}
