/*
 * One work history entry. st_time and ed_time become the from and to times, depart the company.
 * BeauticianData converts its experience list through this class.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Beautician;

final class BeauticianExperienceData extends RemoteData<Beautician.Experience> {

    String st_time;
    String ed_time;
    String depart;
    String position;

    @Override
    Beautician.Experience toModel() {
        return new Beautician.Experience().setFromTime(st_time).setToTime(ed_time).setCompany(depart).setPosition(position);
    }

}
