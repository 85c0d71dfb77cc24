/*
 * Shows every stored city as an inflated tile with its name and thumbnail, and each tile gets a
 * CitySelectListener for its city. initViews loads the city list, replacing a null result with an
 * empty list, and initData then builds one tile per city. initData therefore relies on initViews
 * having run first.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.City;

import java.util.ArrayList;
import java.util.List;

public class CitiesActivity extends BaseActivity {

    private static final String EXTRA_HIDE_ACTION_BAR = "hide_action_bar";

    private ViewGroup container;

    private List<City> cities;

    public static void start(final Activity activity, final boolean hideActionBar) {
        activity.startActivity(new Intent(activity, CitiesActivity.class).putExtra(EXTRA_HIDE_ACTION_BAR, hideActionBar));
    }

    @Override
    public void initViews() {
        setContentView(R.layout.cities);
        // start always puts this flag, so the extras are present; true hides the action bar
        // entirely instead of showing the titled bar.
        if (getIntent().getExtras().getBoolean(EXTRA_HIDE_ACTION_BAR)) {
            getActionBar().hide();
        } else {
            getTitleBar().setUpBackIcon().setTitleRes(R.string.title_cities);
        }
        container = (ViewGroup) findView(R.id.container);
        cities = City.findAll();
        if (cities == null)
            cities = new ArrayList<City>();
    }

    @Override
    public void initData() {
        final int size = cities.size();
        for (int index = 0; index < size; index++) {
            final City city = cities.get(index);
            final View cityView =
                DisplayUtils.inflateAndAdd(R.layout.cities__select_city, container);
            final TextView name = (TextView) cityView.findViewById(R.id.citys_name);
            final ImageView cityPic = (ImageView) cityView.findViewById(R.id.citys_thumb);

            name.setText(city.getName());
            // The default city image is shown both while the thumbnail loads and if loading fails.
            ImageLoader.load(this, city.getCityThumb())
                .placeholder(R.drawable.cities_select_default)
                .error(R.drawable.cities_select_default)
                .into(cityPic);

            cityView.setOnClickListener(new CitySelectListener(
                    CitiesActivity.this, city));
        }
    }
}
