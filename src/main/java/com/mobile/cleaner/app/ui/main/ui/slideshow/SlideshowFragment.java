/*
 * Fragment that shows one line of text from SlideshowViewModel: onCreateView inflates the layout,
 * fetches the ViewModel and copies each value of its LiveData into the TextView.
 */
package com.mobile.cleaner.app.ui.main.ui.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.smart.mobile.cleaner.android.R;

public class SlideshowFragment extends Fragment {

    private SlideshowViewModel slideshowViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same ViewModel and its text survive configuration
        // changes.
        slideshowViewModel =
                new ViewModelProvider(this).get(SlideshowViewModel.class);
        View root = inflater.inflate(R.layout.eu, container, false);
        final TextView textView = root.findViewById(R.id.a3j);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // and LiveData delivers the current value once the view is started.
        slideshowViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
