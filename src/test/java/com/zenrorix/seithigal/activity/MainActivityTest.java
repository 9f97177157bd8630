/*
 * Runs MainActivity under Robolectric against the local site started before each test. It checks
 * that the pager gets one page per category, in the site's order. It also checks that an offline
 * start shows only the error toast, and that the notify menu item flips the stored preference and
 * its check mark together.
 */
package com.zenrorix.seithigal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import androidx.viewpager.widget.PagerAdapter;

import com.zenrorix.seithigal.R;
import com.zenrorix.seithigal.Site;
import com.zenrorix.seithigal.fragment.NewsFragment;
import com.zenrorix.seithigal.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Site.start();
    }

    @Test
    public void showsOnePagePerCategory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Site.waitFor(() -> activity.pager.getAdapter() != null);
        PagerAdapter pages = activity.pager.getAdapter();

        // The site serves three categories; page 0 is category id 2, whose first ten posts fill
        // the first page.
        assertEquals(3, pages.getCount());
        assertEquals("Tamil Nadu", pages.getPageTitle(0));
        assertEquals("India", pages.getPageTitle(1));
        assertEquals("World", pages.getPageTitle(2));
        NewsFragment first = (NewsFragment) pages.instantiateItem(activity.pager, 0);
        assertEquals("2", first.getArguments().getString(Utils.EXTRA_CATEGORY_ID));
        // Waiting for ten rows lets the page's own request finish before its first title is
        // compared with the data file.
        Site.waitFor(() -> first.newsList.size() == 10);
        assertEquals(Site.titles("2").get(0), first.newsList.get(0).getTitleData().getRendered());
    }

    @Test
    public void offlineShowsTheError() {
        Site.goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast());
        // No request is made offline, so the adapter stays null.
        assertNull(activity.pager.getAdapter());
    }

    @Test
    public void menuItemTurnsNotificationsOnAndOff() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Utils utils = Utils.getInstance(activity);
        // Set to false first, so the test starts from a known state whatever earlier tests stored.
        utils.setBoolean(Utils.PREF_IS_NOTIFY, false);

        RoboMenu menu = new RoboMenu(activity);
        // RoboMenu gives the test a menu it can inflate into and query directly, without an action
        // bar.
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.notify);
        assertFalse(item.isChecked());

        assertTrue(activity.onOptionsItemSelected(item));
        assertTrue(utils.getBoolean(Utils.PREF_IS_NOTIFY));
        assertTrue(item.isChecked());
        activity.onOptionsItemSelected(item);
        assertFalse(utils.getBoolean(Utils.PREF_IS_NOTIFY));
        assertFalse(item.isChecked());
    }
}
