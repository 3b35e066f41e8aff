/*
 * Backs a checkable grid of app power-usage entries. Every entry starts selected, and a click
 * toggles a boolean array kept parallel to the list. After each toggle a listener receives the new
 * selected count. That selection drives both the saved-minutes estimate and getSelectedSipper.
 */
package com.mobile.cleaner.app.ui.saver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.List;

public class DAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = StringDecoder.decode("");

    private List<AppPowerUsage> sippers;
    /**
     * Kept parallel to sippers by index and sized once in the constructor, so the list must keep
     * its length afterwards.
     */
    private boolean[] selectStates;
    private SelectionListener selectionChanged;

    public DAAdapter(List<AppPowerUsage> sippers) {
        this.sippers = sippers;
        selectStates = new boolean[sippers.size()];
        for(int i = 0; i < sippers.size(); i ++) {
            selectStates[i] = true;
        }
    }

    /**
     * 估算预计可节省的分钟数。
     */
    public int getEstimateSavedMins() {
        double r = 0d;
        for (int i = 0; i < sippers.size(); i++) {
            if (selectStates[i]) {
                // 每 1 个单位的耗电占比按 3.6 分钟估算
                r += sippers.get(i).getPercent() * 0.01f * 360;
            }
        }

        // The value is truncated to int with a floor of 1, so an empty selection, or shares that
        // sum below one minute, still report 1.
        return Math.max(1, (int) r);
    }

    @Override public int getItemCount() {
        return sippers.size();
    }

    public List<AppPowerUsage> getSelectedSipper() {
        List<AppPowerUsage> result = new ArrayList<>();

        for (int i = 0; i < sippers.size(); i++) {
            if (selectStates[i]) {
                result.add(sippers.get(i));
            }
        }

        return result;
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DViewHolder viewHolder = (DViewHolder)holder;
        AppPowerUsage ranningAppInfo = sippers.get(position);
        viewHolder.appIcon.setImageDrawable(ranningAppInfo.getIcon());
        viewHolder.appName.setText(ranningAppInfo.getLabel());
        viewHolder.checkBox.setChecked(selectStates[position]);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Tracker.onClick(v);
                viewHolder.checkBox.toggle();
                // The position captured at bind time indexes selectStates; copying the checkbox's
                // new state back means a rebind shows it.
                selectStates[position] = viewHolder.checkBox.isChecked();
                if(selectionChanged != null) {
                    int n = 0;
                    // Recounts every true flag on each click instead of keeping a running total.
                    for (int i = 0; i < selectStates.length; i ++) {
                        if(selectStates[i]) {
                            n++;
                        }
                    }
                    selectionChanged.onCountChanged(n);
                }
            }
        });
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater
                .inflate(R.layout.fc, parent, false);
        return new DViewHolder(view);


    }

    public interface SelectionListener {
        void onCountChanged(int selected);
    }

    public void setOnSelectionChanged(SelectionListener listener) {
        selectionChanged = listener;
        // Reports the full entry count immediately, which matches the all-selected starting state.
        listener.onCountChanged(selectStates.length);
    }
}
