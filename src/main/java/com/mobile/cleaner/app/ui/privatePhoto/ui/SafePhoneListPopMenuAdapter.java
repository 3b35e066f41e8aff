/*
 * Lists folders in a RecyclerView popup. Each row shows the folder's name, taken from
 * FileUtils.getFileName on its path, and the row at folderIdx shows a check icon. A row click is
 * reported to Tracker and then passed to the OnItemClickListener as the row's current adapter
 * position.
 */
package com.mobile.cleaner.app.ui.privatePhoto.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.privatePhoto.FolderInfo;
import com.mobile.cleaner.app.ui.privatePhoto.util.FileUtils;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.List;

public class SafePhoneListPopMenuAdapter extends RecyclerView.Adapter {
    private static final String TAG = StringDecoder.decode("");
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the checked row. No row is checked when the index lies outside the list, for
     * example -1.
     */
    private int folderIdx;
    /**
     * This empty default stays when the constructor returns early. Otherwise it is replaced by the
     * caller's list object itself.
     */
    private List<FolderInfo> list = new ArrayList<>();

    public SafePhoneListPopMenuAdapter(Context context, List<FolderInfo> list, int folderIdx) {
        // With a null context every field keeps its default, which leaves an adapter with no rows.
        if (context == null) {
            return;
        }
        this.mContext = context;
        this.folderIdx = folderIdx;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Reports no rows when the adapter was built without a context.
        if (mContext == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FolderViewHolder folderHolder = (FolderViewHolder)holder;
        String folderName = FileUtils.getFileName(list.get(position).folderPath);
        if(position == folderIdx){
            folderHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            folderHolder.checkIcon.setVisibility(View.GONE);
        }
        folderHolder.folderName.setText(folderName);
        // Reads getAdapterPosition at click time rather than the bound position, so the index
        // follows later inserts or moves. It can be RecyclerView.NO_POSITION while the row is
        // being removed.
        folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onItemClickListener != null) {
                    // The click is dropped when no listener is set.
                    onItemClickListener.onItemClick(folderHolder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates without attaching to the parent, as onCreateViewHolder requires, because
        // RecyclerView adds the view itself.
        View itemView = inflater.inflate(R.layout.ij, parent, false);
        return new SafePhoneListPopMenuAdapter.FolderViewHolder(itemView);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Caches the check icon and the name view so that binding does not search the row each time.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView checkIcon;
        final TextView folderName;

        public FolderViewHolder(View view) {
            super(view);

            checkIcon = view.findViewById(R.id.nr);
            folderName = view.findViewById(R.id.a45);
        }

    }

}
