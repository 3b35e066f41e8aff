package com.mobile.cleaner.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.mobile.cleaner.data.db.model.security.ClipboardData;
import com.mobile.cleaner.data.prefs.AppPreferences;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Records each text put on the clipboard while the clipboard manager is enabled, and loads that history.
 */
public class ClipboardMonitor implements ClipboardManager.OnPrimaryClipChangedListener {

    private static final ClipboardMonitor INSTANCE = new ClipboardMonitor();

    private ClipboardManager clipboardManager;
    private Context context;

    public static ClipboardMonitor getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        if (clipboardManager != null && this.context == context.getApplicationContext()) {
            return;
        }
        this.context = context.getApplicationContext();
        clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(this);
    }

    @Override
    public void onPrimaryClipChanged() {
        if (!AppPreferences.getInstance().isEnabled()) {
            return;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardData data = new ClipboardData();
        data.setCreateTime(System.currentTimeMillis());
        data.setData(text.toString());
        data.save();
    }

    // Newest first
    public List<ClipboardData> loadClipboardHistory() {
        return DataSupport.order("createtime desc").find(ClipboardData.class);
    }
}
