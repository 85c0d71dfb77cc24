/*
 * Schedules images for places in the app, each with a URL, a validity window in epoch seconds and
 * a downloaded flag, stored in PlannedImages. forPlace finds an image whose window contains the
 * current time and returns its URL only once it is marked downloaded. forWelcome applies that
 * lookup to the welcome place. mock builds an unsaved sample valid for five days from now.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.galriria.base.util.DateTime;

@Table(name = "PlannedImages")
public class PlannedImage extends BaseModel<PlannedImage> {
    private static final long serialVersionUID = 7371755963744761133L;

    @Column
    private String url;

    /**
     * fromTime and toTime are int epoch seconds, compared in forPlace against
     * DateTime.getEpochSeconds().
     */
    @Column
    private int fromTime;

    @Column
    private int toTime;

    /**
     * @see com.galriria.yimei.mei.model.PlannedImage.Place#welcome
     */
    @Column
    private int place;

    @Column
    private boolean downloaded;

    public String getUrl() {
        return url;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public PlannedImage setUrl(String url) {
        this.url = url;
        return requireUpdate("url");
    }

    public PlannedImage setFromTime(int fromTime) {
        this.fromTime = fromTime;
        return requireUpdate("fromTime");
    }

    public PlannedImage setToTime(int toTime) {
        this.toTime = toTime;
        return requireUpdate("toTime");
    }

    public PlannedImage setPlace(int place) {
        this.place = place;
        return requireUpdate("place");
    }

    public PlannedImage setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
        return requireUpdate("downloaded");
    }

    public static String forPlace(int place) {
        int now = DateTime.create().getEpochSeconds();
        // Both bounds are strict: with fromTime 100 and toTime 200, a time of 150 matches, but 100
        // or 200 does not. executeSingle yields only one row even when several windows overlap.
        PlannedImage image = where(PlannedImage.class, "place").eq(place)
                .and("fromTime").lt(now)
                .and("toTime").gt(now)
                .executeSingle();

        // A found image that is not yet downloaded yields null, the same as no image. Callers get
        // a URL only after setDownloaded(true) has been saved.
        return
                image == null || image.downloaded == false
                        ? null
                        : image.url;
    }

    public static String forWelcome() {
        return forPlace(PlannedImage.Place.welcome);
    }

    public static PlannedImage mock() {
        PlannedImage image = new PlannedImage();
        image.url = "http://f.hiphotos.baidu.com/image/pic/item/d4628535e5dde7114546c546a6efce1b9c1661ee.jpg";

        DateTime now = DateTime.create();
        image.fromTime = now.getEpochSeconds();
        image.toTime = now.plusDays(5).getEpochSeconds();

        image.place = PlannedImage.Place.welcome;
        // Left as not downloaded, so forPlace returns null for this image until the flag is set.
        image.downloaded = false;
        return image;
    }

    public static final class Place {
        public static final int welcome = 0;
    }
}
