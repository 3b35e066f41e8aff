/*
 * An EventRecord built from a long number, a vendor name and an integer type code. The number is
 * reported raw by getValueObject and divided by one million in getValue. Constructor arguments
 * land in inherited fields under other names: tag goes to label, event to title and platform to
 * description. The inherited value and extraInfo fields are never set; both getters compute their
 * results instead.
 */
package com.simple.mpsdk;

import com.mp.md.simple.StringFogDecoder;

public class TimedEventRecord extends EventRecord {
    private final String vendorName;
    private final long timestamp;
    private final int typeCode;

    public TimedEventRecord(String name, long value, String vendor, int type, String category, String action, String tag, String event, String platform, String code) {
        this.name = name;
        this.category = category;
        this.action = action;
        this.label = tag;
        this.title = event;
        this.description = platform;
        this.code = code;
        this.timestamp = value;
        this.vendorName = vendor;
        this.typeCode = type;
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getSource() {
        return StringFogDecoder.decode("");
    }

    @Override // com.simple.mpsdk.EventRecord
    public double getValue() {
        // Unboxes getValueObject, so the long passes through double before the division. For
        // example, 3,000,000 gives 3.0. Magnitudes beyond 2^53 can lose precision in that
        // conversion.
        return ((double) getValueObject()) / 1000000.0d;
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getCategory() {
        return this.action;
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getAction() {
        return this.category;
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getLabel() {
        return this.label;
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getTitle() {
        return this.title;
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getVendor() {
        return this.vendorName;
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getDescription() {
        return this.description;
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getExtraInfo() {
        // Type codes 1, 2 and 3 each return from their own branch. Any other code, including 0 or
        // a negative value, takes the innermost return.
        int i = this.typeCode;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return StringFogDecoder.decode("");
                }
                return StringFogDecoder.decode("");
            }
            return StringFogDecoder.decode("");
        }
        return StringFogDecoder.decode("");
    }

    @Override // com.simple.mpsdk.EventRecord
    public Double getValueObject() {
        return Double.valueOf(this.timestamp);
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getDetail() {
        // Detail is not kept for this record. toJson therefore gets null here and writes no detail
        // entry.
        return null;
    }
}
