/*
 * Shows clipboard entries as rows with a check box, the text and a formatted creation time, and
 * keeps a boolean array of selection flags with one slot per entry. Tapping a row passes its
 * position to the listener; tapping the check box flips that slot and passes the whole array.
 * setData and setSelectAll rebuild the rows. deleteSelectData deletes each entry whose flag is
 * true and leaves the list for the caller to reload.
 */
package com.mobile.cleaner.app.ui.clipboardmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.db.model.security.ClipboardData;
import com.smart.mobile.cleaner.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClipboardManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ClipboardData> mClipDataList;
    private ClipboardItemListener mListener;
    /**
     * Its length is the list size at the time the list was set; setData replaces it with a new
     * all-false array.
     */
    private boolean[] mSelectArr;

    public ClipboardManagerAdapter(final Context context, final List<ClipboardData> clipDataList, ClipboardItemListener listener) {
        mContext = context;
        mClipDataList = clipDataList;
        mSelectArr = new boolean[clipDataList.size()];
        mListener = listener;
    }

    private void setSelectStatus(final ClipboardDataHolder holder, boolean selectStatus) {
        holder.iv_select.setChecked(selectStatus);
    }

    public void deleteSelectData() {
        // Deletes only the stored records and leaves the list and the flags unchanged, so the rows
        // still show until new data is set.
        for (int it = 0; it < mSelectArr.length; ++it)
            if (mSelectArr[it]) mClipDataList.get(it).delete();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return null != mClipDataList ? mClipDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClipboardDataHolder viewHolder = (ClipboardDataHolder) holder;

        // The check box state is set from the array on every bind, because a recycled holder still
        // shows the state of the row it held before.
        setSelectStatus(viewHolder, mSelectArr[position]);

        String clipData = mClipDataList.get(position).getData();
        viewHolder.tv_clipText.setText(clipData);
        viewHolder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (null != mListener) {
                mListener.onContentClick(position);
            }
        });

        // The creation time is passed to Date as milliseconds and formatted with the pattern
        // returned by StringDecoder.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        String time = dateFormat.format(new Date(mClipDataList.get(position).getCreateTime()));
        viewHolder.tv_time.setText(time);
        viewHolder.iv_select.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The array is updated before the box and the listener, so onItemSelectChanged sees
            // the new flag.
            mSelectArr[position] = !mSelectArr[position];
            setSelectStatus(viewHolder, mSelectArr[position]);
            if (null != mListener) {
                mListener.onItemSelectChanged(mSelectArr);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ClipboardDataHolder(layoutInflater.inflate(R.layout.fa, parent, false));
    }

    public void setData(final List<ClipboardData> clipDataList) {
        mClipDataList = clipDataList;
        mSelectArr = new boolean[clipDataList.size()];
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean isSelectAll) {
        for (int it = 0; it < mSelectArr.length; ++it)
            mSelectArr[it] = isSelectAll;
        // notifyDataSetChanged rebinds all rows so each box shows the new flag.
        notifyDataSetChanged();
        if (null != mListener) {
            mListener.onItemSelectChanged(mSelectArr);
        }
    }

    public interface ClipboardItemListener {
        void onItemSelectChanged(boolean[] selectArr);

        void onContentClick(int position);
    }
}
