/*
 * Supplies a ViewPager with four tab pages, each built fresh through its fragment's newInstance.
 * Titles come from a string array read once in the constructor.
 */
package com.dratelor.album;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draneto.CloudSee.customer.R;

public class JVAlbumFragmentPagerAdapter extends FragmentPagerAdapter {
	private final int PAGE_COUNT = 4;

	private String[] mTabTitles;

	public JVAlbumFragmentPagerAdapter(FragmentManager fm, Resources res) {
		super(fm);

		mTabTitles = res.getStringArray(R.array.array_album_tabs);
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment result = null;

		// A position outside 0 to 3 matches no case and returns null; getCount keeps the pager
		// inside that range.
		switch (position) {
		case 0:
			result = JVAlbumPhotoFragment.newInstance();
			break;
		case 1:
			result = JVAlbumLocaleVideoFragment.newInstance();
			break;
		case 2:
			result = JVAlbumDownloadVideoFragment.newInstance();
			break;
		case 3:
			result = JVAlbumCollectionFragment.newInstance();
			break;
		}

		return result;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// Needs at least four entries in the title array, one per position.
		return mTabTitles[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

}
