/*
 * Fills the examinations screen from one response. The two description strings go into their text
 * views, and the examination list gets a new ExaminationsAdapter on each call, replacing any
 * earlier one.
 */
package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.activity.adapter.ExaminationsAdapter;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.callback.TriDataCallback;

import java.util.List;

class BeauticianExaminationsCallback extends TriDataCallback<List<Beautician.Examination>, String, String> {
    final BeauticianExaminationsActivity activity;

    BeauticianExaminationsCallback(BeauticianExaminationsActivity activity, ResultCallback resultCallback) {
        super(resultCallback);
        this.activity = activity;
    }

    @Override
    public void accept(List<Beautician.Examination> examinations, String description1, String description2) {

        activity.description1View.setText(description1);
        activity.description2View.setText(description2);
        // The adapter is stored on the activity as well as set on the list, so the activity keeps
        // a reference to the current one.
        activity.examinationAdapter = new ExaminationsAdapter(examinations);
        activity.examinationList.setAdapter(activity.examinationAdapter);
    }
}
