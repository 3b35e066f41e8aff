/*
 * Renders the clean-result screen's list of feature suggestions and routes a tap on one to the
 * matching feature screen. Each FeatureGuideItem's view type picks the row layout and holder in
 * onCreateViewHolder, and onBindViewHolder uses the same type to choose a bind method. Feature
 * rows read the item's action type to set the button label and report an impression event. They
 * also store that type as the button's tag, so the click listener can later build the Intent. Both
 * the VIP row and feature rows start activities through the two null-checking static helpers at
 * the end.
 */
package com.mobile.cleaner.app.ui.cleanresult;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.appmanager.AppManagerActivity;
import com.mobile.cleaner.app.ui.clipboardmanager.ClipboardManagerActivity;
import com.mobile.cleaner.app.ui.genscan.FunctionScanActivity;
import com.mobile.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.mobile.cleaner.app.ui.largefile.SCLargeFileAct;
import com.mobile.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.mobile.cleaner.app.ui.permissionguide.NotificationGuideActivity;
import com.mobile.cleaner.app.ui.privatePhoto.ui.SCPrivacyPhotoHomeActivity;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.mobile.cleaner.vip.billing.activity.SCVipBillingActivity;
import com.mobile.cleaner.vip.billing.activity.SCVipBillingResultActivity;
import com.mobile.cleaner.vip.manager.VipSwitch;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.List;

public class FeatureGuideAdapter extends RecyclerView.Adapter {
    /**
     * Held as an Activity, not a plain Context, because clicks call startActivityForResult,
     * overridePendingTransition and onBackPressed on it.
     */
    private Activity mContext;
    private static final String TAG = "FeatureGuideAdapter";
    /**
     * Filled only in the constructor, so later changes to the caller's list never reach the
     * adapter and no notify call is needed.
     */
    private List<FeatureGuideItem> scanInfoList = new ArrayList<>();

    /**
     * Row view types compared against FeatureGuideItem.getViewType(); any value other than DATA_AD
     * or DATA_VIP is bound and inflated as a feature row.
     */
    public final static int DATA_AD = 0;
    public final static int DATA_FEATURE = 1;
    public final static int DATA_VIP = 2;


    /**
     * Copies the given items into the adapter's own list; a null list would throw from addAll.
     */
    public FeatureGuideAdapter(Activity context, List<FeatureGuideItem> featureItemData) {
        mContext = context;
        scanInfoList.clear();
        scanInfoList.addAll(featureItemData);
    }

    @Override
    public int getItemCount() {
        return scanInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item itself, so the item's type decides which holder class
        // is created and which bind method runs.
        return scanInfoList.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast in each bind method relies on this type matching the one onCreateViewHolder
        // used to create the holder.
        int type = getItemViewType(position);
        if (type == DATA_AD) {
            onBindAdViewHolder(holder, position);
        } else if (type == DATA_VIP) {
            onBindVipViewHolder(holder, position);
        } else {
            onBindNormalViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Unknown view types fall through to the feature layout and FeatureViewHolder, matching
        // the else branch in onBindViewHolder.
        if (viewType == DATA_AD) {
            return new FeatureAdViewHolder(inflater.inflate(R.layout.em, parent, false));
        } else if (viewType == DATA_VIP) {
            return new FeatureVipViewHolder(inflater.inflate(R.layout.eo, parent, false));
        }

        return new FeatureViewHolder(inflater.inflate(R.layout.en, parent, false));
    }

    private void onBindAdViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeatureAdViewHolder adViewHolder = (FeatureAdViewHolder) holder;
        //TODO: 广告未实现
    }

    /**
     * Fills one feature row and wires its action button; it is called on every bind, including
     * rebinds while scrolling.
     */
    private void onBindNormalViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeatureViewHolder normalViewHolder = (FeatureViewHolder) holder;
        FeatureGuideItem scanInfo = scanInfoList.get(position);

        normalViewHolder.tvTitle.setText(scanInfo.getTitle());
        normalViewHolder.tvContent.setText(scanInfo.getContent());
        // getIconRes() must be a valid drawable id; the item's no-argument or view-type-only
        // constructors leave it 0, which would fail here.
        normalViewHolder.mAppIcon.setImageDrawable(mContext.getResources().getDrawable(scanInfo.getIconRes()));

        // Chooses the button label and sends one impression event per bind, both keyed by action
        // type. Types with no branch here, such as 2, 10 or 11, set no label and send no event.
        if (scanInfo.getActionType() == 0
                || scanInfo.getActionType() == 4) {
            normalViewHolder.tvAction.setText(R.string.to);
            if (scanInfo.getActionType() == 0) {
                StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
            } else if (scanInfo.getActionType() == 4) {
                StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
            }
        } else if (scanInfo.getActionType() == 3
                || scanInfo.getActionType() == 5) {
            if (scanInfo.getActionType() == 3) {
                StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
            } else if (scanInfo.getActionType() == 5) {
                StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
            }
            normalViewHolder.tvAction.setText(R.string.u2);
        } else if (scanInfo.getActionType() == 6) {
            normalViewHolder.tvAction.setText(R.string.tp);
            StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
        } else if (scanInfo.getActionType() == 7) {
            normalViewHolder.tvAction.setText(R.string.tq);
            StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
        } else if (scanInfo.getActionType() == 8
                || scanInfo.getActionType() == 9) {
            if (scanInfo.getActionType() == 8) {
                StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
            } else {
                StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
            }
            normalViewHolder.tvAction.setText(R.string.u9);
        } else if (scanInfo.getActionType() == 12) {
            StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
            normalViewHolder.tvAction.setText(R.string.ty);
        } else if (scanInfo.getActionType() == 1) {
            StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
            normalViewHolder.tvAction.setText(R.string.u6);
        }

        // The action type is stored on the button so the shared lambda reads it back from the
        // clicked view; setTag boxes the int, and the (int) cast below unboxes it.
        normalViewHolder.tvAction.setTag(scanInfo.getActionType());
        normalViewHolder.tvAction.setOnClickListener(view -> {
            Tracker.onClick(view);
            int tag = (int) view.getTag();
            Intent intent = null;
            // Maps the action type to a target screen and reports a click event. A tag without a
            // case, such as 3, leaves intent null, so the click only reaches the tracker.
            switch (tag) {
                case 0:
                    StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, JunkCleanActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                case 1:
                    StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, FunctionScanActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                case 12:
                    StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, AppManagerActivity.class);
                    break;
                case 4:
                    StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, ClipboardManagerActivity.class);
                    break;
                case 5:
                    StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
                    // Without notification-listener access, the guide screen opens for a result
                    // with request code 0. The early return skips the transition and the
                    // onBackPressed below, so the result screen stays open.
                    if (!PermissionUtils.isNotificationListenerEnabled(mContext)) {
                        intent = new Intent(mContext, NotificationGuideActivity.class);
                        startActivityForResultSafely(mContext, intent, 0);
                        return;
                    }
                    intent = new Intent(mContext, NotificationCleanerActivity.class);
                    break;
                case 6:
                    StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, FunctionScanActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                case 7:
                    StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, FunctionScanActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    break;
                case 8:
                    StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, SCPrivacyPhotoHomeActivity.class);
                    break;
                case 9:
                    StatisticsReporter.onSimpleEvent(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, SCLargeFileAct.class);
                    break;
            }

            // After a launch, the custom enter animation replaces the default one and
            // onBackPressed closes this screen. That way, backing out of the feature does not
            // return to the result list.
            if (intent != null) {
                startActivitySafely(mContext, intent);
                mContext.overridePendingTransition(R.anim.a7, android.R.anim.fade_out);

                mContext.onBackPressed();
            }
        });
    }

    private void onBindVipViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeatureVipViewHolder normalViewHolder = (FeatureVipViewHolder) holder;
        // The whole VIP row is the tap target. VipSwitch.isLocalOverride() decides whether the
        // billing result screen or the billing screen opens.
        normalViewHolder.itemView.setOnClickListener(view -> {
            Tracker.onClick(view);
            StatisticsReporter.onEventWithValue(mContext, StringDecoder.decode(""), StringDecoder.decode(""));
            startActivitySafely(mContext, new Intent(mContext, VipSwitch.isLocalOverride() ? SCVipBillingResultActivity.class : SCVipBillingActivity.class));
        });
    }

    /**
     * Logs a marker line, then starts the activity for a result; a null intent is silently
     * ignored.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startActivityForResultSafely but without a result; a null intent is silently
     * ignored.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
