// Stand-in for the Android Support Library class android.support.v4.view.PagerAdapter
// (not the real library), written for this project: the adapter base ViewPager takes.
// instantiateItem puts page `position` into the container and returns its key object.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
