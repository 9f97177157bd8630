/*
 * Shows a paged list of news for one category and opens a tapped article in WebActivity.
 * onCreateView reads the category id, chooses a two-column grid in landscape or a vertical list
 * otherwise, wraps NewsAdapter in a scale-in animation, and loads page 1. When the adapter asks
 * for more, a null loading row is added, and one second later it is swapped for a request for page
 * fromlimit + 1. requestHeadlines enqueues the Retrofit call, and its callback appends to
 * newsList, the same list the adapter shows. Pull-to-refresh restarts at page 1, or when offline
 * it polls each second until the network returns.
 */
package com.zenrorix.seithigal.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrorix.seithigal.R;
import com.zenrorix.seithigal.activity.WebActivity;
import com.zenrorix.seithigal.adapter.NewsAdapter;
import com.zenrorix.seithigal.databinding.FragmentNewsBinding;
import com.zenrorix.seithigal.model.NewsData;
import com.zenrorix.seithigal.utils.FontChanger;
import com.zenrorix.seithigal.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends Fragment implements NewsAdapter.NewsClick {
    FragmentNewsBinding binding;
    Handler handler;
    /**
     * The adapter holds this same instance, so changes appear after the notify calls; while a
     * load-more step is pending, the last entry is null.
     */
    public ArrayList<NewsData> newsList;
    public Drawable lightModule;
    public Drawable darkModule;
    NewsAdapter newsAdapter;
    ScaleInAnimationAdapter animationAdapter;
    /**
     * Stays null when the argument is missing or empty.
     */
    String categoryID;
    /**
     * Counts the online checks made by the offline refresh poller and is reset to 0 on each swipe.
     */
    int flag=0;
    /**
     * Page number sent to the API; loadData starts again at 1 and each page that load-more brings
     * adds one.
     */
    int fromlimit = 1;
    /**
     * True for an appended page and false for a fresh first page; it decides how a response is
     * merged into the list.
     */
    boolean loadMore = false;

    public NewsFragment() {

    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because the returned root becomes the fragment's view.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_news, null, false);
        this.handler = new Handler();

        if(getArguments() != null && getArguments().getString(Utils.EXTRA_CATEGORY_ID) != null && !getArguments().getString(Utils.EXTRA_CATEGORY_ID).equals("")) {
            this.categoryID = getArguments().getString(Utils.EXTRA_CATEGORY_ID);
            Log.e("NewsFragment", " onCreateView categoryID " + this.categoryID);
        }

        this.darkModule = getActivity().getDrawable(R.drawable.personalize_bg_gradient_dark);
        this.lightModule = getActivity().getDrawable(R.drawable.personalize_bg_gradient);
        // Applies the bundled font to every text view under the root.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/product_sans_bold.ttf");
        (new FontChanger(typeface)).replaceFonts((ViewGroup)this.binding.getRoot());
        this.newsList = new ArrayList<>();
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            GridLayoutManager mLayoutManager2 = new GridLayoutManager(getActivity().getApplicationContext(), 2);
            this.binding.newsRV.setLayoutManager(mLayoutManager2);
        }
        else{
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
            this.binding.newsRV.setLayoutManager(mLayoutManager);
        }
        // Receives the RecyclerView as well as the list.
        this.newsAdapter = new NewsAdapter(this.newsList,getActivity().getApplicationContext(), this.binding.newsRV);
        this.newsAdapter.setNewsClick(this);

        this.newsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore() {

                // null entry shows the loading row at the end of the list
                newsList.add(null);
                try {
                    // A failed notification is ignored, so the null row remains in the list either
                    // way.
                    newsAdapter.notifyItemInserted(newsList.size() - 1);
                } catch (Exception exception) {}

                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (newsList.size() > 0) {
                            // Example: 10 articles plus the null row make 11 entries, index 10 is
                            // removed, and notifyItemRemoved(10) uses the new size, which equals
                            // the removed index.
                            newsList.remove(newsList.size() - 1);
                        }
                        newsAdapter.notifyItemRemoved(newsList.size());
                        // Setting the field tells later code that a page is being appended.
                        loadMore = true;

                        if(Utils.isOnline()){
                            // The page counter moves on only when the next page has arrived.
                            requestHeadlines(loadMore, fromlimit + 1);
                        }
                        else{
                            // setLoaded is called here, as it is after a failed request.
                            newsAdapter.setLoaded();
                            Toast.makeText(getActivity(), getString(R.string.err_no_internet), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1000L);
            }


        });

        this.animationAdapter = new ScaleInAnimationAdapter(this.newsAdapter);
        // With firstOnly set to false, rows animate each time they are bound, not only the first
        // time, and each animation lasts 500 ms.
        this.animationAdapter.setFirstOnly(false);
        this.animationAdapter.setDuration(500);
        this.binding.newsRV.setAdapter(this.animationAdapter);
        loadData();


        this.binding.TopHeadlinesSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A new swipe starts the poller's count again.
                flag = 0;
                if (Utils.isOnline()) {
                    // Without a category, an online swipe makes no request.
                    if(categoryID != null && !categoryID.equals("")) {
                        loadData();
                    }
                } else {
                // This local handler is separate from the field that onDestroyView clears.
                Handler handler = new Handler();
                    // onRefresh already runs on the UI thread, so the runnable runs at once.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if(Utils.isOnline()){
                                flag = flag + 1;
                                // If a second poller is active from an earlier swipe, the first to
                                // find the network sets flag to 1 and loads; the other sees 2 and
                                // stops.
                                if(flag == 1) {
                                    if(categoryID != null && !categoryID.equals("")) {
                                        loadData();
                                    }
                                }
                                else{
                                    handler.removeCallbacks(this);
                                }

                            }
                            else {
                                // Checks again each second until the network is back.
                                handler.postDelayed(this, 1000L);
                            }
                        }
                    });



                }
            }
        });
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending load-more step would otherwise run on a fragment that has left its activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts over from page 1, emptying the list before the request so old and new items never
     * mix.
     */
    public void loadData() {
        if(Utils.isOnline())
        {
            loadMore = false;
            fromlimit = 1;
            newsList.clear();
            newsAdapter.notifyDataSetChanged();
            requestHeadlines(loadMore, 1);
        }
        else{
            Toast.makeText(getActivity(), getString(R.string.err_no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * limit is the page number, and "10" is the page size that fetchNews sends.
     */
    public void requestHeadlines(final boolean loadMore, int limit) {

        // On a swipe the layout is already refreshing, so only a programmatic first-page load
        // turns the spinner on; the list stays hidden until the answer arrives.
        if(!binding.TopHeadlinesSwiperefreshlayout.isRefreshing() && !loadMore) {
            binding.TopHeadlinesSwiperefreshlayout.setRefreshing(true);
            binding.newsRV.setVisibility(View.GONE);
        }
        Log.e("requestHeadlines", " getPropertyList loadMore "+loadMore+" limit "+limit);
        Call<List<NewsData>> call = Utils.getAPIInstance().fetchNews(categoryID, limit, "10");
        call.enqueue(new Callback<List<NewsData>>() {
            @Override
            public void onResponse(Call<List<NewsData>> call, Response<List<NewsData>> response) {
                Log.e("requestHeadlines", " getPropertyList onResponse " + response.code() + " isSuccessful " + response.isSuccessful() + " url " + call.request().url());
                if (response.isSuccessful()) {
                    Log.e("requestHeadlines", " getPropertyList onResponse getSuccess " );

                    if(binding.TopHeadlinesSwiperefreshlayout.isRefreshing()){
                        binding.TopHeadlinesSwiperefreshlayout.setRefreshing(false);
                    }
                    Log.e("requestHeadlines", " getPropertyList onResponse getResult size " + response.body());

                    // New items always go to the end of the list, for both a first page and an
                    // appended one.
                    newsList.addAll(response.body());
                    if(loadMore)
                        newsAdapter.notifyItemInserted(newsList.size());
                    if(loadMore){
                        // Example: fromlimit is 1, page 2 arrives, fromlimit becomes 2, and the
                        // next load-more asks for page 3.
                        fromlimit = limit;
                        newsAdapter.notifyItemInserted(newsList.size());
                        newsAdapter.setLoaded();
                        // Redraws the whole list after the single-item notifications above.
                        newsAdapter.notifyDataSetChanged();
                        Log.e("requestHeadlines", " getPropertyList onResponse loadMore arrSaleResults.size() " + newsList.size());
                    }
                    else {
                        binding.newsRV.setVisibility(View.VISIBLE);
                        // Setting the same wrapper again makes the RecyclerView rebuild its rows
                        // from the refilled list.
                        binding.newsRV.setAdapter(animationAdapter);
                        Log.e("requestHeadlines", "getPropertyList onResponse !loadMore arrSaleResults.size() " + newsList.size());
                    }
                }
                else {
                    // The status code goes into the message so the failure log shows it.
                    onFailure(call, new Exception("HTTP " + response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<NewsData>> call, Throwable t) {
                // Also reached on an error status: the spinner stops, the list shows and load-more
                // may ask again.
                if(binding.TopHeadlinesSwiperefreshlayout.isRefreshing()){
                    binding.TopHeadlinesSwiperefreshlayout.setRefreshing(false);
                }
                // This is the request's own loadMore parameter, not the field, so a newer request
                // cannot change which branch runs.
                if(loadMore)
                    newsAdapter.setLoaded();
                else
                    binding.newsRV.setVisibility(View.VISIBLE);
                Log.e("SaleResultsActivity", " getPropertyList onFailure err msg "+t.getMessage());

            }
        });
    }


    @Override
    public void onNewsClick(int position) {
        Log.i("NewsFragment", " onNewsClick position "+position+" ");

        Intent i = new Intent(getActivity(), WebActivity.class);
        // The position is used directly as an index into newsList to read the link, image and
        // title passed to WebActivity.
        i.putExtra(Utils.EXTRA_WEBVIEW_URL, this.newsList.get(position).getLink());
        i.putExtra(Utils.EXTRA_WEBVIEW_IMG, this.newsList.get(position).getJetpack_featured_media_url());
        i.putExtra(Utils.EXTRA_WEBVIEW_TITLE, this.newsList.get(position).getTitleData().getRendered());
        i.putExtra(Utils.EXTRA_IS_FROM_NOTIFICATION, false);
        startActivity(i);
    }
}
