/*
 * Toggles the beautician schedule list between expanded and collapsed and rebinds it on every
 * click. The expanded flag lives on the activity, so it persists between clicks.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

class BeauticianExpandClickListener implements View.OnClickListener {

    final BeauticianActivity activity;
    private final List items;

    BeauticianExpandClickListener(final BeauticianActivity activity, final List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // The assignment inside the if flips timesExpanded and then tests the new value: true
        // binds all items.size() entries, false binds 3. For example, starting collapsed, the
        // first click sets the flag to true and shows every item.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // collapsed state shows only the first 3 items
        if (activity.timesExpanded = !activity.timesExpanded) activity.bindSchedules(layoutParams, items, items.size());
        else activity.bindSchedules(layoutParams, items, 3);
    }
}
