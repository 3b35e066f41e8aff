/*
 * Provides the orderings used to sort AppEntry lists, plus a filter over ApplicationInfo. Each
 * comparator ranks entries by one key and breaks ties with a locale-aware Collator on the label,
 * so entries with equal keys fall into alphabetical order. BY_TYPE_THEN_NAME puts enabled,
 * installed apps first. The numeric comparators sort in descending order, so the newest, largest
 * or highest-versioned entry comes first. SYSTEM_FILTER keeps user apps and updated system apps.
 */
package com.mobile.cleaner.app.ui.appmanager.data;

import android.content.pm.ApplicationInfo;

import com.mobile.cleaner.app.ui.appmanager.interfaces.AppFilter;

import java.text.Collator;
import java.util.Comparator;

public class AppComparators {

    public static final Comparator<AppEntry> BY_TYPE_THEN_NAME = new Comparator<AppEntry>() {
        // Collator.getInstance() takes the default locale when the class is first loaded, and
        // these final comparators keep that collator afterwards.
        private final Collator collator = Collator.getInstance();

        public int compare(AppEntry lhs, AppEntry rhs) {
        	// True only when the app is enabled and has FLAG_INSTALLED set; an installed but
        	// disabled app counts as false.
        	boolean lhsSz = lhs.appInfo.enabled && (lhs.appInfo.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
        	boolean rhsSz = rhs.appInfo.enabled
        			&& (rhs.appInfo.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
            // Example: lhs enabled and installed, rhs disabled gives lhsSz true and rhsSz false,
            // so the result is -1 and lhs sorts first.
            if (lhsSz != rhsSz) {
                //Show enabled, installed apps first
                return lhsSz ? -1 : 1;
            }
            return collator.compare(lhs.label, rhs.label);
        }
    };

    public static final Comparator<AppEntry> BY_INSTALL_TIME = new Comparator<AppEntry>() {
        private final Collator collator = Collator.getInstance();

        public int compare(AppEntry lhs, AppEntry rhs) {
        	long lhst = lhs.installTime;
        	long rhst = rhs.installTime;
            // Comparing with < and > instead of subtracting avoids overflow of a long difference.
            // Example: lhs installed at 100 and rhs at 200 returns 1, so the later install sorts
            // first.
            if (lhst < rhst)
                return 1;
            if (lhst > rhst)
                return -1;
            return collator.compare(lhs.label, rhs.label);
        }
    };

    public static final Comparator<AppEntry> BY_SIZE = new Comparator<AppEntry>() {
        private final Collator collator = Collator.getInstance();

        public int compare(AppEntry lhs, AppEntry rhs) {
            // sizeBytes stays -1 until it is measured, so unmeasured entries sort after every
            // measured one.
            long lhss = lhs.sizeBytes;
            long rhss = rhs.sizeBytes;
            if (lhss < rhss)
                return 1;
            if (lhss > rhss)
                return -1;
            return collator.compare(lhs.label, rhs.label);
        }
    };

    static {
        // Built but never stored.
        new Comparator<AppEntry>() {
            private final Collator collator = Collator.getInstance();

            public int compare(AppEntry lhs, AppEntry rhs) {
                long lhss = lhs.appSize;
                long rhss = rhs.appSize;
                if (lhss < rhss)
                    return 1;
                if (lhss > rhss)
                    return -1;
                return collator.compare(lhs.label, rhs.label);
            }
        };

        new Comparator<AppEntry>() {
            private final Collator collator = Collator.getInstance();

            public int compare(AppEntry lhs, AppEntry rhs) {
                long lhss = lhs.totalSize;
                long rhss = rhs.totalSize;
                if (lhss < rhss)
                    return 1;
                if (lhss > rhss)
                    return -1;
                return collator.compare(lhs.label, rhs.label);
            }
        };
    }

    public static final Comparator<AppEntry> BY_VERSION = new Comparator<AppEntry>() {
        private final Collator collator = Collator.getInstance();

        public int compare(AppEntry lhs, AppEntry rhs) {
            int lhss = lhs.versionCode;
            int rhss = rhs.versionCode;
            if (lhss < rhss)
                return 1;
            if (lhss > rhss)
                return -1;
            return collator.compare(lhs.label, rhs.label);
        }
    };

    public static final AppFilter SYSTEM_FILTER = new AppFilter() {

        public void init() {
        }

        @Override
        public boolean accept(ApplicationInfo info) {
        	// An updated system app also carries FLAG_SYSTEM, so this check must run before the
        	// FLAG_SYSTEM test or such apps would be rejected.
        	if((info.flags&ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)!=0){
        		return true;
        	}
            if((info.flags&ApplicationInfo.FLAG_SYSTEM)==0){
            	return true;
            }
            return false;
        }
    };
}
