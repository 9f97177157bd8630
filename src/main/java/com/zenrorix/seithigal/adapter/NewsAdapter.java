/*
 * Binds posts to single-TextView rows and asks for the next page once the user scrolls to the end.
 * The scroll listener set in the constructor calls the load-more listener once. The loading flag
 * then blocks further calls until the owner calls setLoaded. The adapter holds the caller's list
 * itself, not a copy, so changes the owner makes show once it notifies the adapter.
 */
package com.zenrorix.seithigal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorix.seithigal.R;
import com.zenrorix.seithigal.databinding.ProgressBarItemBinding;
import com.zenrorix.seithigal.fragment.NewsFragment;
import com.zenrorix.seithigal.model.NewsData;

import java.util.ArrayList;

/**
 * One row per post with its title; a null entry is the loading row at the end of the list.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates the progress layout only
     * for VIEW_PROG.
     */
    private static final int VIEW_PROG = 0;
    private static final int VIEW_ITEM = 1;

    ArrayList<NewsData> newsList;
    NewsClick newsClick;
    NewsFragment.OnLoadMoreListener onLoadMoreListener;
    /**
     * True from a load-more until setLoaded, so scrolling meanwhile asks for nothing more.
     */
    boolean loading;

    public interface NewsClick {
        void onNewsClick(int position);
    }

    public NewsAdapter(ArrayList<NewsData> newsList, Context context, RecyclerView recyclerView) {
        this.newsList = newsList;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager extends LinearLayoutManager, so both layouts get here. An empty
                // list, as while a refresh waits for its first page, asks for nothing more.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = layoutManager.getItemCount();
                // Fires when the last visible position is the last item: with 10 items and
                // position 9 shown, 9 + 1 >= 10.
                if (!loading && itemCount > 0 && layoutManager.findLastVisibleItemPosition() + 1 >= itemCount) {
                    // Set before the callback, even when no listener is set, so reaching the end
                    // once asks only once and later scrolls stay quiet until setLoaded.
                    loading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setNewsClick(NewsClick newsClick) {
        this.newsClick = newsClick;
    }

    public void setOnLoadMoreListener(NewsFragment.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Only null selects the progress type, so every non-null entry must carry title data for
        // onBindViewHolder.
        return newsList.get(position) == null ? VIEW_PROG : VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_PROG) {
            return new ProgressViewHolder(ProgressBarItemBinding.inflate(inflater, parent, false));
        }
        // The holder's position is read at click time, not captured here, so a row reused for
        // another item reports its current position.
        final NewsViewHolder holder = new NewsViewHolder(inflater.inflate(R.layout.news_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (newsClick != null) {
                    newsClick.onNewsClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows have nothing to bind.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).title.setText(newsList.get(position).getTitleData().getRendered());
        }
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        NewsViewHolder(View itemView) {
            super(itemView);
            // The root of news_item must be the TextView itself, or this cast fails.
            title = (TextView) itemView;
        }
    }

    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressViewHolder(ProgressBarItemBinding binding) {
            // The binding is not kept; the holder needs only its root view.
            super(binding.getRoot());
        }
    }
}
