/*
 * Builds a horizontal strip of payment-channel items from an AkHorizontalScrollViewAdapter and
 * reports taps on them. The hosting layout must put a LinearLayout as this view's first child,
 * because every method looks it up as the item container. initDatas measures the adapter's first
 * item once to size the items, then initFirstScreenChildren rebuilds the container with all
 * adapter items. A view-to-position map lets onClick turn a tapped view back into its adapter
 * index for the registered OnItemClickListener.
 */
package cc.sylerel.framework.recharge;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cc.sylerel.framework.util.AKLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 横版的横向滚动支付渠道列表
 */
public class AkRechargeHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
	private String TAG = AkRechargeHorizontalScrollView.class.getSimpleName();
	/**
	 * 图片滚动当前图片是第几张
	 */
	private int mCurrentIndex;
	/**
	 * 当前第一张可见图片的下标
	 */
	private int mFirstIndex;
	/**
	 * 当前第一张可见图片
	 */
	private View mFirstView;
	/**
	 * 每个Item的宽度
	 */
	private int mChildWidth;
	/**
	 * 每个Item的高度
	 */
	private int mChildHeight;

	/**
	 * 存放条目的容器
	 */
	private LinearLayout mContainer;
	/**
	 * 每屏幕最多显示的个数
	 */
	private int mCountOneScreen;
	/**
	 * 屏幕宽度
	 */
	private int mScreenWidth;
	/**
	 * 横向适配器
	 */
	private AkHorizontalScrollViewAdapter mAdapter;
	/**
	 * 保存view与其位置的对应关系
	 */
	private Map<View, Integer> mViewPos = new HashMap<View, Integer>();

	/**
	 * 当前项变化的回调接口
	 */
	public interface CurrentChangeListener {
		void onCurrentChanged(int currentIndex, View currentView);
	}

	public CurrentChangeListener mListener;

	/**
	 * 条目点击的回调接口
	 */
	public interface OnItemClickListener {
		void onClick(View view, int pos);
	}

	public OnItemClickListener mOnClickListener;

	/**
	 * Only this constructor reads the screen width; the one-argument constructor leaves
	 * mScreenWidth at 0.
	 */
	public AkRechargeHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWidth = outMetrics.widthPixels;
	}

	/**
	 * 初始化
	 */
	public void initDatas(AkHorizontalScrollViewAdapter adapter) {
		this.mAdapter = adapter;
		// A ClassCastException is thrown here if the first child is not a LinearLayout.
		mContainer = (LinearLayout) getChildAt(0);
		// 获得适配器的第一个view
		final View view = adapter.getView(0, null, mContainer);
		mContainer.addView(view);

		// Measuring happens only on the first call, so later calls reuse the stored item size.
		if (mChildWidth == 0 && mChildHeight == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			mChildHeight = view.getMeasuredHeight();

			mChildWidth = view.getMeasuredWidth();

			AKLogUtil.d(TAG + view.getMeasuredWidth() + "," + view.getMeasuredHeight());

			// 计算每次加载多少个view
			mCountOneScreen = mScreenWidth / mChildWidth == 0 ? (mScreenWidth / mChildWidth + 1)
					: (mScreenWidth / mChildWidth + 2);

			// The count was just derived from whole items per screen: with a 1080 px screen and
			// 200 px items, 1080 / 200 = 5 is non-zero, so the count is 5 + 2 = 7; with 1200 px
			// items the quotient is 0, giving 0 + 1 = 1.
			AKLogUtil.e(TAG + "mCountOneScreen = " + mCountOneScreen + " ,mChildWidth = " + mChildWidth);
		}
		// The view added above is removed again by this call, which rebuilds the whole container.
		initFirstScreenChildren(mCountOneScreen);
	}

	/**
	 * 加载适配器的全部条目
	 */
	public void initFirstScreenChildren(int countOneScreen) {
		mContainer = (LinearLayout) getChildAt(0);
		// Clearing the container and the map first keeps repeated calls from duplicating items or
		// keeping stale view keys.
		mContainer.removeAllViews();
		mViewPos.clear();

		for (int i = 0; i < mAdapter.getCount(); i++) {
			View view = mAdapter.getView(i, null, mContainer);
			view.setOnClickListener(this);
			mContainer.addView(view);
			mViewPos.put(view, i);

			// After the loop this holds the last adapter index; with an empty adapter it keeps its
			// previous value.
			mCurrentIndex = i;
		}

		// 监听接口
		if (mListener != null) {
			// The current-item listener must be set before initDatas to receive this first
			// notification.
			notifyCurrentChanged();
		}
	}

	/**
	 * 重置背景并通知当前项变化
	 */
	public void notifyCurrentChanged() {
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			mContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
		}

		// The listener gets mFirstIndex and the container's first child.
		mListener.onCurrentChanged(mFirstIndex, mContainer.getChildAt(0));

	}

	@Override
	public void onClick(View v) {
		// Backgrounds are reset only when a click listener is registered; otherwise taps do
		// nothing.
		if (mOnClickListener != null) {
			for (int i = 0; i < mContainer.getChildCount(); i++) {
				mContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
			}
			// The position comes from the map filled in initFirstScreenChildren, so only views
			// added there resolve to an index.
			mOnClickListener.onClick(v, mViewPos.get(v));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Re-reads the container on every measure pass so the field follows the current first
		// child.
		mContainer = (LinearLayout) getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public AkRechargeHorizontalScrollView(Context context) {
		super(context);
	}

	public void setCurrentChangeListener(CurrentChangeListener listener) {
		this.mListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnClickListener = listener;
	}

}
