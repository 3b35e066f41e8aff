package com.simple.mpsdk.constant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constant {

    /** Date of an install or first-seen time. */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /** Time of day of an install or first-seen time. */
    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    /** Banner sizes, as the Max loader reads them: 1000 is a banner, 1004 a medium rectangle. */
    public enum Banner {
        BANNER(1000), MREC(1004);

        private final int value;

        Banner(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
