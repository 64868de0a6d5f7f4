/*
 * Parses the Country.xml asset into Country objects and lists their names in the system language.
 * A tapped row finishes the screen with the matching object as its result, and the cancel button
 * finishes it without one. The row positions and the mCountrys indices stay in step because the
 * names are built from that list in order.
 */
package com.dratelor.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.bean.Country;
import com.dratelor.utils.DOMService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择国家/地区：点选一项以结果码 1001 带 "Country" 返回，取消返回 1002。
 */
public class JVAreaActivity extends Activity {

	private static final int AREA_REQUEST_SUCCESS_CODE = 1001;
	private static final int AREA_REQUEST_FAIL_CODE = 1002;

	private List<Country> mCountrys = new ArrayList<Country>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);
		try {
			// If opening or parsing the asset throws, mCountrys keeps its empty initial list and
			// the screen shows no rows.
			mCountrys = new DOMService().getCountrys(getAssets().open("Country.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A default language ending in "zh" selects the Chinese names; every other language gets
		// the English ones.
		boolean isZh = Locale.getDefault().getLanguage().endsWith("zh");
		List<String> names = new ArrayList<String>();
		for (Country country : mCountrys) {
			names.add(isZh ? country.getNameZH() : country.getNameEN());
		}
		ListView listView = (ListView) findViewById(R.id.id_tree);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The row position indexes mCountrys directly, since the names list was filled
				// from it in the same order.
				intent.putExtra("Country", mCountrys.get(position));
				setResult(AREA_REQUEST_SUCCESS_CODE, intent);
				finish();
			}
		});
		Button cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(AREA_REQUEST_FAIL_CODE, new Intent());
				finish();
			}
		});
	}
}
