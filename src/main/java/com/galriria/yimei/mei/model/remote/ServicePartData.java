/*
 * Converts a service part into a Service.Part, turning its comma-separated color string into RGB
 * components.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.base.NumberUtils;
import com.galriria.yimei.mei.model.Service;

/**
 * Represents the parts of the model
 */
final class ServicePartData extends RemoteData<Service.Part> {

    private static final String DELIMITER = ",";

    String id;
    int num;
    String color;
    String parts;
    String img_url;

    @Override
    Service.Part toModel() {
        int r, g, b;
        // E.g. "255,128,0" gives r=255, g=128, b=0; entries past the third are ignored, and a null
        // string or fewer than three entries gives 0,0,0.
        if (color != null) {
            String[] colors = color.split(DELIMITER);
            if (colors.length >= 3) {
                r = NumberUtils.parseInt(colors[0]);
                g = NumberUtils.parseInt(colors[1]);
                b = NumberUtils.parseInt(colors[2]);
            } else {
                r = g = b = 0;
            }
        } else {
            r = g = b = 0;
        }

        return new Service.Part()
                .setRemoteId(id)
                .setName(parts)
                .setPosition(num)
                .setImgUrl(img_url)
                .setColorR(r).setColorG(g).setColorB(b);
    }
}
