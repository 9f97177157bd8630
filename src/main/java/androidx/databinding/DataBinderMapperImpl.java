/*
 * Maps an inflated layout to its binding class, and a layout tag back to its layout id. Only
 * fragment_news and progress_bar_item are known. Any other id or tag gives null or 0, and so do
 * the multi-root and BR-id lookups.
 */
package androidx.databinding;

import android.view.View;

import com.zenrorix.seithigal.R;
import com.zenrorix.seithigal.databinding.FragmentNewsBindingImpl;
import com.zenrorix.seithigal.databinding.ProgressBarItemBindingImpl;

/**
 * DataBindingUtil creates this mapper by name; it picks the binding class of an inflated layout
 * from the tag on the layout's root.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // The layout id and the root's tag must both match, so a root without this tag gets null
        // rather than a binding.
        if (layoutId == R.layout.fragment_news && "layout/fragment_news_0".equals(tag)) {
            return new FragmentNewsBindingImpl(component, view);
        }
        if (layoutId == R.layout.progress_bar_item && "layout/progress_bar_item_0".equals(tag)) {
            return new ProgressBarItemBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_news_0".equals(tag)) {
            return R.layout.fragment_news;
        }
        if ("layout/progress_bar_item_0".equals(tag)) {
            return R.layout.progress_bar_item;
        }
        // 0 tells the caller that the tag names no known layout.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
