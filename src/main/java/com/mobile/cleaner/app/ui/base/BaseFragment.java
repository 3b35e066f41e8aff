package com.mobile.cleaner.app.ui.base;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;

    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        if (mUnbinder != null)
            mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Called to set the unbinder, which will be unbinded in onDestroy()
     * @param unbinder unbinder to set
     */
    public void setUnbinder(Unbinder unbinder) {
        mUnbinder = unbinder;
    }
}
