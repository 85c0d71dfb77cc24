/*
 * List adapter for map search results given as Baidu PoiInfo objects. Each row shows the place
 * name, and shows the address line only when one exists. A null list counts as empty in getCount
 * and gives null from getItem.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {
    private ArrayList<PoiInfo> locations;

    public LocationAdapter(ArrayList<PoiInfo> poi) {
        super();
        // The list is stored as given, so changes to it appear once the adapter is notified.
        this.locations = poi;
    }

    @Override
    public int getCount() {
        return locations != null ? locations.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return locations != null ? locations.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationHolder holder;
        // A recycled view without a holder in its tag is replaced by a fresh inflation instead of
        // being cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = DisplayUtils.inflateDetached(
                    R.layout.location_new_item,parent);
            holder = new LocationHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocationHolder) convertView.getTag();
        }
        // Reads locations directly; because getCount returns 0 for a null list, a list view does
        // not reach this call then.
        holder.bind(locations.get(position));
        return convertView;
    }

    class LocationHolder {
        TextView nameView;
        TextView addressView;

        public LocationHolder(View view) {
            nameView = (TextView)view.findViewById(R.id.location_new_item_name);
            addressView = (TextView) view.findViewById(R.id.location_new_item_address);

        }

        public void bind(PoiInfo item) {
            nameView.setText(item.name);
            // Only a null address hides the line; an empty string keeps it visible and blank.
            if (item.address != null) {
                addressView.setVisibility(View.VISIBLE);
                addressView.setText( item.address);

            } else {
                addressView.setVisibility(View.GONE);
            }
        }
    }
}
