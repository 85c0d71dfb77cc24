/*
 * Lists the user's saved appointment addresses and reloads them from the server on every onResume
 * through AppointmentsLoadCallback. When a selected remote id is passed, the list works as a
 * picker. Addresses in cities supported by App.settings go into the available list and can be
 * tapped. Other addresses go below a shown "unavailable" title and are disabled. Without a
 * selected id, every address goes into the available list and only its edit pencil is active.
 * clearAppointments empties both containers and the data list so they can be filled again.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriria.base.ObjectUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.fragment.MainBeauticiansFragment;
import com.galriria.yimei.mei.activity.helper.LocationUtils;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.remote.RemoteAppointment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择预约地址
 * 预约时选择地址
 */
public class AppointmentsActivity extends BaseActivity {
    private LinearLayout availableList;
    private LinearLayout unavailableList;
    private View newButton;
    private TextView unavailableTitle;

    /**
     * Starts empty in initViews and is rendered by showAppointments.
     */
    List<Appointment> appointments;

    private String selectedRemoteId;
    private boolean showNotice;
    /**
     * hasSelection and isSelectable are both set only in initViews, from the same test, so they
     * always hold the same value.
     */
    private boolean hasSelection;
    private boolean isSelectable;

    /**
     * A null selectedRemoteId opens the list in browse mode rather than picker mode.
     */
    public static void start(Activity activity, String selectedRemoteId, boolean showNotice) {
        activity.startActivity(new Intent(activity, AppointmentsActivity.class)
            .putExtra(ExtraKeys.SELECTED_REMOTE_ID, selectedRemoteId)
            .putExtra(ExtraKeys.SHOW_NOTICE, showNotice));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume means the list is fetched again every time the screen comes back to
        // the front, for example after returning from the edit screen.
        loadAppointments();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.appointments);
        getTitleBar().setUpBackIcon().setTitleRes(R.string.appointments_title);
        Bundle extras = getIntent().getExtras();
        selectedRemoteId = extras.getString(ExtraKeys.SELECTED_REMOTE_ID, null);
        hasSelection = selectedRemoteId != null;
        showNotice = extras.getBoolean(ExtraKeys.SHOW_NOTICE, false);
        isSelectable = selectedRemoteId != null;

        availableList = (LinearLayout) findViewById(R.id.appointments_available);
        unavailableList = (LinearLayout) findViewById(R.id.appointments_unavailable);
        unavailableTitle = (TextView) findViewById(R.id.appointments_unavailable_title);

        newButton = findViewById(R.id.appointments_index_new);
        newButton.setOnClickListener(new AppointmentsAddClickListener(this));
        appointments = new ArrayList<Appointment>();
    }

    @Override
    public void initData() {

    }

    /**
     * 获取预约信息列表
     */
    private void loadAppointments() {
        RemoteAppointment.index(new AppointmentsLoadCallback(this, resultCallback));
    }

    /**
     * 显示预约信息列表
     */
    final void showAppointments() {
        // The notice is only ever shown, never hidden, because showNotice does not change after
        // initViews.
        if (showNotice) {
            findView(R.id.appointments_index_notice).setVisibility(View.VISIBLE);
        }

        // The containers are not cleared here, so calling this twice without clearAppointments
        // adds every item again.
        for (Appointment appointment : appointments) {
            if (!isSelectable) {
                addAppointmentItem(availableList, appointment);
            } else if (App.settings.supportsCity(appointment.getCityRemoteId())) {
                addAppointmentItem(availableList, appointment);
            } else {
                if (!unavailableTitle.isShown()) {
                    unavailableTitle.setVisibility(View.VISIBLE);
                }
                addAppointmentItem(unavailableList, appointment);
            }
        }
    }

    /**
     * 添加预约信息列表 Item
     *
     * @param containerView 容器View
     * @param appointment   当前项对应的预约信息bean
     */
    private void addAppointmentItem(LinearLayout containerView, Appointment appointment) {
        if (appointment == null) {
            return;
        }

        // The address line combines the city name looked up from the city id with the part of the
        // address after extractAfterPlus.
        View itemView = DisplayUtils.inflateAndAdd(R.layout.appointments__item, containerView);
        ((TextView) itemView.findViewById(R.id.appointments_item_name)).setText(appointment.getName());
        ((TextView) itemView.findViewById(R.id.appointments_item_phone)).setText(appointment.getPhone());
        ((TextView) itemView.findViewById(R.id.appointments_item_address)).setText(String.format(
            getString(R.string.appointments_address),
            City.findName(appointment.getCityRemoteId()),
            LocationUtils.extractAfterPlus(appointment.getAddress())));

        // Availability is recomputed for each item, even in browse mode.
        boolean isAvailable = App.settings.supportsCity(appointment.getCityRemoteId());
        if (hasSelection) {
            if (isAvailable) {
                itemView.setOnClickListener(new AppointmentRememberClickListener(this, appointment));
            } else {
                itemView.setEnabled(false);
            }

            // Marks the row whose remote id matches the id passed in, so the current choice is
            // highlighted.
            if (ObjectUtils.equals(appointment.getRemoteId(), selectedRemoteId)) {
                itemView.setSelected(true);
            }
        }

        // In browse mode the pencil is always enabled. In picker mode it is enabled only for
        // supported cities, so unavailable addresses cannot be edited from this screen.
        if (!hasSelection || isAvailable) {
            itemView.findViewById(R.id.appointments_item_pencil)
                .setOnClickListener(new AppointmentEditClickListener(this, appointment));
        }
    }

    final void clearAppointments() {
        availableList.removeAllViews();
        unavailableList.removeAllViews();
        // The unavailable title is hidden again so that showAppointments can decide afresh whether
        // it is needed.
        unavailableTitle.setVisibility(View.GONE);
        appointments.clear();
    }

    /**
     * 标记需要重新加载服务人员页面,并滚动到页面顶部
     */
    final void refreshBeauticians() {
        MainBeauticiansFragment.markReload();
        MainBeauticiansFragment.markScrollToTop();
    }

    /**
     * Keys shared by start and initViews; renaming one side alone would lose the extra.
     */
    private static final class ExtraKeys {
        private static final String SELECTED_REMOTE_ID = "selectedRemoteId";
        private static final String SHOW_NOTICE = "showNotice";
    }
}
