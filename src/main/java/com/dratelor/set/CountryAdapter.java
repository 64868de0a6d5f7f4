/*
 * Backs a list with a fixed array of country names. Each row is an inflated item_country layout
 * whose text is set to the name at that position, and the row id is just the position.
 */
package com.dratelor.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

/**
 * Rows of the country pick list that BaseActivity.createCountryPopWindow shows: one country name
 * a row.
 */
public class CountryAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final String[] mCountries;

    public CountryAdapter(Context context, String[] countries) {
        mInflater = LayoutInflater.from(context);
        // A null array becomes empty, so getCount returns 0 and no row is built.
        mCountries = countries == null ? new String[0] : countries;
    }

    @Override
    public int getCount() {
        return mCountries.length;
    }

    @Override
    public String getItem(int position) {
        return mCountries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled row to reuse; a reused row keeps its views
        // and only gets new text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_country, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.country_name);
        name.setText(mCountries[position]);
        return convertView;
    }
}
