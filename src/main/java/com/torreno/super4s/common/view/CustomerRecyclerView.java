/*
 * Wraps a RecyclerView in a FrameLayout inflated from my_recycler_view, together with a pull-down
 * header, a load-more footer and an empty-data image, and tracks paging for pull-to-refresh and
 * load-more. Callers set a HeaderFooterRecyclerAdapter, a layout manager and listeners.
 * startRefresh resets page to 1 and calls the refresh listener, and startLoadMore increments page
 * and calls the more listener. setMoreState compares each returned list with pageSize to decide
 * whether more pages exist. How much of the header shows comes from headerPadding, derived from
 * headerHeight and dragOffset, while loadState and pullState hold footer and header states taken
 * from the static state constants.
 */
package com.torreno.super4s.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torreno.super4s.App;
import com.torreno.super4s.R;
import com.torreno.super4s.common.adapter.ConfigurableDividerDecoration;
import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.c.ImageLoader;
import com.torreno.super4s.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerRecyclerView extends FrameLayout {

    public interface OnMoreListener {
        void onLoadMore();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnScrollStateListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Holder that keeps views looked up by id in a map, so an item's views can be fetched again
     * through getCachedView without another findViewById.
     */
    public static class CachedViewHolder extends RecyclerView.ViewHolder {
        private Map<Integer, View> viewCache = new HashMap<>();
        public View itemView;

        public CachedViewHolder(View view) {
            super(view);
            this.itemView = view;
        }

        /**
         * Looks the id up in itemView and stores the result under that id, replacing any earlier
         * entry for the same id.
         */
        public IconFontView cacheView(int id) {
            this.viewCache.put(id, this.itemView.findViewById(id));
            return null;
        }

        /**
         * Returns the view stored by cacheView for this id, or null if that id was never
         * cached.
         */
        public View getCachedView(int id) {
            return this.viewCache.get(id);
        }
    }

    // Header (refresh) states and footer (load more) states
    public static int STATE_REFRESHING = 1, STATE_HEADER_VISIBLE = 2, REFRESH_STATE_NORMAL = 3, STATE_LOADING_MORE = 4;
    /**
     * Footer idle value, stored in loadState by initView, resetFootState and checkScrollOffset.
     */
    public static int LOAD_STATE_NORMAL = 6;
    /**
     * Tag put on the footer view by setFootView and setLayoutManager.
     */
    public static String FOOT_VIEW_TAG = "footViewTag";
    /**
     * Holds LOAD_STATE_NORMAL or STATE_LOADING_MORE; startLoadMore sets the latter after calling
     * the more listener.
     */
    public int loadState;
    /**
     * Holds REFRESH_STATE_NORMAL, STATE_HEADER_VISIBLE once adjustHeaderPadding sees a positive
     * drag, or STATE_REFRESHING from startRefresh(true).
     */
    int pullState;
    int firstTopPosition;
    int firstPartlyVisiblePosition;
    float loadMoreDownY;
    public RecyclerView recyclerView;
    ProgressBar headerProgressBar;
    public int lastVisiblePosition;
    private EmptyDataView emptyDataView;
    OnScrollStateListener scrollStateListener;
    /**
     * Negated dragOffset saved by the last checkScrollOffset call; startLoadMore sets it back to
     * 0.
     */
    int scrollOffset;
    public int tabPosition;
    private OnRefreshListener onRefreshListener;
    private HeaderFooterRecyclerAdapter adapter;
    private boolean hideMore;
    /**
     * Message code 1000 that sendDelayedLoadMore posts to handler.
     */
    final int loadMoreMessage;
    private Handler handler;
    TextView footTextView;
    ProgressBar footProgressBar;
    /**
     * 1 after construction or a refresh, 2 after startLoadMore; setCurrentState lets callers
     * overwrite it.
     */
    int currentState;
    /**
     * Starts at 1. startRefresh sets it back to 1 only when a refresh listener is set, and
     * startLoadMore adds 1 before calling the more listener.
     */
    int page;
    /**
     * Defaults to 20; in setMoreState a result list shorter than this marks the last page.
     */
    private int pageSize;
    private View rootView;
    public LinearLayout headerView;
    OnMoreListener moreListener;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * While true, adjustHeaderPadding applies dragOffset to the header padding; it is set true in
     * the constructor.
     */
    boolean autoPadding;
    /**
     * Pull distance; adjustHeaderPadding adds half of it to the header's hidden padding.
     */
    int dragOffset;
    public View footView;
    /**
     * Measured once in initView; a padding of minus this height keeps the header out of sight.
     */
    int headerHeight;
    ImageView headerImage;
    float downX;
    float downY;
    float moveX;
    float moveY;
    TextView headerText;
    int headerPadding;
    int footHeight;
    /**
     * Set by setOnMoreEnable and cleared by showNoMoreData.
     */
    public boolean loadMoreEnabled;
    boolean refreshEnabled;
    int firstVisiblePosition;
    int endPosition;

    public CustomerRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor calls initView, so build through it or the one-arg constructor; the
     * three-arg constructor alone leaves recyclerView and headerView null.
     */
    public CustomerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(attrs);
    }

    /**
     * Sets defaults and builds no views: page 1, currentState 1, pageSize 20, refresh and
     * load-more off, firstVisiblePosition and endPosition at -1, and a RefreshHandler bound to
     * this view.
     */
    public CustomerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.autoPadding = true;
        this.dragOffset = 0;
        this.loadMoreEnabled = false;
        this.refreshEnabled = false;
        this.firstVisiblePosition = -1;
        this.endPosition = -1;
        this.loadMoreMessage = 1000;
        this.handler = new RefreshHandler(this);
        this.currentState = 1;
        this.page = 1;
        this.pageSize = 20;
    }

    /**
     * Linear scan for the largest value, seeded with arr[0], so an empty array throws
     * ArrayIndexOutOfBoundsException; {3, 9, 4} returns 9.
     */
    public int findMax(int[] arr) {
        int max = arr[0];
        for (int value : arr) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Same scan as findMax but keeps the smallest, so an empty array also throws; {3, 9, 4}
     * returns 3.
     */
    final int findMin(int[] arr) {
        int min = arr[0];
        for (int value : arr) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public int getCurrentState() {
        return this.currentState;
    }

    /**
     * Delegates to the adapter, so it returns null until setRecyclerViewAdapter has run.
     */
    public View getHeaderView() {
        if (this.adapter != null) {
            return this.adapter.getHeaderView();
        }
        return null;
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return this.recyclerView.getItemAnimator();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    public int getPage() {
        return this.page;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public RecyclerView.Adapter getRecyclerViewAdapter() {
        return this.recyclerView.getAdapter();
    }

    public int getTabPosition() {
        return this.tabPosition;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    /**
     * Hides the header on every call, even when the empty image is being made visible.
     */
    public void setEmptyDataViewVisibility(int visibility) {
        this.headerView.setVisibility(View.GONE);
        this.emptyDataView.setVisibility(visibility);
    }

    /**
     * Measures a view before layout so its height is known. The width spec comes from the layout
     * params width, and a positive width gives an EXACTLY spec of that size. The height is EXACTLY
     * when a fixed height is set, otherwise UNSPECIFIED so wrap_content views report their natural
     * height. Fallback params with screen width are used only for this measurement and are never
     * attached to the view.
     */
    private void measureView(View view) {
        int heightSpec;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(DensityUtil.screenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childMeasureSpec, heightSpec);
    }

    /**
     * Records the view's measured height in footHeight, which checkScrollOffset compares against;
     * the view must be a TextView or the cast throws ClassCastException.
     */
    public void setFootView(View footView) {
        this.footTextView = (TextView) footView;
        measureView(footView);
        this.footHeight = footView.getMeasuredHeight();
        footView.setTag(FOOT_VIEW_TAG);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setHeaderView(View headerView) {
        if (this.adapter != null) {
            this.adapter.setHeaderView(headerView);
        }
    }

    public void setHideMore(boolean gone) {
        this.hideMore = gone;
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        this.recyclerView.setItemAnimator(itemAnimator);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration item) {
        this.recyclerView.addItemDecoration(item);
    }

    /**
     * Picks the footer by layout manager type. A GridLayoutManager uses the footView already in
     * the inflated root layout, kept GONE until setOnMoreEnable(true). Any other manager inflates
     * foot_view_layout and hands it to the adapter as its footer, so setRecyclerViewAdapter must
     * run first in that case. In both cases footHeight is measured and the footer gets
     * FOOT_VIEW_TAG.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.recyclerView.setLayoutManager(layoutManager);
        if (layoutManager instanceof GridLayoutManager) {
            this.footView = this.rootView.findViewById(R.id.footView);
            this.footTextView = (TextView) this.rootView.findViewById(R.id.footTextView);
            this.footView.setVisibility(View.GONE);
            measureView(this.footView);
            this.footHeight = this.footView.getMeasuredHeight();
            this.footView.setVisibility(View.GONE);
        } else {
            this.footView = LayoutInflater.from(getContext()).inflate(R.layout.foot_view_layout, null, true);
            this.footTextView = (TextView) this.footView.findViewById(R.id.bottom_view);
            this.footProgressBar = (ProgressBar) this.footView.findViewById(R.id.progressBar2);
            this.footProgressBar.setVisibility(View.GONE);
            measureView(this.footView);
            this.footHeight = this.footView.getMeasuredHeight();
            this.adapter.setFooterView(this.footView);
        }
        this.footView.setTag(FOOT_VIEW_TAG);
    }

    /**
     * A list shorter than pageSize counts as the last page: load-more is switched off and a
     * delayed message is posted. With pageSize 20, a list of 12 switches it off and a list of 20
     * keeps it on.
     */
    public void setMoreState(List<?> data) {
        if (data.size() < this.pageSize) {
            setOnMoreEnable(false);
            sendDelayedLoadMore();
            return;
        }
        setOnMoreEnable(true);
    }

    /**
     * Resets footer state only when the adapter already holds a footer. Enabling shows the
     * in-layout grid footer (matched by R.id.footView), centres and sets the loading text, and
     * hides that text when hideMore is set. Disabling changes only the flag and footer state.
     */
    public void setOnMoreEnable(boolean enable) {
        this.loadMoreEnabled = enable;
        if (!(this.adapter == null || this.adapter.getFooterView() == null)) {
            resetFootState();
        }
        if (enable) {
            if (!(this.footView == null || this.footView.getId() != R.id.footView)) {
                this.footView.setVisibility(View.VISIBLE);
            }
            if (this.footTextView != null) {
                try {
                    this.footTextView.setGravity(Gravity.CENTER);
                    this.footTextView.setText("正在加载更多数据");
                    if (this.hideMore) {
                        this.footTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setOnMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setOnRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
    }

    public void setOnRefreshedListener(OnRefreshListener onRefreshedListener) {
        this.onRefreshListener = onRefreshedListener;
    }

    public void setOnScrollStateListener(OnScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecyclerViewAdapter(HeaderFooterRecyclerAdapter recyclerViewAdapter) {
        this.adapter = recyclerViewAdapter;
        // The adapter gets a back-reference to this view before it is attached to the
        // RecyclerView.
        this.adapter.setRecyclerView(this);
        this.recyclerView.setAdapter(recyclerViewAdapter);
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    /**
     * The header's top padding is minus headerHeight plus half the drag, so the header slides in
     * by half the pull distance. With headerHeight 120 and dragOffset 100, padding is -120 + 50 =
     * -70; at dragOffset 240 it reaches 0 and the whole header shows.
     */
    final void adjustHeaderPadding() {
        if (this.autoPadding) {
            if (this.dragOffset > 0) {
                this.pullState = STATE_HEADER_VISIBLE;
            }
            this.headerPadding = (this.headerHeight * -1) + (this.dragOffset / 2);
            this.headerView.setPadding(0, this.headerPadding, 0, 0);
        }
    }

    /**
     * Animates an int from 'from' to 'to' over 200 ms, passing each frame to a
     * RotateAnimatorListener built for the given view.
     */
    public void animateRotation(final View view, int from, int to) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.setDuration(200);
        anim.addUpdateListener(new RotateAnimatorListener(this, view));
        anim.start();
    }

    /**
     * Resets header and footer, then shows the empty image when the adapter has no items and hides
     * it otherwise; the adapter must be set or this throws NullPointerException.
     */
    public void updateEmptyState() {
        resetHeader();
        resetFootState();
        if (this.adapter.getItemCount() == 0) {
            setEmptyDataViewVisibility(View.VISIBLE);
        } else {
            setEmptyDataViewVisibility(View.GONE);
        }
    }

    /**
     * Tests the previous scrollOffset before updating it. With footHeight 60, an offset of -60 or
     * lower resets the footer state.
     */
    final void checkScrollOffset() {
        if (this.scrollOffset <= (-this.footHeight)) {
            this.loadState = LOAD_STATE_NORMAL;
            this.loadMoreDownY = -1.0f;
        }
        this.scrollOffset = -this.dragOffset;
    }

    /**
     * Clears the drag and pull state and recomputes headerPadding as minus headerHeight, applied
     * as bottom padding the same way initView applies it.
     */
    public void resetHeader() {
        this.dragOffset = 0;
        this.pullState = REFRESH_STATE_NORMAL;
        this.headerPadding = this.headerHeight * -1;
        this.headerView.setPadding(0, 0, 0, this.headerPadding);
    }

    /**
     * Does nothing until a footer exists, so before setLayoutManager runs, loadState keeps its
     * current value.
     */
    public void resetFootState() {
        if (this.footView != null) {
            this.loadState = LOAD_STATE_NORMAL;
            this.loadMoreDownY = -1.0f;
        }
    }

    /**
     * Needs both a footer and its text view. It switches the text to the no-more message, turns
     * load-more off, hides the progress bar and, when hideMore is set, hides the text.
     */
    final void showNoMoreData() {
        if (!(this.footView == null || this.footTextView == null)) {
            this.footTextView.setText("没有更多内容了");
            this.loadMoreEnabled = false;
            if (this.footProgressBar != null) {
                this.footProgressBar.setVisibility(View.GONE);
            }
            if (this.hideMore) {
                this.footTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts loadMoreMessage (1000) to the RefreshHandler created in the constructor, 500 ms later.
     */
    public void sendDelayedLoadMore() {
        if (this.handler != null) {
            this.handler.sendEmptyMessageDelayed(this.loadMoreMessage, 500);
        }
    }

    /**
     * Inflates my_recycler_view and adds it as this view's child, caches the header parts and the
     * empty image, and measures the header so negative padding can hide it. It also reads an
     * optional dividerColor attribute. -1 is the "unset" default, and opaque white is also -1 as
     * an ARGB int, so a white dividerColor adds no divider.
     */
    public void initView(AttributeSet attributeSet) {
        this.rootView = View.inflate(getContext(), R.layout.my_recycler_view, null);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.myRecyclerView);
        this.headerView = (LinearLayout) this.rootView.findViewById(R.id.headerView);
        this.headerImage = (ImageView) this.rootView.findViewById(R.id.headerViewImg);
        this.headerProgressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        this.emptyDataView = (EmptyDataView) this.rootView.findViewById(R.id.empty_data_view);
        this.headerImage.setTag(1);
        this.headerText = (TextView) this.rootView.findViewById(R.id.tv_head);
        measureView(this.headerView);
        this.headerHeight = this.headerView.getMeasuredHeight();
        this.headerPadding = this.headerHeight * -1;
        this.headerView.setPadding(0, 0, 0, this.headerPadding);
        this.loadState = LOAD_STATE_NORMAL;
        this.pullState = REFRESH_STATE_NORMAL;
        if (attributeSet != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomerRecyclerView);
            int color = ta.getColor(R.styleable.CustomerRecyclerView_dividerColor, -1);
            if (color != -1) {
                ConfigurableDividerDecoration.Builder builder = new ConfigurableDividerDecoration.Builder(getContext());
                builder.setColor(color);
                builder.setUniformMargin(1);
                this.recyclerView.addItemDecoration(builder.build());
            }
            // A TypedArray must be recycled once its values are read.
            ta.recycle();
        }
        this.recyclerView.addOnScrollListener(new ScrollListener(this));
        this.recyclerView.addOnItemTouchListener(new TouchInterceptListener(this));
        this.recyclerView.setOnTouchListener(new PullTouchListener(this));
        addView(this.rootView);
    }

    /**
     * moreListener must be set. page is incremented before the callback, so the listener reads
     * the page to fetch.
     */
    public void startLoadMore(int lastItem) {
        this.currentState = 2;
        this.recyclerView.scrollToPosition(lastItem);
        if (this.footProgressBar != null) {
            this.footProgressBar.setVisibility(View.VISIBLE);
        }
        this.scrollOffset = 0;
        this.page++;
        this.moreListener.onLoadMore();
        // loadState becomes STATE_LOADING_MORE only after onLoadMore returns, so a listener that
        // resets the footer state synchronously has that reset overwritten.
        this.loadState = STATE_LOADING_MORE;
    }

    /**
     * With isFirst, the header shows at once in refreshing form: spinner visible, header image
     * hidden, padding zero. Only the listener branch sets the header text, currentState 1 and page
     * 1 before calling onRefresh, so with no refresh listener those stay as they were.
     */
    public void startRefresh(boolean isFirst) {
        if (isFirst) {
            this.headerProgressBar.setVisibility(View.VISIBLE);
            this.headerImage.setVisibility(View.GONE);
            this.dragOffset = 0;
            this.pullState = STATE_REFRESHING;
            this.headerPadding = this.headerHeight;
            this.headerView.setPadding(0, 0, 0, 0);
        }
        if (this.onRefreshListener != null) {
            this.headerText.setText("引擎发动中");
            this.currentState = 1;
            this.page = 1;
            this.onRefreshListener.onRefresh();
            ImageLoader.resumeRequests(App.instance);
        }
    }
}
