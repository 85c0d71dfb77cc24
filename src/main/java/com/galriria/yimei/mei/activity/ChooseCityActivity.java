/*
 * Lists every stored city by name and, when one is tapped, returns that city's name to the calling
 * activity and closes. The list loaded in initViews is kept in a field so the click handler can
 * map the tapped row back to its city by position.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.City;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    List<City> cities;

    public static void start(Activity activity) {
        // Request code 0 is fixed, so the caller's onActivityResult sees 0 for this screen.
        activity.startActivityForResult(new Intent(activity, ChooseCityActivity.class), 0);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.choose_city);
        getTitleBar().setTitleRes(R.string.title_choose_city).setUpIconRes(R.drawable.xlxl_back_light);
        listView = (ListView) findViewById(R.id.cities);
        listView.setOnItemClickListener(this);
        cities = City.findAll();
        List<String> names = new ArrayList<String>();
        // A null result from findAll is treated as no cities; with no names the adapter is never
        // set and the list stays blank.
        if (cities != null) {
            for (City city : cities) {
                names.add(city.getName());
            }
        }
        if (names.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, names);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows were built from cities in the same order, so position indexes straight into it; the
        // name goes back under the key ChooseCityActivity, the class's simple name.
        setResult(RESULT_OK, new Intent().putExtra(ChooseCityActivity.class.getSimpleName(), cities.get(position).getName()));
        finish();
    }
}
