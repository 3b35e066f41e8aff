/*
 * An EventRecord whose double value is stored and reported unchanged by both getValue and
 * getValueObject. Source and vendor come from constants returned by StringFogDecoder.decode. The
 * constructor fills the inherited protected fields and stores the from argument as code. extra and
 * tag stay null unless their setters are called.
 */
package com.simple.mpsdk;

import com.mp.md.simple.StringFogDecoder;

public class DoubleTimedEventRecord extends EventRecord {
    public DoubleTimedEventRecord(String name, double data, String category, String action, String label, String title, String desc, String detail, String extraInfo, String from) {
        this.name = name;
        this.value = data;
        this.category = category;
        this.action = action;
        this.label = label;
        this.title = title;
        this.description = desc;
        this.detail = detail;
        this.extraInfo = extraInfo;
        this.code = from;
    }

    /**
     * The country code is kept in the inherited tag field and read back by getTag. toJson does not
     * write the tag.
     */
    public void setCountryCode(String countryCode) {
        setTag(countryCode);
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getSource() {
        return StringFogDecoder.decode("");
    }

    @Override // com.simple.mpsdk.EventRecord
    public double getValue() {
        return this.value;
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
        return StringFogDecoder.decode("");
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getDescription() {
        return this.description;
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getDetail() {
        return this.detail;
    }

    @Override // com.simple.mpsdk.EventRecord
    public String getExtraInfo() {
        return this.extraInfo;
    }

    @Override // com.simple.mpsdk.EventRecord
    public Double getValueObject() {
        // The same number as getValue, only boxed. toJson writes both under separate keys.
        return Double.valueOf(this.value);
    }
}
