/*
 * Binds the fragment_news layout to typed view fields. The static table assigns six view ids to
 * slots 1 through 6 of the array that mapBindings fills, and slot 0 holds the layout root. The
 * private constructor casts those slots and passes them to the FragmentNewsBinding constructor.
 * The layout binds no variables or observable fields, so the only state is mDirtyFlags, which is
 * read and written under the instance lock: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.zenrorix.seithigal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrorix.seithigal.R;
import com.zenrorix.seithigal.utils.NewsllyLoadingIndicator;

public class FragmentNewsBindingImpl extends FragmentNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // Each number is the slot in the bindings array where mapBindings stores the view with
        // that id.
        sViewsWithIds.put(R.id.TopHeadlinesSwiperefreshlayout, 1);
        sViewsWithIds.put(R.id.newsRV, 2);
        sViewsWithIds.put(R.id.gradientView, 3);
        sViewsWithIds.put(R.id.loadingIndicator, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.tvEmptyView, 6);
    }

    public FragmentNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 covers the root in slot 0 plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 0 local fields means no observable objects are tracked, and the casts must
        // follow the parameter order of the superclass constructor.
        super(bindingComponent, root, 0
            , (SwipeRefreshLayout) bindings[1]
            , (View) bindings[3]
            , (NewsllyLoadingIndicator) bindings[4]
            , (RecyclerView) bindings[2]
            , (ProgressBar) bindings[5]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[6]
            );
        // The root's tag is cleared, then setRootTag records this binding on the root view so
        // DataBindingUtil can look it up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind pass runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables: bit 0 stands for the
                // whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use, so
            // a concurrent reset is never seen half done.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, because the layout declares none and there is
        // nothing to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, and no view changes follow
            // because nothing is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
