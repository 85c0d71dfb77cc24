/*
 * Full city record mapped into a City. Besides id and name, it carries the city's api value,
 * description, image, limited areas and two map city codes. CouponData has its own nested CityData
 * that reads only id and name.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.City;

import java.util.List;

final class CityData extends RemoteData<City> {

    String cityId;
    String cityName;
    String cityAPI;
    /** 城市介绍 **/
    String cityDesc;
    String cityImg;
    List<String> limitAreas;

    String baiduCityCode;
    String gaodeCityCode;

    @Override
    City toModel() {
        return new City().setRemoteId(cityId)
                         .setName(cityName)
                         .setApi(cityAPI)
                         .setDesc(cityDesc)
                         .setCityThumb(cityImg)
                         .setLimitAreas(limitAreas)
                         .setBaiduCityCode(baiduCityCode)
                         .setGaodeCityCode(gaodeCityCode);
    }

}
