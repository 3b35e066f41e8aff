/*
 * Holds the slideshow text in LiveData, set once at construction, and getText exposes it read-only
 * so only this class can change it.
 */
package com.mobile.cleaner.app.ui.main.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mobile.cleaner.StringDecoder;

public class SlideshowViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue(StringDecoder.decode(""));
    }

    public LiveData<String> getText() {
        return mText;
    }
}
