/*
 * List adapter that draws each coupon as a card themed by city. A coupon with exactly one city
 * that is found in City.findAll gets that city's background and name color, and the rest get the
 * general style. Coupons that are not valid get the unavailable background, white name text and a
 * status icon. A divider is added above an invalid coupon whose previous row has a different
 * status, and the coupon matching selectedRemoteId is marked checked.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriria.base.StringUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.view.ItemViewHolder;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.Coupon;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {
    private List<Coupon> coupons;
    private List<City> cities;
    /**
     * Remote id of the coupon to mark as checked; a blank value checks none.
     */
    private String selectedRemoteId = "";
    /**
     * Index of the general style in the three style arrays. It is used when a coupon has zero or
     * several cities, or when its one city is not found.
     */
    private int fallbackIndex = 3;
    /**
     * Entries 0 to 2 are city-specific and entry 3 is general. Index i of City.findAll selects
     * entry i, so these arrays must follow that list's order.
     */
    private int[] cityBackgrounds = new int[] {
            R.drawable.coupon_beijing,
            R.drawable.coupon_shanghai,
            R.drawable.coupon_chengdu,
            R.drawable.coupon_general
    };

    private int[] cityNameColors = new int[] {
            R.color.coupon_display_name_beijing,
            R.color.coupon_display_name_shanghai,
            R.color.coupon_display_name_chengdu,
            R.color.coupon_display_name_general
    };

    private int[] cityUnavailableBackgrounds = new int[] {
            R.drawable.coupon_beijing_unavailable,
            R.drawable.coupon_shanghai_unavailable,
            R.drawable.coupon_chengdu_unavailable,
            R.drawable.coupon_general_unavailable
    };

    public CouponsAdapter(List<Coupon> coupons, String selectedRemoteId) {
        super();
        this.coupons = coupons;
        // Loaded once here and used only to map a coupon's single city to a style index.
        this.cities = City.findAll();
        this.selectedRemoteId = selectedRemoteId;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponHolder holder;
        if (convertView == null) {
            holder = new CouponHolder(parent, R.layout.coupons_item);
        } else {
            // Reuse relies on the recycled view's tag holding a CouponHolder.
            holder = (CouponHolder)convertView.getTag();
        }
        // Rows are filled by render rather than bindData, because render needs the position to
        // look at the previous coupon.
        return holder.render(coupons.get(position), position);
    }

    class CouponHolder extends ItemViewHolder<Coupon> {
        private ImageView bgView;
        private TextView nameView;
        private TextView amountView;
        private LinearLayout notesLayout;
        private ImageView statusView;
        private TextView sourceView;
        private ImageView checkedView;
        /**
         * Separator from coupons_notes_dot; it goes before each note and between city names.
         */
        private String dotPrefix;
        /**
         * The divider this row currently shows at index 0, if any. It is kept so a recycled row
         * can remove it before deciding again.
         */
        private View dividerView;

        public CouponHolder(ViewGroup parentView, int layoutResId) {
            super(parentView, layoutResId);
            dotPrefix = parentView.getResources().getString(R.string.coupons_notes_dot);
        }

        @Override
        protected void initViews() {
            nameView = (TextView)findViewById(R.id.coupon_display_name);
            amountView = (TextView)findViewById(R.id.coupon_amount);
            notesLayout = (LinearLayout)findViewById(R.id.coupon_notes);
            bgView = (ImageView)findViewById(R.id.coupon_bg);
            statusView = (ImageView)findViewById(R.id.coupon_status);
            sourceView = (TextView)findViewById(R.id.coupon_source);
            checkedView = (ImageView)findViewById(R.id.coupon_checked);
        }

        @Override
        public View bindData(Coupon item) {
            return null;
        }

        public View render(Coupon coupon, int position) {
            LinearLayout itemView = (LinearLayout)getItemView();
            // Removes a divider left by an earlier render, so a recycled row never ends up with
            // two.
            if (dividerView != null) {
                itemView.removeView(dividerView);
            }
            // Status of the previous coupon, or 0 for the first row. The divider is added only
            // when this coupon is invalid and does not have that previous status.
            int previousIndex = position == 0 ? 0 : coupons.get(position - 1).getStatus();
            if (!coupon.isStatus(previousIndex) && coupon.isStatus(Coupon.STATUS_INVALID)) {
                dividerView = DisplayUtils.inflateView(R.layout.coupon__divider, itemView, false);
                itemView.addView(dividerView, 0);
            }
            // Hidden by default and made visible only in the branch for coupons that are not
            // valid.
            statusView.setVisibility(View.GONE);
            int citiesSize = coupon.getCities().size();
            int iconIndex = fallbackIndex;
            // Only a coupon with exactly one city can get a city style; the loop stops at the
            // first matching city.
            if (citiesSize == 1) {
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).is(coupon.getCities().get(0))) {
                        iconIndex = i;
                        break;
                    }
                }
            }
            if (coupon.isStatus(Coupon.STATUS_VALID)) {
                bgView.setImageResource(cityBackgrounds[iconIndex]);
                nameView.setTextColor(itemView.getResources().getColor(cityNameColors[iconIndex]));
            } else {
                bgView.setImageResource(cityUnavailableBackgrounds[iconIndex]);
                DisplayUtils.setTextColorRes(nameView, R.color.white);
                statusView.setVisibility(View.VISIBLE);
            }
            // For a valid coupon, a non-blank thumbnail URL is loaded into the same image view as
            // the city background.
            if (coupon.isStatus(Coupon.STATUS_VALID)) {
                if (StringUtils.isNotBlank(coupon.getThumbUrl())) {
                    ImageLoader.load(getItemView().getContext(), coupon.getThumbUrl()).into(bgView);
                }
            }
            nameView.setText(joinCityNames(coupon.getCities()));
            amountView.setText(CommonHelper.formatMoneyCode(coupon.getAmount()));
            sourceView.setText(coupon.getSource());
            int notesSize = coupon.getNotes().size();
            // Notes left from a recycled row are cleared first. Each note gets the dot prefix, and
            // the expiry line is always added last.
            notesLayout.removeAllViews();
            for (int i = 0; i < notesSize; i++) {
                addNote(dotPrefix + coupon.getNotes().get(i));
            }
            addNote(dotPrefix + itemView.getResources().getString(R.string.coupons_expire_time) + coupon.getEndTime());

            if (coupon.isStatus(Coupon.STATUS_EXPIRED)) {
                statusView.setImageResource(R.drawable.coupon_expired_icon);
            } else if (coupon.isStatus(Coupon.STATUS_APPLIED)) {
                statusView.setImageResource(R.drawable.coupon_applied_icon);
            } else if (coupon.isStatus(Coupon.STATUS_INVALID)) {
                statusView.setImageResource(R.drawable.coupon_unsupported_icon);
            }
            // A blank selectedRemoteId never checks any coupon.
            if (StringUtils.isNotBlank(selectedRemoteId) && selectedRemoteId.equals(coupon.getRemoteId())) {
                checkedView.setVisibility(View.VISIBLE);
            } else {
                checkedView.setVisibility(View.GONE);
            }
            return getItemView();
        }

        /**
         * Joins city names with dotPrefix; for example, cities A and B give A, then the dot, then
         * B. An empty list gives a blank result, which falls back to the coupons_general string.
         */
        private String joinCityNames(List<City> cities) {
            StringBuilder cityNames = new StringBuilder();
            int citiesSize = cities.size();
            for (int i = 0; i < citiesSize; i++) {
                cityNames.append(cities.get(i).getName());
                if (i != citiesSize - 1) { cityNames.append(dotPrefix); }
            }
            String result = cityNames.toString();
            if (!StringUtils.isNotBlank(result)) {
                result = getItemView().getResources().getString(R.string.coupons_general);
            }
            return result;
        }

        /**
         * Inflates one note row into notesLayout and sets its text.
         */
        private void addNote(String notStr) {
            TextView noteView = (TextView) DisplayUtils.inflateAndAdd(R.layout.coupon__note, notesLayout);
            noteView.setText(notStr);
        }
    }
}
