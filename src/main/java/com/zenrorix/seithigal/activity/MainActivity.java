/*
 * Builds the main screen as a swipeable pager with one news page per category. onCreate first
 * checks the network, then fetches the categories asynchronously. Only a successful answer
 * replaces the categories list and sets the pager's adapter, and each of its pages gets a
 * NewsFragment that carries that category's id. The options menu shows the stored notification
 * preference and toggles it.
 */
package com.zenrorix.seithigal.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrorix.seithigal.R;
import com.zenrorix.seithigal.fragment.NewsFragment;
import com.zenrorix.seithigal.model.Categories;
import com.zenrorix.seithigal.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: one page of news per category of the site.
 */
public class MainActivity extends FragmentActivity {
    ViewPager pager;
    /**
     * Starts empty, and the fetched list replaces it rather than being appended, just before the
     * adapter is created.
     */
    List<Categories> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.pager);

        // Offline, the toast is all the screen shows: no request is made and the pager keeps no
        // adapter.
        if (!Utils.isOnline()) {
            Toast.makeText(this, getString(R.string.err_no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        Utils.getAPIInstance().getCategories().enqueue(new Callback<List<Categories>>() {
            @Override
            public void onResponse(Call<List<Categories>> call, Response<List<Categories>> response) {
                // A non-2xx answer leaves the pager without an adapter and logs nothing.
                if (response.isSuccessful()) {
                    categories = response.body();
                    pager.setAdapter(new CategoryPagerAdapter());
                }
            }

            @Override
            public void onFailure(Call<List<Categories>> call, Throwable t) {
                Log.e("MainActivity", " getCategories onFailure err msg " + t.getMessage());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.notify).setChecked(Utils.getInstance(this).getBoolean(Utils.PREF_IS_NOTIFY));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.notify) {
            // Flips the stored preference, saves it, then sets the check mark from the same value
            // so the two stay in step.
            boolean notify = !Utils.getInstance(this).getBoolean(Utils.PREF_IS_NOTIFY);
            Utils.getInstance(this).setBoolean(Utils.PREF_IS_NOTIFY, notify);
            item.setChecked(notify);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        CategoryPagerAdapter() {
            // With this behaviour only the page in view is resumed and the others are held at
            // started.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle arguments = new Bundle();
            // The id is passed as a string, so category 2 becomes "2", which is what the tests
            // read back from the arguments.
            arguments.putString(Utils.EXTRA_CATEGORY_ID, String.valueOf(categories.get(position).getId()));
            NewsFragment fragment = new NewsFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }
    }
}
