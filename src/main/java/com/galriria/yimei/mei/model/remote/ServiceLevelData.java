/*
 * Converts one service level from the server into a Service.Level and collects the level's package
 * cards into Taocan models. toModel copies id, name, price, period and tip, while ServiceData
 * reads getTaocans separately for the base level. The two nested card types differ only in which
 * Taocan fields they fill.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.active.ModelList;

import java.util.ArrayList;
import java.util.List;

final class ServiceLevelData extends RemoteData<Service.Level> {
    String id;
    String name;
    int price;
    int time;
    String tips;

    List<TaocanData> card_multi;
    List<SingleTaocanData> card_single;

    /**
     * Builds a new list on each call, with single cards first and then multi cards; a null or
     * empty list adds nothing. E.g. 1 single and 2 multi cards give 3 entries, with the single
     * card at index 0.
     */
    public ModelList<Taocan> getTaocans() {
        ModelList<Taocan> models = new ModelList<Taocan>(Taocan.class);
        if (CollectionUtils.isNotEmpty(card_single)) {
            for (SingleTaocanData data : card_single) {
                models.add(data.toModel());
            }
        }
        if (CollectionUtils.isNotEmpty(card_multi)) {
            for (TaocanData data : card_multi) {
                models.add(data.toModel());
            }
        }
        return models;
    }

    @Override
    Service.Level toModel() {
        return new Service.Level()
                .setRemoteId(id)
                .setRemoteId(id)
                .setPrice(price)
                .setName(name)
                .setPeriod(time)
                .setTip(tips);
    }

    /**
     * Single card: one_word becomes the subtitle, and no price message or tags are set.
     */
    private static final class SingleTaocanData extends RemoteData<Taocan> {
        String card_id;
        String card_name;
        String thumb;
        String one_word;

        @Override
        Taocan toModel() {
            return new Taocan()
                    .setRemoteId(card_id)
                    .setTitle(card_name)
                    .setSubtitle(one_word)
                    .setThumbUrl(thumb);
        }
    }

    /**
     * Multi card: one_word becomes the service description and price_msg the discount message.
     */
    private static final class TaocanData extends RemoteData<Taocan> {
        String card_id;
        String card_name;
        String thumb;
        String one_word;
        String price_msg;
        List<Tag> tags;
        @Override
        Taocan toModel() {
            // A null tag list yields an empty list, never null.
            List<String> tagContents = new ArrayList<>();
            if (tags != null) {
                for (Tag tag : tags) {
                    tagContents.add(tag.toModel());
                }
            }
            return new Taocan()
                    .setRemoteId(card_id)
                    .setTitle(card_name)
                    .setServiceDesc(one_word)
                    .setThumbUrl(thumb)
                    .setDiscountMsg(price_msg)
                    .setTagContents(tagContents);
        }

        private static final class Tag extends RemoteData<String> {
            String text;
            String img;

            /**
             * Only the text is kept as the tag content.
             */
            @Override
            String toModel() {
                return text;
            }
        }
    }
}
