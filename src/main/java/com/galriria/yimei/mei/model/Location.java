/*
 * Stores a user's saved places as rows of the Locations table, with coordinates held as strings,
 * an address, and the remote ids of the owning user and city. Setters return the same object so
 * calls can be chained. Most setters pass their field name to requireUpdate, while setCityRemoteId
 * only assigns. located() checks both coordinates, and findRecents() reads back one user's rows.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.galriria.base.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的 "地址".
 */
@Table(name = "Locations")
public class Location extends BaseModel<Location> {
    private static final long serialVersionUID = 3432917296847958514L;

    @Column
    private String longitude;

    @Column
    private String latitude;

    /**
     * The address is indexed and unique with REPLACE on conflict. Saving a second row with an
     * address already present replaces the earlier row instead of failing, whichever user that row
     * belonged to.
     */
    @Column(index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String address;

    @Column
    private String userRemoteId;

    @Column
    private String cityRemoteId;

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getUserRemoteId() {
        return userRemoteId;
    }

    public String getCityRemoteId() {
        return cityRemoteId;
    }

    /**
     * Stores the number in its String.valueOf form, so 120.5 becomes "120.5", and goes through the
     * String overload so both paths update the same way.
     */
    public Location setLongitude(double longitude) {
        return setLongitude(String.valueOf(longitude));
    }

    public Location setLongitude(String longitude) {
        this.longitude = longitude;
        return requireUpdate("longitude");
    }

    public Location setLatitude(double latitude) {
        return setLatitude(String.valueOf(latitude));
    }

    public Location setLatitude(String latitude) {
        this.latitude = latitude;
        return requireUpdate("latitude");
    }

    public Location setAddress(String address) {
        this.address = address;
        return requireUpdate("address");
    }

    public Location setUserRemoteId(String userRemoteId) {
        this.userRemoteId = userRemoteId;
        return requireUpdate("userRemoteId");
    }

    public Location setCityRemoteId(String cityRemoteId) {
        this.cityRemoteId = cityRemoteId;
        return this;
    }

    /**
     * True only when CollectionUtils.anyEmpty finds neither coordinate empty. A location with an
     * address but no coordinates counts as not located.
     */
    public boolean located() {
        return CollectionUtils.anyEmpty(new Object[]{this.longitude, this.latitude}) ? false : true;
    }

    public static List<Location> findRecents(String userRemoteId) {
        // A null id returns a fresh empty list without touching the database.
        if (userRemoteId == null) {
            return new ArrayList<Location>();
        }

        // Returns at most 10 rows for the user. No ordering is given, so which 10 come back is up
        // to the database.
        return
                from(Location.class)
                        .limit(10)
                        .where("userRemoteId").eq(userRemoteId)
                        .execute();
    }
}
