package com.evdenix.baselibrary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdenix.baselibrary.R;

import java.util.List;

/**
 * CommonAdapter that shows one empty row (layout_common_empty) while its list is empty.
 */
public abstract class CommonHasEmptyAdapter<T> extends CommonAdapter<T> {

    public static final int TYPE_EMPTY = -1;

    public CommonHasEmptyAdapter(List<T> list, OnMoreBindDataListener<T> onMoreBindDataListener) {
        super(list, onMoreBindDataListener);
        // Removing the last row leaves the count at 1 (the empty row takes its place), so the
        // empty row is announced as inserted, keeping the RecyclerView's count in step. This
        // observer is registered before any RecyclerView's, so it is told last.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (isEmpty()) notifyItemInserted(0);
            }
        });
    }

    public abstract void onBindEmptyViewHolder(CommonViewHolder holder, int type, int position);

    private boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new CommonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_common_empty, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (isEmpty()) {
            onBindEmptyViewHolder(holder, TYPE_EMPTY, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : mList.size();
    }
}
