/*
 * Stores service cities in the cities1 table, each with a name, an API base path, a description, a
 * thumbnail, limited areas, and baiduCityCode and gaodeCityCode columns. Static helpers look
 * cities up by remote id, by name or by Baidu code, or check the located city. Setters pass
 * changed field names to requireUpdate, and setApi normalises the base path first.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.galriria.yimei.mei.config.AppConfig;

import java.util.List;

@Table(name = "cities1")
public class City extends BaseModel<City> {

    private static final long serialVersionUID = 8050133466607055693L;

    @Column
    private String name;
    @Column
    private String api;
    @Column
    private String desc;
    @Column
    private String cityThumb;
    @Column
    private List<String> limitAreas;
    @Column
    private String baiduCityCode;
    @Column
    private String gaodeCityCode;

    public String getName() {
        return name;
    }

    public String getApi() {
        return api;
    }

    public String getDesc() {
        return desc;
    }

    public String getCityThumb() {
        return cityThumb;
    }

    public List<String> getLimitAreas() {
        return limitAreas;
    }

    public String getBaiduCityCode() {
        return baiduCityCode;
    }

    public String getGaodeCityCode() {
        return gaodeCityCode;
    }

    public City setName(String name) {
        this.name = name;
        return requireUpdate("name");
    }

    /**
     * Appends a trailing slash when one is missing, so the value can be joined with relative
     * paths: v1 becomes v1/, v1/ stays as it is, and null stays null.
     */
    public City setApi(String api) {
        this.api = (api != null && !api.endsWith("/")) ? api + "/" : api;
        return requireUpdate("api");
    }

    public City setDesc(String desc) {
        this.desc = desc;
        return requireUpdate("desc");
    }

    public City setCityThumb(String cityThumb) {
        this.cityThumb = cityThumb;
        return requireUpdate("cityThumb");
    }

    public City setLimitAreas(List<String> limitAreas) {
        this.limitAreas = limitAreas;
        return requireUpdate("limitAreas");
    }

    public City setBaiduCityCode(String baiduCityCode) {
        this.baiduCityCode = baiduCityCode;
        return requireUpdate("baiduCityCode");
    }

    public City setGaodeCityCode(String gaodeCityCode) {
        this.gaodeCityCode = gaodeCityCode;
        return requireUpdate("gaodeCityCode");
    }

    /**
     * Loads every stored city and returns true as soon as one's remote id equals
     * AppConfig.locatedCityId. It returns false when none match or the lookup gives null.
     */
    public static boolean inService(String remoteId) {
        List<City> cities = City.findAll(City.class);
        if(cities != null) {
            for(City city : cities) {
                if(AppConfig.locatedCityId.equals(city.getRemoteId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static City findByBaiduCityCode(String baiduCityCode) {
        return City.find(City.class, "baiduCityCode", baiduCityCode);
    }

    /**
     * Sorted by the remoteId column, unlike the inherited findAll(City.class) that inService
     * calls.
     */
    public static List<City> findAll() {
        return from(City.class).orderBy("remoteId").execute();
    }

    /**
     * Returns null instead of throwing when no city has that remote id; findRemoteId treats a
     * missing name the same way.
     */
    public static String findName(String remoteId) {
        City item = find(City.class, remoteId);
        return item == null ? null : item.getName();
    }

    public static String findRemoteId(String name) {
        City item = find(City.class, "name", name);
        return item == null ? null: item.getRemoteId();
    }

    public static City findByName(String name) {
        return find(City.class, "name", name);
    }
}
