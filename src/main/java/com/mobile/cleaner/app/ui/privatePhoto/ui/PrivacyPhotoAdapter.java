package com.mobile.cleaner.app.ui.privatePhoto.ui;

import android.app.Activity;

import com.mobile.cleaner.app.ui.privatePhoto.MediaFileInfo;

import java.util.List;

/**
 * The vault's grid on the home screen: the photo grid whose item click hands on the whole list shown with the
 * position, for the detail screen to page through.
 */
class PrivacyPhotoAdapter extends PrivatePhotoAdapter {

    interface SelectionListener {
        void onEmptyStateChanged(boolean hasItems);

        void onItemLongClick();

        void onItemClick(List<MediaFileInfo> infos, int position);

        void onSelectionCountChanged(int count);
    }

    PrivacyPhotoAdapter(Activity activity, String category, List<MediaFileInfo> items, List<Integer> selectedPositions,
                        SelectionListener listener, boolean singleChoice) {
        this(activity, category, items, selectedPositions, new Relay(listener), singleChoice);
    }

    private PrivacyPhotoAdapter(Activity activity, String category, List<MediaFileInfo> items,
                                List<Integer> selectedPositions, Relay relay, boolean singleChoice) {
        super(activity, category, items, selectedPositions, relay, singleChoice);
        relay.adapter = this;
    }

    // Hands the grid's events on, the click with the list the grid shows at that time
    private static final class Relay implements PhotoActionListener {
        private final SelectionListener listener;
        private PrivacyPhotoAdapter adapter;

        Relay(SelectionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onItemClick(int position) {
            listener.onItemClick(adapter.getItems(), position);
        }

        @Override
        public void onItemLongClick() {
            listener.onItemLongClick();
        }

        @Override
        public void onSelectionCountChanged(int count) {
            listener.onSelectionCountChanged(count);
        }

        @Override
        public void onEmptyStateChanged(boolean hasItems) {
            listener.onEmptyStateChanged(hasItems);
        }
    }
}
