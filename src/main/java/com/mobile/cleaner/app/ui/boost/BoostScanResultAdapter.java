/*
 * The adapter keeps the caller's list itself, so changes made through getRunningApps show up after
 * a notify call. Every insertion or tap recomputes the totals in notifyMemorySum and sends them to
 * the listener: all apps, checked apps and the checked memory in bytes. A tap flips
 * RunningAppInfo.selected directly, so the checked state lives in the data, not in the views.
 */
package com.mobile.cleaner.app.ui.boost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.cleaner.data.memorymodel.RunningAppInfo;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;

/**
 * The running apps found by the boost scan, newest first, each with a check box; it reports the count and the
 * memory of the checked ones.
 */
public class BoostScanResultAdapter extends RecyclerView.Adapter<BoostScanResultAdapter.AppHolder> {

    private final ArrayList<RunningAppInfo> runningApps;
    private OnMemorySumChangedListener listener;

    public BoostScanResultAdapter(ArrayList<RunningAppInfo> runningApps, OnMemorySumChangedListener listener) {
        this.runningApps = runningApps;
        this.listener = listener;
        // Totals are reported at once, so the listener sees the starting selection before any tap.
        notifyMemorySum();
    }

    public void addRunningApp(RunningAppInfo info) {
        // Inserted at 0 so the newest app is on top; notifyItemInserted updates only that row.
        runningApps.add(0, info);
        notifyItemInserted(0);
        notifyMemorySum();
    }

    public ArrayList<RunningAppInfo> getRunningApps() {
        return runningApps;
    }

    /**
     * This replaces the listener that receives the totals, but sends nothing until the next
     * change.
     */
    public void setOnCandidatesChangedListener(OnMemorySumChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return runningApps.size();
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        RunningAppInfo info = runningApps.get(position);
        info.loadIcon(holder.icon);
        holder.label.setText(info.appName);
        // Set from the data on every bind, because a recycled row keeps the previous app's check
        // state.
        holder.checkBox.setChecked(info.selected);
        // The click changes the data and the box together, then recomputes the totals; the row is
        // not rebound.
        holder.itemView.setOnClickListener(v -> {
            info.selected = !info.selected;
            holder.checkBox.setChecked(info.selected);
            notifyMemorySum();
        });
    }

    private void notifyMemorySum() {
        if (listener == null) {
            return;
        }
        int candidates = 0;
        long memSum = 0;
        for (RunningAppInfo info : runningApps) {
            if (info.selected) {
                candidates++;
                // memory is multiplied by 1024, so 2048 adds 2,097,152 to the sum. The long
                // literal keeps the product from overflowing an int.
                memSum += info.memory * 1024L;
            }
        }
        listener.onMemorySumChanged(runningApps.size(), candidates, memSum);
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final CheckBox checkBox;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ea);
            label = itemView.findViewById(R.id.eh);
            checkBox = itemView.findViewById(R.id.id);
        }
    }

    public interface OnMemorySumChangedListener {
        void onMemorySumChanged(int appsCount, int candidateCount, long candidateMemSum);
    }
}
