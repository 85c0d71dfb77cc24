/*
 * One examination result of a beautician. pic becomes the image url, and desc the description,
 * next to the name and score strings.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Beautician;

final class BeauticianExaminationData extends RemoteData<Beautician.Examination> {

    String name;
    String pic;
    String score;
    String desc;

    @Override
    Beautician.Examination toModel() {
        return new Beautician.Examination().setName(name).setImageUrl(pic).setScore(score).setDescription(desc);
    }

}
