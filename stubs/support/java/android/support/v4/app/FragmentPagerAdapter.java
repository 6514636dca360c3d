// Stand-in for the Android Support Library class android.support.v4.app.FragmentPagerAdapter
// (not the real library), written for this project. Its pages are fragments added to the given
// manager with the ViewPager as their container; a page's view is kept while the page is not shown.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManagerImpl manager;

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = (FragmentManagerImpl) fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        manager.showInContainer(fragment, container);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // as the library's detach, a page that leaves the pager keeps its activity
        Fragment fragment = (Fragment) object;
        FragmentActivity host = fragment.host;
        // The page is destroyed and detached, while the library's detach only drops its view.
        manager.removeFragment(fragment, false);
        fragment.host = host;
    }
}
