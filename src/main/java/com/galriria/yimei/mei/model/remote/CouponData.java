/*
 * Builds a Coupon from a coupon record. The three note fields are collapsed into one list, and the
 * nested list of cities the coupon applies to is converted. ctime and ptime become the start and
 * end times. The private nested CityData hides the package's CityData inside this class.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.Coupon;

import java.util.ArrayList;
import java.util.List;

final class CouponData extends RemoteData<Coupon> {

    String coupon_id;
    int amount;
    String misc;
    String source;
    int status;
    String ctime;
    String ptime;
    String pic_url;
    String note1;
    String note2;
    String note3;

    /**
     * Reads only cityId and cityName, so these City objects carry no api, description or map
     * codes.
     */
    private static class CityData extends RemoteData<City> {

        String cityId;
        String cityName;

        @Override
        City toModel() {
            return new City().setRemoteId(cityId).setName(cityName);
        }

    }

    List<CityData> cityids_name_array;

    @Override
    Coupon toModel() {
        // Only notes that pass isNotBlank are added, in the order note1, note2, note3, so the list
        // holds 0 to 3 entries.
        List<String> notes = new ArrayList<String>();
        if (StringUtils.isNotBlank(note1)) {
            notes.add(note1);
        }
        if (StringUtils.isNotBlank(note2)) {
            notes.add(note2);
        }
        if (StringUtils.isNotBlank(note3)) {
            notes.add(note3);
        }

        // A null city array counts as size 0, so the coupon gets an empty list rather than null,
        // and the list is presized to the count.
        int citySize = cityids_name_array == null ? 0 : cityids_name_array.size();
        List<City> cities = new ArrayList<City>(citySize);
        if (citySize != 0) {
            for (CityData cityData : cityids_name_array) {
                cities.add(cityData.toModel());
            }
        }
        return new Coupon().setRemoteId(coupon_id)
                           .setAmount(amount)
                           .setSource(source)
                           .setStatus(status)
                           .setStartTime(ctime)
                           .setEndTime(ptime)
                           .setMisc(misc)
                           .setThumbUrl(pic_url)
                           .setNotes(notes)
                           .setCities(cities);
    }

}
