/*
 * Builds a Beautician from a record whose filled fields depend on the endpoint, chosen beforehand
 * through setApi. INDEX fills the list view: scores, activity, distance, recommendations, minimum
 * charge and extra charges. SHOW_HOME fills the profile header, with background image and briefs.
 * SHOW_DETAILS fills photos, certificates, skill and experience only. Every result, including the
 * fallback, carries the city from App.settings.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.Beautician;

import java.util.List;

final class BeauticianData extends RemoteData<Beautician> {

    static final int INDEX          = 0;
    static final int SHOW_HOME      = 1;
    static final int SHOW_DETAILS   = 2;

    /**
     * Stays 0, which is INDEX, when setApi is not called.
     */
    private int            api;

    String buid;
    String user_name;
    String avatar;
    String bg_img;
    String activity;
    int activity_type;
    String activity_content;
    boolean isPre;

    String score_sf;
    String score_td;
    String score_gt;
    String skill;
    int service_count;
    float distance;
    List<BeauticianExperienceData> experience;
    List<BeauticianCertificateData> certificate;
    List<BeauticianChargeData> extraFee;
    BeauticianMinChargeData minPrice;
    List<String> photo;
    List<String> recommend;
    String extraFeeDesc;
    List<String> bea_brief;

    public BeauticianData setApi(int api) {
        this.api = api;
        return this;
    }

    @Override
    Beautician toModel() {
        // The city is set before branching, so all three layouts and the fallback carry it.
        Beautician beautician = new Beautician().setCityRemoteId(App.settings.cityRemoteId);
        switch (api) {
            // minPrice is a single nested record converted by toModel, while extraFee is a list
            // converted by toModels. Both helpers come from RemoteData.
            case INDEX:         return beautician.setRemoteId(buid)
                                                 .setName(user_name)
                                                 .setAvatarUrl(avatar)
                                                 .setScoreA(score_sf)
                                                 .setScoreB(score_td)
                                                 .setScoreC(score_gt)
                                                 .setActivityContent(activity_content)
                                                 .setActivityType(activity_type)
                                                 .setSkill(skill)
                                                 .setServicesCount(service_count)
                                                 .setDistance(distance)
                                                 .setAppointable(isPre)
                                                 .setRecommendations(recommend)
                                                 .setMinCharge(toModel(minPrice))
                                                 .setCharges(toModels(extraFee))
                                                 .setChargesDesc(extraFeeDesc);

            // Uses activity as the activity description, where INDEX uses activity_content and
            // activity_type instead, and it sets no scores or distance.
            case SHOW_HOME:     return beautician.setRemoteId(buid)
                                                 .setName(user_name)
                                                 .setAvatarUrl(avatar)
                                                 .setSkill(skill)
                                                 .setActivityDesc(activity)
                                                 .setServicesCount(service_count)
                                                 .setAppointable(isPre)
                                                 .setMinCharge(toModel(minPrice))
                                                 .setCharges(toModels(extraFee))
                                                 .setChargesDesc(extraFeeDesc)
                                                 .setBgUrl(bg_img)
                                                 .setBriefs(bea_brief);

            // No remote id or name is set on this path. The result holds only the detail fields
            // and the city.
            case SHOW_DETAILS:  return beautician.setPhotoUrls(photo)
                                                 .setCertificates(toModels(certificate))
                                                 .setSkill(skill)
                                                 .setExperiences(toModels(experience));
        }
        // An api value outside the three constants returns a Beautician holding only the city.
        return beautician;
    }

}
