/*
 * Takes the vouchers, top background URL and Yanzhi menu delivered for the Me fragment and passes
 * each to its display method, in that order. This class adds no failure handling of its own.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.model.Voucher;
import com.galriria.yimei.mei.model.Yanzhi;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.callback.TriDataCallback;

import java.util.List;

class MeInfoCallback extends TriDataCallback<List<Voucher>, String, Yanzhi.Menu> {
    final MainMeFragment fragment;

    MeInfoCallback(MainMeFragment mainMeFragment, ResultCallback resultCallback) {
        super(resultCallback);
        this.fragment = mainMeFragment;
    }

    @Override
    public void accept(List<Voucher> list, String backgroundUrl, Yanzhi.Menu menu) {
        fragment.showVouchers(list);
        fragment.loadTopBackground(backgroundUrl);
        fragment.showYanzhi(menu);
    }
}
