/*
 * Holds the icon, label and checkbox views of one app row, so DAAdapter can bind rows without
 * repeated view lookups.
 */
package com.mobile.cleaner.app.ui.saver;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.mobile.cleaner.android.R;

public class DViewHolder extends RecyclerView.ViewHolder {
    public ImageView appIcon;
    public TextView appName;
    public AppCompatCheckBox checkBox;

    /**
     * Each view is looked up once per inflated row by its layout id.
     */
    public DViewHolder(@NonNull View itemView) {
        super(itemView);
        appIcon = itemView.findViewById(R.id.e4);
        appName = itemView.findViewById(R.id.e5);
        checkBox = itemView.findViewById(R.id.checkbox);
    }
}
