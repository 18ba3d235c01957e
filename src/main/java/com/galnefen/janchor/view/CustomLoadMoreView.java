package com.galnefen.janchor.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.galnefen.janchor.R;

/**
 * Load-more footer of the app's lists: a small spinner with "加载中...", an end line when there
 * is nothing more and a retry line when a page failed.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_end;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_fail;
    }
}
