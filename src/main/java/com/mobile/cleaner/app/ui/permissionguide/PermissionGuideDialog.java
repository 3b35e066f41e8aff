/*
 * Shows the popup form of the permission guide as a DialogFragment, with an image and two messages
 * chosen by the guide info's guideType. newInstance stores the info in the arguments, and
 * onCreateDialog reads it back, inflates and binds the layout, then fills it. onActivityCreated
 * removes the title and gives the window a transparent background. The enable button, the cancel
 * button and the back key are routed to the Listener set by the host: enable forwards the click,
 * and every dismissal calls Listener.onDismiss.
 */
package com.mobile.cleaner.app.ui.permissionguide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.permissionguide.PermissionGuideInfo;
import com.smart.mobile.cleaner.android.R;

public class PermissionGuideDialog extends DialogFragment {
    public static final String TAG = PermissionGuideDialog.class.getSimpleName();
    @BindView(R.id.a6c)
    TextView tv_msg1;
    @BindView(R.id.a6d)
    TextView tv_msg2;
    @BindView(R.id.q3)
    ImageView iv_top;

    /**
     * Restored from the arguments in onCreateDialog, so it survives fragment recreation; mListener
     * is not saved and stays null until the host sets it again.
     */
    private PermissionGuideInfo mGuideInfo;
    /**
     * Set only when the custom layout is bound in onCreateDialog, and released in onDestroyView.
     */
    private Unbinder unbinder;
    private Listener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mGuideInfo = getArguments().getParcelable((StringDecoder.decode("")));
        }
        AlertDialog.Builder builder = null;
        // Builds the custom dialog only while the host activity and fragment manager are alive;
        // otherwise it falls back to super's plain dialog, with nothing inflated, bound or filled.
        if (getActivity() != null && !getActivity().isFinishing()
                && getFragmentManager() != null && !getFragmentManager().isDestroyed()) {
            builder = new AlertDialog.Builder(getActivity());
            // Inflated with a null parent because AlertDialog.Builder.setView attaches it to the
            // dialog.
            View view = getActivity().getLayoutInflater().inflate(R.layout.ej, null);
            unbinder = ButterKnife.bind(this, view);
            initDialogView();
            builder.setView(view);
        }
        return builder != null ? builder.create() : super.onCreateDialog(savedInstanceState);
    }

    private void initDialogView() {
        if (mGuideInfo != null) {
            // Unlike the page layout, guideType 5 is handled here, reusing type 1's messages with
            // another image; a null info or unlisted type keeps the layout's defaults.
            switch (mGuideInfo.guideType) {
                case 1:
                    iv_top.setImageResource(R.mipmap.bd);
                    tv_msg1.setText(R.string.p1);
                    tv_msg2.setText(R.string.p2);
                    break;
                case 2:
                    iv_top.setImageResource(R.mipmap.bg);
                    tv_msg1.setText(R.string.p7);
                    tv_msg2.setText(R.string.p8);
                    break;
                case 5:
                    iv_top.setImageResource(R.mipmap.bc);
                    tv_msg1.setText(R.string.p1);
                    tv_msg2.setText(R.string.p2);
                    break;
                case 0:
                    iv_top.setImageResource(R.mipmap.bh);
                    tv_msg1.setText(R.string.p9);
                    tv_msg2.setText(R.string.p_);
                    break;
                case 3:
                    iv_top.setImageResource(R.mipmap.be);
                    tv_msg1.setText(R.string.p3);
                    tv_msg2.setText(R.string.p4);
                    break;
                case 4:
                    iv_top.setImageResource(R.mipmap.bf);
                    tv_msg1.setText(R.string.p5);
                    tv_msg2.setText(R.string.p6);
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setCancelable(false) from the host stops back from cancelling, so the key listener
        // dismisses explicitly, which then finishes the host through onDismiss.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                PermissionGuideDialog.this.dismiss();
                return true;
            }
            return false;
        });

        // Returns super's view, since the content was already supplied by the view set in
        // onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Passing the info through arguments, not a field, lets onCreateDialog read it again after the
     * fragment is recreated.
     */
    public static PermissionGuideDialog newInstance(PermissionGuideInfo guideInfo) {
        PermissionGuideDialog dialog = new PermissionGuideDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(StringDecoder.decode(""), guideInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature has to run before super, which can set the dialog's content, and the
        // window's features cannot change once content is installed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when onCreateDialog fell back to super's dialog, because nothing was
        // bound then.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick(View view) {
        dismiss();
    }

    @OnClick(R.id.hd)
    public void onEnableClick(View view) {
        // Without a listener the enable button does nothing.
        if (mListener != null) {
            mListener.onDialogEnableClick(view);
        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached on every dismissal path, including the cancel button and the back key, so the
        // host can close itself.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    /**
     * Host callbacks; PermissionGuideActivity implements both and sets itself before showing the
     * dialog.
     */
    public interface Listener {
        void onDialogEnableClick(View view);

        void onDismiss();
    }
}
