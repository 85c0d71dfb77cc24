/*
 * Stand-in for the support-v13 FragmentStatePagerAdapter, under the obfuscated name
 * android.support.v13.app.e the app spells (support-v13 is not served for support 28 here): a small
 * working pager adapter over android.app.FragmentManager. A page's fragment is added when the page is
 * made and removed when the pager lets the page go; getItem is asked again when it comes back.
 * It shares the primary page and the commit with the stand-in d.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class e extends d {
	private final List<Fragment> fragments = new ArrayList<>();

	public e(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (fragments.size() > position && fragments.get(position) != null) {
			return fragments.get(position);
		}
		Fragment fragment = getItem(position);
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);
		while (fragments.size() <= position) {
			fragments.add(null);
		}
		fragments.set(position, fragment);
		transaction().add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (position < fragments.size()) {
			fragments.set(position, null);
		}
		transaction().remove((Fragment) object);
	}
}
