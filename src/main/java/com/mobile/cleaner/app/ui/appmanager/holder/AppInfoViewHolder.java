/*
 * Holds the views of one app row in a RecyclerView, along with the AppEntry shown in that row. The
 * constructor has ButterKnife fill the annotated view fields from the row view. updateSizeText
 * later writes the size column from the entry.
 */
package com.mobile.cleaner.app.ui.appmanager.holder;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.cleaner.app.ui.appmanager.data.AppEntry;
import com.smart.mobile.cleaner.android.R;

public class AppInfoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ea)
    public ImageView mAppIcon;
    @BindView(R.id.eh)
    public TextView mTitle;
    @BindView(R.id.e_)
    public TextView mDate;
    @BindView(R.id.eo)
    public TextView mSize;
    @BindView(R.id.us)
    public ProgressBar mProgressBar;
    @BindView(R.id.en)
    public AppCompatCheckBox checkBox;
    public AppEntry entry;

    public AppInfoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The entry field must be assigned before this call, because it is read without a null check.
     * The version name takes priority. The invalid-size text is used only when there is no version
     * name and sizeBytes is -1; otherwise mSize keeps its current text.
     */
    public void updateSizeText(CharSequence invalidSizeStr) {
        final AppEntry entry = this.entry;
        if (entry.versionName != null) {
            final SpannableString versionName = new SpannableString(entry.versionName);
            mSize.setText(versionName);
        } else if (entry.sizeBytes == -1){
            mSize.setText(invalidSizeStr);
        }
    }
}
