/*
 * Receives the loaded service together with an optional readme notice. The service is cascaded,
 * stored on the activity and shown. If a readme exists, the change panel is revealed with its
 * title and text, and tapping the text opens the readme's URL. Loading is hidden at the end.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;
import android.widget.TextView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;

class ServiceLoadCallback extends BiDataCallback<Service,Order.Readme> {

    final ServiceActivity activity;

    ServiceLoadCallback(final ServiceActivity activity, final ResultCallback<?> resultCallback) {
        super(resultCallback);
        this.activity = activity;
    }

    @Override public void accept(final Service service, final Order.Readme readme) {
        // A null service skips after, so the loading indicator is not hidden by this callback.
        if (null != service) {
            // updateCascade runs before the service is stored and shown, so showService sees the
            // updated object.
            service.updateCascade();
            activity.service = service;
            activity.showService();
            if (null != readme) {
                activity.findViewById(R.id.service_change).setVisibility(View.VISIBLE);
                TextView title = (TextView) activity.findViewById(R.id.service_change_title);
                title.setText(readme.getTitle());
                TextView description = (TextView) activity.findViewById(R.id.service_change_description);
                description.setText(readme.getContent());
                // The listener keeps this callback and reaches the activity through it.
                description.setOnClickListener(new ServiceReadmeClickListener(this, readme));
            }
            after();
        }
    }

    @Override protected void after() { CommonHelper.hideLoading(activity.getActivity()); }
}
