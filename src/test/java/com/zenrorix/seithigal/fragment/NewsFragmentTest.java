package com.zenrorix.seithigal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    NewsFragment openLoaded() throws Exception {
        NewsFragment fragment = open();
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
        fragment.binding.newsRV.scrollBy(0, 100000);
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

        assertEquals(2, ((GridLayoutManager) fragment.binding.newsRV.getLayoutManager()).getSpanCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPages() throws Exception {
        NewsFragment fragment = openLoaded();

        scrollToEnd(fragment);
        scrollToEnd(fragment);
        assertNull(fragment.newsList.get(10));
        assertNotNull(fragment.binding.newsRV.findViewById(R.id.progressBar1));
        Site.waitFor(() -> fragment.newsList.size() == 20);
        assertEquals(titles.subList(0, 20), shown(fragment));

        scrollToEnd(fragment);
        Site.waitFor(() -> fragment.newsList.size() == 24);
        assertEquals(titles, shown(fragment));
    }

    @Test
    public void refreshStartsAgainAtTheFirstPage() throws Exception {
        NewsFragment fragment = openLoaded();
        scrollToEnd(fragment);
        Site.waitFor(() -> fragment.newsList.size() == 20);

        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.binding.TopHeadlinesSwiperefreshlayout)).onRefresh();
        Site.waitFor(() -> fragment.newsList.size() == 10 && fragment.binding.newsRV.getChildCount() > 0);
        assertEquals(titles.subList(0, 10), shown(fragment));

        scrollToEnd(fragment);
        Site.waitFor(() -> fragment.newsList.size() == 20);
        assertEquals(titles.subList(0, 20), shown(fragment));
    }

    @Test
    public void offlineShowsTheErrorAndKeepsTheList() throws Exception {
        NewsFragment fragment = openLoaded();
        Site.goOffline();

        scrollToEnd(fragment);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(titles.subList(0, 10), shown(fragment));

        ShadowToast.reset();
        NewsFragment offline = open();
        assertEquals(activity.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(offline.newsList.isEmpty());
    }

    @Test
    public void tappingARowOpensTheArticle() throws Exception {
        NewsFragment fragment = openLoaded();
        NewsData news = fragment.newsList.get(0);

        fragment.binding.newsRV.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(news.getLink(), intent.getStringExtra(Utils.EXTRA_WEBVIEW_URL));
        assertEquals(titles.get(0), intent.getStringExtra(Utils.EXTRA_WEBVIEW_TITLE));
        assertEquals(news.getJetpack_featured_media_url(), intent.getStringExtra(Utils.EXTRA_WEBVIEW_IMG));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(news.getLink(), shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        assertEquals(titles.get(0), web.getTitle().toString());
    }
}
