/*
 * Lets the user pick a country from a two-level tree of continents and countries, and returns the
 * choice to the calling activity. onCreate sets up a full-screen window and binds a
 * NodeTreeAdapter to mLinkedList. initData then reads countries from the Country.xml asset into
 * mCountrys and adds seven continent nodes. managerData adds one node per country and sorts
 * everything into mLinkedList. A country node's id is its index in mCountrys, which
 * OnTreeItemClick uses to put the chosen Country into the result intent; the cancel button
 * finishes with AREA_REQUEST_FAIL_CODE instead.
 */
package com.dratelor.play2.devsettings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play.view.tree.Dept;
import com.dratelor.play.view.tree.Node;
import com.dratelor.play.view.tree.NodeHelper;
import com.dratelor.play.view.tree.NodeTreeAdapter;
import com.dratelor.play.view.tree.TreeItemClick;
import com.dratelor.play2.bean.Country;
import com.dratelor.play2.tools.DOMService;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class JVAreaActivity extends Activity implements TreeItemClick {

	private ListView mListView;
	private NodeTreeAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; managerData is the only code that fills it, and it runs
	 * after the adapter already holds the list.
	 */
	private LinkedList<Node> mLinkedList = new LinkedList<Node>();
	List<Node> data = new ArrayList<Node>();
	/**
	 * Each country node's id is its position in this list, so the list must not be reordered after
	 * managerData runs.
	 */
	List<Country> mCountrys = new ArrayList<Country>();

	private Button cancelButton;

	private static final int AREA_REQUEST_CODE = 1000;
	private static final int AREA_REQUEST_SUCCESS_CODE = 1001;
	private static final int AREA_REQUEST_FAIL_CODE = 1002;

	// Clears the requested orientation via reflection (used on API 26)
	private boolean fixOrientation() {
		try {
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo o = (ActivityInfo) field.get(this);
			// -1 is the value of ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
			o.screenOrientation = -1;
			field.setAccessible(false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the orientation is already cleared when the base class
		// starts.
		if (Build.VERSION.SDK_INT == 26) {
			fixOrientation();
		}
		super.onCreate(savedInstanceState);

		// Window features have to be requested before the setContentView call further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		}
		setContentView(R.layout.activity_area);
		mListView = (ListView) findViewById(R.id.id_tree);
		mAdapter = new NodeTreeAdapter(this, mListView, mLinkedList, this);
		mListView.setAdapter(mAdapter);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Cancelling returns AREA_REQUEST_FAIL_CODE with an empty intent; only a tree
				// click returns AREA_REQUEST_SUCCESS_CODE.
				setResult(AREA_REQUEST_FAIL_CODE, intent);
				finish();
			}
		});

		initData();
	}

	private void initData() {
		DOMService service = new DOMService();
		try {
			// If opening or parsing throws, mCountrys keeps its empty initial list and the tree
			// shows only the continents.
			mCountrys = service.getCountrys(getAssets().open("Country.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Continent nodes use 501 to 507 as their first number and 500 as their second; only the
		// label depends on the locale.
		if (isZh()) {
			data.add(new Dept(501, 500, "欧洲"));
			data.add(new Dept(502, 500, "亚洲"));
			data.add(new Dept(503, 500, "南极洲"));
			data.add(new Dept(504, 500, "非洲"));
			data.add(new Dept(505, 500, "大洋洲"));
			data.add(new Dept(506, 500, "北美洲"));
			data.add(new Dept(507, 500, "南美洲"));
		} else {
			data.add(new Dept(501, 500, "EU"));
			data.add(new Dept(502, 500, "AS"));
			data.add(new Dept(503, 500, "AN"));
			data.add(new Dept(504, 500, "AF"));
			data.add(new Dept(505, 500, "OC"));
			data.add(new Dept(506, 500, "NA"));
			data.add(new Dept(507, 500, "SA"));
		}
		managerData();
	}

	private boolean isZh() {
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		// True for any language code that ends in zh.
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}

	private void managerData() {
		for (int i = 0; i < mCountrys.size(); i++) {
			Country country = mCountrys.get(i);
			String name = "";
			if (isZh()) {
				name = country.getNameZH();
			} else {
				name = country.getNameEN();
			}
			// A country node takes its continent's number as second argument, for example country
			// 3 with code AS becomes Dept(3, 502, name). Countries whose code matches none of the
			// seven are left out of the tree.
			if (country.getContinentAlpha().equals("EU")) {

				int key = 501;

				data.add(new Dept(i, key, name));
			}
			if (country.getContinentAlpha().equals("AS")) {

				int key = 502;

				data.add(new Dept(i, key, name));
			}
			if (country.getContinentAlpha().equals("AN")) {

				int key = 503;
				data.add(new Dept(i, key, name));
			}
			if (country.getContinentAlpha().equals("AF")) {

				int key = 504;

				data.add(new Dept(i, key, name));
			}
			if (country.getContinentAlpha().equals("OC")) {

				int key = 505;
				data.add(new Dept(i, key, name));
			}
			if (country.getContinentAlpha().equals("NA")) {

				int key = 506;

				data.add(new Dept(i, key, name));
			}
			if (country.getContinentAlpha().equals("SA")) {

				int key = 507;

				data.add(new Dept(i, key, name));
			}
		}
		// The sorted result is appended to the adapter's list rather than replacing it.
		List<Node> resultNodes = NodeHelper.sortNodes(data);
		mLinkedList.addAll(resultNodes);

	}

	private void initViews() {
	}

	private void initDatas() {

	}

	/**
	 * 点击TreeView某个节点的回调
	 */
	@Override
	public void OnTreeItemClick(int position, Node node) {
		// The node id is the index this country had in mCountrys when managerData built its node.
		Country country = mCountrys.get((Integer) node.get_id());
		Intent intent = new Intent();
		intent.putExtra("Country", country);
		setResult(AREA_REQUEST_SUCCESS_CODE, intent);
		finish();
	}
}
