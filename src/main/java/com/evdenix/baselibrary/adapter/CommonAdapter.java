/*
 * RecyclerView adapter whose rows a listener both inflates and binds. getItemViewType picks each
 * row's type, from the listener when it also gives types. onCreateViewHolder inflates the
 * listener's layout for that type, and onBindViewHolder hands the item, holder, type and position
 * back to the listener.
 */
package com.evdenix.baselibrary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用列表适配器: 布局与绑定交给 OnBindDataListener; 多种条目时传 OnMoreBindDataListener
 * The adapter keeps the caller's list itself: change that list in place, then notify.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * This is the caller's list; it may be null, and getItemCount then reports 0 rows.
     */
    protected final List<T> mList;
    protected final OnBindDataListener<T> mOnBindDataListener;

    public CommonAdapter(List<T> list, OnBindDataListener<T> onBindDataListener) {
        this.mList = list;
        this.mOnBindDataListener = onBindDataListener;
    }

    /**
     * 0 for every row, unless the listener is an OnMoreBindDataListener.
     */
    @Override
    public int getItemViewType(int position) {
        if (mOnBindDataListener instanceof OnMoreBindDataListener) {
            return ((OnMoreBindDataListener<T>) mOnBindDataListener).getItemType(position);
        }
        return 0;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent only
        // supplies the layout params.
        return new CommonViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(mOnBindDataListener.getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // The type is worked out again here so the listener binds with the same type the holder
        // was created for.
        mOnBindDataListener.onBindViewHolder(mList.get(position), holder, getItemViewType(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnBindDataListener<T> {
        void onBindViewHolder(T model, CommonViewHolder viewHolder, int type, int position);

        int getLayoutId(int type);
    }

    public interface OnMoreBindDataListener<T> extends OnBindDataListener<T> {
        int getItemType(int position);
    }
}
