/*
 * Drives NewsFragment inside a plain FragmentActivity against the local site for category 2,
 * taking the expected titles from the data file. Helpers open the fragment, scroll its list, pull
 * to refresh and advance the looper clock. Most checks compare the fragment's newsList with those
 * titles. The tests cover the first page, two columns in landscape, paging to the end, refresh,
 * recovery when offline or when the site is down, and opening a tapped post.
 */
package com.zenrorix.seithigal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrorix.seithigal.R;
import com.zenrorix.seithigal.Site;
import com.zenrorix.seithigal.activity.WebActivity;
import com.zenrorix.seithigal.model.NewsData;
import com.zenrorix.seithigal.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    FragmentActivity activity;
    List<String> titles;

    @Before
    public void setUp() throws Exception {
        Site.start();
        titles = Site.titles("2");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    NewsFragment open() {
        Bundle arguments = new Bundle();
        arguments.putString(Utils.EXTRA_CATEGORY_ID, "2");
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so its view and binding exist when open
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    NewsFragment openLoaded() throws Exception {
        NewsFragment fragment = open();
        // Waiting for child views as well as ten entries makes sure the RecyclerView has laid out
        // rows before a test scrolls or clicks.
        Site.waitFor(() -> fragment.newsList.size() == 10 && fragment.binding.newsRV.getChildCount() > 0);
        return fragment;
    }

    List<String> shown(NewsFragment fragment) {
        List<String> shown = new ArrayList<>();
        for (NewsData news : fragment.newsList) {
            shown.add(news.getTitleData().getRendered());
        }
        return shown;
    }

    void scrollToEnd(NewsFragment fragment) {
        // The distance is far beyond the content height; the list scrolls as far as it can, which
        // runs the adapter's scroll listener.
        fragment.binding.newsRV.scrollBy(0, 100000);
    }

    /** Scrolls off the end and back, as a user does, until the loading row shows. */
    void scrollUntilLoading(NewsFragment fragment) throws Exception {
        Site.waitFor(() -> {
            // Scrolling up one pixel first makes the next scroll a real movement; RecyclerView
            // calls onScrolled only when some distance is consumed.
            fragment.binding.newsRV.scrollBy(0, -1);
            scrollToEnd(fragment);
            return fragment.newsList.get(fragment.newsList.size() - 1) == null;
        });
    }

    /** Pulls to refresh: the layout shows its spinner, then calls the fragment's listener. */
    void pullToRefresh(NewsFragment fragment) throws Exception {
        SwipeRefreshLayout swipe = fragment.binding.TopHeadlinesSwiperefreshlayout;
        // mListener is private to SwipeRefreshLayout, so it is read by reflection and called
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    void idle(int seconds) {
        // Advances the looper clock so that delayed work falling due within that time runs.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showsFirstPageOfTheCategory() throws Exception {
        NewsFragment fragment = openLoaded();
        RecyclerView list = fragment.binding.newsRV;

        assertEquals(titles.subList(0, 10), shown(fragment));
        assertEquals(10, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            assertEquals(titles.get(list.getChildAdapterPosition(row)), row.getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void showsTwoColumnsInLandscape() throws Exception {
        NewsFragment fragment = openLoaded();

        // Under the land qualifier, the list's layout manager must be a grid with two spans.
        assertEquals(2, ((GridLayoutManager) fragment.binding.newsRV.getLayoutManager()).getSpanCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPages() throws Exception {
        NewsFragment fragment = openLoaded();

        // After two scrolls to the end, a null loading entry sits at index 10, after the ten
        // posts, and its progress bar is in the list.
        scrollToEnd(fragment);
        scrollToEnd(fragment);
        assertNull(fragment.newsList.get(10));
        assertNotNull(fragment.binding.newsRV.findViewById(R.id.progressBar1));
        Site.waitFor(() -> fragment.newsList.size() == 20);
        assertEquals(titles.subList(0, 20), shown(fragment));

        scrollToEnd(fragment);
        // The category has 24 posts, so the third page holds the last four: 10 + 10 + 4.
        Site.waitFor(() -> fragment.newsList.size() == 24);
        assertEquals(titles, shown(fragment));

        // The site answers 400 past the last page; load-more may still ask again later.
        scrollToEnd(fragment);
        idle(1);
        // idle lets the failed request come back first; scrollUntilLoading then passes only if
        // loading was cleared after that failure.
        scrollUntilLoading(fragment);
    }

    @Test
    public void refreshStartsAgainAtTheFirstPage() throws Exception {
        NewsFragment fragment = openLoaded();
        scrollToEnd(fragment);
        Site.waitFor(() -> fragment.newsList.size() == 20);

        // The list already holds 20 posts, so getting back to exactly 10 shows that refresh
        // replaced the rows rather than appending to them.
        pullToRefresh(fragment);
        // Scrolling while page 1 is on its way finds an empty list, not the old rows.
        scrollToEnd(fragment);
        Site.waitFor(() -> fragment.newsList.size() == 10 && fragment.binding.newsRV.getChildCount() > 0);
        assertEquals(titles.subList(0, 10), shown(fragment));

        // Paging after a refresh must bring posts 11 to 20 again, not 21 onward.
        scrollToEnd(fragment);
        Site.waitFor(() -> fragment.newsList.size() == 20);
        assertEquals(titles.subList(0, 20), shown(fragment));
    }

    @Test
    public void offlineShowsTheErrorAndKeepsTheList() throws Exception {
        NewsFragment fragment = openLoaded();
        // Only connectivity is taken away and the site keeps running, so the failure comes from
        // the offline check.
        Site.goOffline();

        scrollToEnd(fragment);
        idle(2);
        assertEquals(activity.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(titles.subList(0, 10), shown(fragment));

        // Back online, load-more asks for the page that it could not fetch.
        Site.goOnline();
        scrollUntilLoading(fragment);
        Site.waitFor(() -> fragment.newsList.size() == 20);
        assertEquals(titles.subList(0, 20), shown(fragment));

        // A request to a site that is down fails; the list shows and load-more asks again.
        Site.stop();
        NewsFragment down = open();
        // Opening with the site down must still stop the refresh spinner and leave the list
        // visible.
        Site.waitFor(() -> !down.binding.TopHeadlinesSwiperefreshlayout.isRefreshing());
        assertEquals(View.VISIBLE, down.binding.newsRV.getVisibility());
        // The earlier fragment, still showing 20 posts, asks for its next page against the stopped
        // site.
        scrollToEnd(fragment);
        idle(1);
        scrollUntilLoading(fragment);
        Site.start();
        // With the site back, the pending load-more brings the last four posts, 24 in all.
        Site.waitFor(() -> fragment.newsList.size() == 24);
        assertEquals(titles, shown(fragment));

        // A pull to refresh while offline reloads once the network is back.
        Site.goOffline();
        pullToRefresh(fragment);
        idle(2);
        Site.goOnline();
        // Waiting for the spinner to stop as well shows that the reload finished rather than only
        // started.
        Site.waitFor(() -> fragment.newsList.size() == 10 && !fragment.binding.TopHeadlinesSwiperefreshlayout.isRefreshing());
        assertEquals(titles.subList(0, 10), shown(fragment));
        Site.goOffline();

        // Cleared so that the toast checked next can only come from opening this new fragment.
        ShadowToast.reset();
        NewsFragment offline = open();
        assertEquals(activity.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(offline.newsList.isEmpty());
    }

    @Test
    public void tappingARowOpensTheArticle() throws Exception {
        NewsFragment fragment = openLoaded();
        NewsData news = fragment.newsList.get(0);

        // Clicks the real row view, so the adapter's click listener and the fragment's handler
        // both run.
        fragment.binding.newsRV.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(news.getLink(), intent.getStringExtra(Utils.EXTRA_WEBVIEW_URL));
        assertEquals(titles.get(0), intent.getStringExtra(Utils.EXTRA_WEBVIEW_TITLE));
        // The intent also carries the post's featured image URL.
        assertEquals(news.getJetpack_featured_media_url(), intent.getStringExtra(Utils.EXTRA_WEBVIEW_IMG));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView is the content view's only child, so child 0 is that WebView; its shadow
        // records the last URL loaded.
        assertEquals(news.getLink(), shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        assertEquals(titles.get(0), web.getTitle().toString());
    }
}
