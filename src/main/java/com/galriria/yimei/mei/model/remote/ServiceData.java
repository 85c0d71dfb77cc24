/*
 * Converts one service record parsed from the server into a Service model, choosing the mapping by
 * the mode set through setApi. INDEX reads flat price, brand and part fields into a single base
 * level. INDEX_BEAUTICIAN and SHOW build up to three levels from nested ServiceLevelData, and SHOW
 * adds guarantees, steps, products and package cards. Every mode stamps the current city from
 * App.settings onto the model.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.active.ModelList;

import java.util.List;

final class ServiceData extends RemoteData<Service> {

    /**
     * Mode values for setApi; toModel has one branch per value, and any other value yields a
     * Service carrying only the city.
     */
    static final int INDEX = 0;
    static final int INDEX_BEAUTICIAN = 1;
    static final int SHOW = 2;

    /**
     * Not read from the payload; an object that never gets setApi keeps the default 0 and is
     * mapped as INDEX.
     */
    private int api;

    String group_id;
    String name;
    String brand_name;
    String brand_id;
    String brand_thumb;
    String thumb;

    ServiceLevelData base;
    ServiceLevelData manual;
    ServiceLevelData pro;

    String service_id;
    String special;
    int test;
    int base_price;
    int courtyard_price;
    int service_time;
    String operate_loc;
    String weixin_thumb;
    String one_word;
    List<String> parts;
    int ontop;

    List<ProductData> products;
    List<ServiceStepData> step;
    List<ServiceGuaranteeData> offer;

    String overview;
    String applicable;
    String season;
    String attention;
    String note;

    // overrides the period of the base level
    int btime;

    String testurl;
    int status;

    @Override
    Service toModel() {
        Service model = new Service().setCityRemoteId(App.settings.city);
        Service.Level level;
        switch (api) {
        case INDEX:
            level = new Service.Level()
                    .setPrice(base_price).setSalonPrice(courtyard_price)
                    .setPeriod(service_time)
                    .setRemoteId(service_id);
            Service.Brand brand = new Service.Brand()
                    .setRemoteId(brand_id).setLogoUrl(brand_thumb).setName(brand_name);
            // Resolves the listed parts through Service.Part.findAll rather than parsing them
            // here.
            ModelList<Service.Part> parts_ = Service.Part.findAll(parts);

            model = model.setRemoteId(group_id)
                    .setName(name).setBeta(test).setFeature(special)
                    .setThumbUrl(thumb)
                    .setCircleThumbUrl(weixin_thumb)
                    .setOpContent(operate_loc)
                    .setOneWord(one_word)
                    .setRecommended(booleanify(ontop))
                    .setBaseLevel(level)
                    .setBrand(brand)
                    .setParts(parts_);
            break;

        case INDEX_BEAUTICIAN:
            // A level missing from the payload stays null, so the model may lack any of the three
            // levels.
            Service.Level baseLevel = level(base);
            Service.Level manualLevel = level(manual);
            Service.Level proLevel = level(pro);

            model = model.setRemoteId(group_id)
                    .setName(name)

                    .setFeature(special)
                    .setThumbUrl(thumb)
                    .setCircleThumbUrl(weixin_thumb)

                    .setBaseLevel(baseLevel)
                    .setManualLevel(manualLevel)
                    .setProLevel(proLevel);
            break;

        case SHOW:
            Service.Level baseLevel_ = level(base);
            Service.Level manualLevel_ = level(manual);
            Service.Level proLevel_ = level(pro);

                // SHOW always needs a base level so that btime can be applied; e.g. no base and
                // btime 90 gives a new Level whose period is 90 and whose other fields keep their
                // defaults.
                if (baseLevel_ == null)
                        baseLevel_ = new Service.Level();
                baseLevel_.setPeriod(btime);

                List<Service.Guarantee> guarantees =
                        toModels(offer);

                // Unlike the other branches, this one sets no remote id or brand; package cards
                // come only from the base level, with an empty list when it is absent.
                model = model.setName(name)
                        .setAvailable(booleanify(status)).setBeta(test).setBetaUrl(testurl)
                        .setFeature(special)
                        .setThumbUrl(thumb)

                        .setBaseLevel(baseLevel_)
                        .setManualLevel(manualLevel_)
                        .setProLevel(proLevel_)

                        .setGuarantees(guarantees)
                        .setSteps(toModels(step))
                        .setOverview(overview)
                        .setApplicablePerson(applicable)
                        .setApplicableSeason(season)
                        .setAttention(attention)
                        .setProducts(toModels(products))
                        .setNote(note)

                        .setTaocans(base != null ? base.getTaocans() : new ModelList<Taocan>(Taocan.class));
            break;
        }

        return model;
    }

    /**
     * Passes null through, so a missing level becomes a null level rather than an empty one.
     */
    private Service.Level level(final ServiceLevelData data) {
        return data == null ? null : data.toModel();
    }

    /**
     * Returns this so it can be chained before toModel; it must be called first for any mode other
     * than INDEX.
     */
    public ServiceData setApi(final int api) {
        this.api = api;
        return this;
    }
}
