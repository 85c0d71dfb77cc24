/*
 * Holds a coupon's amount, source, status, validity times, city restrictions and notes in memory,
 * with chained setters that return this. It also keeps one coupon remote id in Preferences under a
 * fixed key. isSuitForCity and isStatus answer checks against the held fields.
 */
package com.galriria.yimei.mei.model;

import com.galriria.base.CollectionUtils;
import com.galriria.base.util.Preferences;

import java.util.List;

public class Coupon extends BaseModel<Coupon> {

    private static final String MAX_REMOTE_ID = "MAX_REMOTE_ID";

    private static final long serialVersionUID = -7088118163898112410L;

    public static final int STATUS_VALID = 0;
    public static final int STATUS_EXPIRED = 1;
    public static final int STATUS_APPLIED = 2;
    public static final int STATUS_INVALID = 3;

    private int amount;
    private String source;
    private int status;
    private String startTime;
    private String endTime;
    private String misc;
    private String thumbUrl;
    private List<City> cities;
    private List<String> notes;

    public int getAmount() {
        return amount;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMisc() {
        return misc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public List<City> getCities() {
        return cities;
    }

    public List<String> getNotes() {
        return notes;
    }

    public Coupon setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public Coupon setSource(String source) {
        this.source = source;
        return this;
    }

    public Coupon setStatus(int status) {
        this.status = status;
        return this;
    }

    public Coupon setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public Coupon setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public Coupon setMisc(String misc) {
        this.misc = misc;
        return this;
    }

    public Coupon setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public Coupon setCities(List<City> cities) {
        this.cities = cities;
        return this;
    }

    public Coupon setNotes(List<String> notes) {
        this.notes = notes;
        return this;
    }

    /**
     * True only for a coupon limited to exactly one city whose remote id equals the argument. An
     * empty list or two cities give false; for example, a single city A checked with A gives true.
     */
    public boolean isSuitForCity(String cityRemoteId) {
        return !CollectionUtils.isEmpty(cities) && cities.size() <= 1 && cityRemoteId.equals(cities.get(0).getRemoteId());
    }

    public boolean isStatus(int status) {
        return this.status == status;
    }

    /**
     * Any nonzero id replaces the stored value with no comparison against it. An id of 0 is
     * ignored, so 0 is never written and remains the nothing-stored result that rememberedRemoteId
     * returns.
     */
    public static void rememberRemoteId(long remoteId) {
        if (remoteId != 0) {
            Preferences.getEditor().putLong(MAX_REMOTE_ID, remoteId).apply();
        }
    }

    public static long rememberedRemoteId() {
        return Preferences.getLong(MAX_REMOTE_ID, 0L);
    }

}
