/*
 * Pairs an hour number with a display label, both set by the only constructor, and
 * getPickerViewText returns that label.
 */
package com.cz.xfqc_seller.bean;

public class HourBean extends BaseBean {

    private int hour;

    /**
     * A Boolean wrapper, so it is null until setIsChecked is called. Unboxing getIsChecked() into
     * a boolean before then throws NullPointerException.
     */
    private Boolean isChecked;

    private String from_to;

    public String getFrom_to() {
        return from_to;
    }

    public void setFrom_to(String from_to) {
        this.from_to = from_to;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public HourBean(String from_to, int hour) {
        this.from_to = from_to;
        this.hour = hour;
    }

    public String getPickerViewText() {
        return this.from_to;
    }
}
