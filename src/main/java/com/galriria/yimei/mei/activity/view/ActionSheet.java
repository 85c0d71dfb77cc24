/*
 * Shows a bottom-anchored modal sheet of choices in a platform Dialog and reports the chosen row's
 * tag through ActionSheetListener. showItemsMenu builds one text row per string resource id, and
 * showServiceMenu builds one row for each price level a Service has. Both send row taps to
 * onClick, which reports the tag and dismisses. The dialog is created once per instance, so
 * repeated show calls reuse it and replace its content. Only the service menu installs
 * ActionSheetKeyListener, so only that menu reports onCancel.
 */
package com.galriria.yimei.mei.activity.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.model.Service;

import java.util.List;

public class ActionSheet implements View.OnClickListener {
    private Context context;
    private android.app.Dialog dialog;
    /**
     * Package-visible so ActionSheetKeyListener can reach it. It may be null; a tap then reports
     * nothing, but the dialog still dismisses.
     */
    ActionSheetListener listener;

    public ActionSheet setActionSheetListener(ActionSheetListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ActionSheetListener {
        public void onCancel();

        public void onSelected(int itemId);
    }

    public ActionSheet(Context context) {
        this.context = context;
        dialog = new android.app.Dialog(this.context, R.style.ActionSheet);
    }

    public ActionSheet(Context context, ActionSheetListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = new android.app.Dialog(this.context, R.style.ActionSheet);
    }

    /**
     * Each Integer in items is both the string resource shown on the row (through
     * TextView.setText(int)) and the tag passed to onSelected. The caller therefore matches a
     * selection against the same ids it passed in. An empty list shows an empty sheet.
     */
    public android.app.Dialog showItemsMenu(List<Integer> items) {
        LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                        R.layout.actionsheet, null);
        // Sets a minimum width far beyond any screen width, so the layout takes all the width the
        // window gives it.
        layout.setMinimumWidth(10000);

        for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(context);
            item.setTag(items.get(i));
            item.setOnClickListener(this);

            // Picks the rounded selector by position: three items get top, middle and bottom. A
            // single item gets only the top selector, because the i == 0 branch is tested first.
            if (i == 0) {
                item.setBackgroundResource(R.drawable.actionsheet_top_selector);
            } else if (i == items.size() - 1) {
                item.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
            } else {
                item.setBackgroundResource(R.drawable.actionsheet_middle_selector);
            }

            item.setGravity(Gravity.CENTER);
            item.setTextSize(22);
            item.setTextColor(context.getResources().getColor(R.color.fg_service_text_dark));
            item.setText(items.get(i));
            layout.addView(item);
        }

        // Gravity BOTTOM anchors the window at the bottom edge, and taps outside the sheet do not
        // close it.
        final WindowManager.LayoutParams wl = dialog.getWindow()
                .getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }

    public android.app.Dialog showServiceMenu(Service service) {
        // Shows nothing and returns null when service is null.
        if (StringUtils.isNull(service)) return null;

        LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                        R.layout.actionsheet, null);
        layout.setMinimumWidth(10000);

        View baseLevelItem;
        View proLevelItem;
        View manualLevelItem;

        // Rows are added in base, pro, manual order, and only for levels the service has. Each
        // row's tag is that level's icon drawable id, which is the value onSelected receives.
        if (StringUtils.isNotNull(service.getBaseLevel())) {
            baseLevelItem = inflater.inflate(R.layout.service_level_item, null);
            baseLevelItem.setTag(R.drawable.level_base);
            bindLevelItem(service.getBaseLevel(), baseLevelItem, R.drawable.level_base);
            layout.addView(baseLevelItem);
        }

        if (StringUtils.isNotNull(service.getProLevel())) {
            proLevelItem = inflater.inflate(R.layout.service_level_item, null);
            proLevelItem.setTag(R.drawable.level_pro);
            bindLevelItem(service.getProLevel(), proLevelItem, R.drawable.level_pro);
            layout.addView(proLevelItem);
        }

        if (StringUtils.isNotNull(service.getManualLevel())) {
            manualLevelItem = inflater.inflate(R.layout.service_level_item, null);
            manualLevelItem.setTag(R.drawable.level_manual);
            bindLevelItem(service.getManualLevel(), manualLevelItem, R.drawable.level_manual);
            layout.addView(manualLevelItem);
        }

        final WindowManager.LayoutParams wl = dialog.getWindow()
                .getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new ActionSheetKeyListener(this));
        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }

    /**
     * Fills one service_level_item row: the name with the level icon on its left, the price
     * converted from cents by StringUtils.centsToRoundedYuan and placed into the service_price_zb
     * format, and the tip. It also routes the row's clicks to onClick.
     */
    private void bindLevelItem(Service.Level levelObject, View itemView, int levelIconRes) {
        TextView name = (TextView) itemView.findViewById(R.id.level_name);
        TextView price = (TextView) itemView.findViewById(R.id.level_price);
        TextView tips = (TextView) itemView.findViewById(R.id.level_tips);
        itemView.setOnClickListener(this);

        name.setText(levelObject.getName());
        name.setCompoundDrawablesWithIntrinsicBounds(levelIconRes, 0, 0, 0);
        price.setText(String.format(App.getInstance().getString(R.string.service_price_zb), StringUtils.centsToRoundedYuan(levelObject.getPrice())));
        tips.setText(levelObject.getTip());
    }

    /**
     * The tag must be an Integer, which both menus provide by tagging rows with resource ids.
     * Dismiss runs after the listener whether or not a listener is set.
     */
    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        if (listener != null) {
            listener.onSelected((Integer) view.getTag());
        }
        dialog.dismiss();
    }
}
