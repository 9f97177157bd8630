/*
 * Launches MainActivity under Robolectric, waits for the category pager and prints each page title
 * and the first category's post titles. It then renders the window to a PNG. Each wait pumps the
 * main looper through Site.waitFor and fails the run after ten seconds.
 */
package com.zenrorix.seithigal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zenrorix.seithigal.activity.MainActivity;
import com.zenrorix.seithigal.fragment.NewsFragment;
import com.zenrorix.seithigal.model.NewsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. It does the host's part, starting MainActivity as the
 * launcher would against the WordPress stand-in already running, prints what the main screen
 * shows and saves it to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The adapter appears only after the categories request returns, and the loop below needs
        // it.
        Site.waitFor(() -> pager.getAdapter() != null);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("page: " + pager.getAdapter().getPageTitle(i));
        }
        // instantiateItem returns the fragment for page 0, so its list can be read directly.
        NewsFragment first = (NewsFragment) pager.getAdapter().instantiateItem(pager, 0);
        // Ten rows is the first page; waiting for the list view to be shown also lets layout run
        // before drawing.
        Site.waitFor(() -> first.newsList.size() == 10 && first.getView().findViewById(R.id.newsRV).isShown());
        for (NewsData news : first.newsList) {
            System.out.println("row: " + news.getTitleData().getRendered());
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view is laid out by now, so its size sets the bitmap's size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
