/*
 * Shows a draggable floating icon in its own window above an activity; it snaps to the nearest
 * side, hides itself after a delay and opens a side menu when tapped. The constructor runs init in
 * a fixed order: layout params and the shared static windowManager, then the inflated root view is
 * added to the window, touch and click listeners are bound, the hide timer is started and the menu
 * is inflated. DragListener feeds touches into onTouchDown, onTouchMove and onTouchUp, and a
 * release that has barely moved opens a PopupWindow menu. MenuDismissListener later shrinks the
 * window back and restarts HideTimer. The helper classes read package-private fields such as side,
 * icon, layoutParams and hideTimer directly, and menu button taps go to the MenuActionListener.
 */
package com.galvafen.sdk.ui.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

class FloatingButton implements View.OnClickListener {
    private Activity activity;
    /**
     * Compared with side by HideTimer and MenuToggleListener through the instance.
     */
    int SIDE_LEFT = 0;              // 标识：在左侧
    private int SIDE_RIGHT = 1;     // 标识：在右侧
    int side = SIDE_LEFT;           // 当前窗口位置

    /**
     * Cancelled while a finger is down and while the menu is open; restarted on release and when
     * the menu is dismissed.
     */
    CountDownTimer hideTimer;           // 自动完成隐藏的定时器
    private int screenWidth;            // 屏幕宽度
    private PopupWindow menuPopup;      // 菜单弹窗

    private ImageView menuLeft;         // 展开组件的最左的显示图标
    private ImageView menuRight;        // 展开组件的最右的显示图标
    private View placeHolderLeft;       // 菜单左侧的占位
    private View placeHolderRight;      // 菜单右侧的占位
    private MenuActionListener menuListener;     // 监听器
    ImageView icon;                     // 窗体的图标
    View rootView;                      // 本窗体的Root视图
    WindowManager.LayoutParams layoutParams;    // 窗体布局参数
    View.OnTouchListener touchListener;         //监听Touch事件
    /**
     * Starts at 50 and is scaled by ScreenUtils.fitWidth in addToWindow; the scaled value is the
     * popup height and the source of halfIconWidth.
     */
    private int buttonSize = 50;
    int halfIconWidth;                   // 一半的icon的宽度

    private float rawX;                  // 屏幕X坐标
    private float rawY;                  // 屏幕Y坐标 = 原始Y坐标 - 系统状态栏高度
    private float touchX;                // 触点X坐标
    private float touchY;                // 触点Y坐标
    private float downRawX;              // DOWN事件时的屏幕X坐标
    private float downRawY;              // DOWN事件时的屏幕Y坐标

    private View menuView;               // 菜单的View
    /**
     * Zero means the menu view has not been measured yet; once measured, the width is cached for
     * the life of this object.
     */
    private int menuWidth = 0;           // 菜单的View的宽度
    int iconWidth = 0;                   // 图标icon的宽度

    /**
     * Subtracted from every raw Y so touch Y matches window coordinates; it is 0 when the activity
     * is fullscreen.
     */
    private static int statusBarHeight;   // 状态栏高度
    /**
     * Static, so HideTimer and MenuToggleListener can reach it; each new FloatingButton overwrites
     * it with its own activity's manager.
     */
    static WindowManager windowManager;  // 窗体对象


    FloatingButton(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * The order matters: addToWindow needs windowManager and layoutParams, the listeners need icon
     * from addToWindow, and initTimer uses the scaled buttonSize.
     */
    private void init() {
        // 生成、配置布局参数
        initLayoutParams();
        // 把悬浮图标添加到窗体
        addToWindow();
        // 绑定图标事件
        bindIconListeners();
        // 初始化自动隐藏定时器
        initTimer();
        // 初始化菜单及其事件监听器
        initMenu();
    }

    //region > 布局参数 和 添加到窗体

    private void initLayoutParams() {
        windowManager = activity.getWindowManager();

        screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        layoutParams.x = 0;
        // The button first appears on the left edge, halfway down the screen.
        layoutParams.y = screenHeight / 2;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void addToWindow() {
        buttonSize = ScreenUtils.fitWidth(activity, buttonSize);

        LayoutInflater inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(GalvaFenResourceUtils.getLayout(activity, "xy_fw_view"), null);
        icon = (ImageView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_fw_icon"));

        // 菜单宽度尚未测量时，测量图标的宽度
        if (menuWidth == 0) {
            // UNSPECIFIED specs give the icon's natural size; during init menuWidth is still 0, so
            // this always runs.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            icon.measure(w, h);
            iconWidth = icon.getMeasuredWidth();
        }

        // 如果窗口为全屏
        int flags = activity.getWindow().getAttributes().flags;
        // FLAG_FULLSCREEN means there is no status bar to offset, so touch Y needs no correction.
        if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            statusBarHeight = 0;
        } else {
            statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        }

        windowManager.addView(rootView, layoutParams);
    }

	//endregion

    /**
     * 初始化悬浮窗自动隐藏定时器
     */
    private void initTimer() {
        // Derived from the scaled buttonSize rather than the measured iconWidth.
        halfIconWidth = buttonSize / 2;
        // Total and interval are both 5000 ms, so onFinish fires once, 5 s after each start.
        hideTimer = new HideTimer(this,5000,5000);
        hideTimer.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindIconListeners() {
        // Kept in a field so MenuToggleListener can reattach it after HideTimer removes it.
        touchListener = new DragListener(this);
        icon.setOnTouchListener(touchListener);
        // The click only arrives while the touch listener is detached, because DragListener
        // consumes all touches.
        icon.setOnClickListener(new MenuToggleListener(this));
    }

    void onTouchDown(MotionEvent event) {
        // The touch point inside the icon is kept so onTouchMove can keep that same point under
        // the finger.
        touchX = event.getX();
        touchY = event.getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY() - statusBarHeight;
        rawX = event.getRawX();
        rawY = event.getRawY() - statusBarHeight;
        icon.setBackgroundResource(GalvaFenResourceUtils.getDrawable(activity, "xy_btn_user_center_float"));
        // Stops the auto-hide while the user is touching the icon.
        hideTimer.cancel();
    }

    final void onTouchMove(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY() - statusBarHeight;

        // The menu closes only when both X and Y differ from the DOWN point.
        if (rawX != downRawX && rawY != downRawY){
            dismissMenu();
        }
        // The window origin is the finger position minus the offset inside the icon, e.g. finger
        // at raw X 300 and touch X 20 gives x 280.
        layoutParams.x = (int) (rawX - touchX);
        layoutParams.y = (int) (rawY - touchY);
        updateLayout();
    }

    final void onTouchUp() {
        // Snaps to the nearer side by the release X, e.g. with screenWidth 1080 a release at 500
        // docks left and one at 600 docks right.
        if (rawX < screenWidth / 2) {
            layoutParams.x = 0;
            side = SIDE_LEFT;
        } else {
            // x is set past screenWidth to push the window to the right side; side records which
            // edge HideTimer should tuck toward.
            layoutParams.x = screenWidth + 100;
            side = SIDE_RIGHT;
        }

        icon.setBackgroundResource(GalvaFenResourceUtils.getDrawable(activity, "xy_btn_user_center_float"));
        hideTimer.start();

        float dx = downRawX - rawX;
        float dy = downRawY - rawY;

        // 移动距离超过10视为拖动，否则视为点击并展开菜单
        double distance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        if (distance > 10){
            updateLayout();
        }else{
            showMenu();
        }
    }

    // region ***** 本Window的Menu *************************************
    private void initMenu() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated once; each new PopupWindow reuses this same view.
        menuView = inflater.inflate(GalvaFenResourceUtils.getLayout(activity, "xy_fw_view_menu"), null);

        // >基础：关闭菜单按钮
        menuRight = (ImageView) menuView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_fw_menu_right"));
        menuLeft = (ImageView) menuView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_fw_menu_left"));

        // > 三个功能按钮
        ImageButton hideBtn = (ImageButton) menuView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_fw_body_menu_hidden"));
        ImageButton customerBtn = (ImageButton) menuView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_fw_body_menu_customer"));
        ImageButton userBtn = (ImageButton) menuView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_fw_body_menu_user"));

        // > 占位
		placeHolderLeft =  menuView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_fw_menu_place_holder_left"));
        placeHolderRight =  menuView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_fw_menu_place_holder_right"));

        // 绑定事件
        menuRight.setOnClickListener(this);
        menuLeft.setOnClickListener(this);
        hideBtn.setOnClickListener(this);
        customerBtn.setOnClickListener(this);
        userBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The left and right end icons only close the menu; the other three buttons call
        // menuListener, which must be set through setMenuListener first.
        if (vId == GalvaFenResourceUtils.getId(activity, "xy_fw_menu_right") ||
                vId == GalvaFenResourceUtils.getId(activity, "xy_fw_menu_left")) {
            // 消除窗口
            dismissMenu();
        } else if (vId == GalvaFenResourceUtils.getId(activity, "xy_fw_body_menu_hidden")) {
            // 点击了 隐藏
            menuListener.onHideClick();
        } else if (vId == GalvaFenResourceUtils.getId(activity, "xy_fw_body_menu_customer")) {
            // 点击了 联系客服
            menuListener.onCustomerClick();
        } else if (vId == GalvaFenResourceUtils.getId(activity, "xy_fw_body_menu_user")) {
            // 点击了 用户中心
            menuListener.onUserClick();
        }
    }

    private void showMenu() {
        // The icon is hidden while the popup is shown; MenuDismissListener makes it visible again.
        icon.setVisibility(View.INVISIBLE);
        createMenuPopup();

        // The menu opens toward the screen interior from the edge that onTouchUp last snapped to.
        if (side == SIDE_RIGHT) {
            showRightMenu();
        } else {
            showLeftMenu();
        }
        // Auto-hide is paused while the menu is open and resumes on dismiss.
        hideTimer.cancel();
    }

    /**
     * 创建Menu窗体
     */
    private void createMenuPopup() {
        // A popup is built only when none exists; dismissMenu sets menuPopup to null, so each
        // opening after a dismiss builds a new one.
        if (menuPopup == null && icon != null) {
            menuPopup = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT, buttonSize, true);
            menuPopup.setFocusable(true);
            menuPopup.setOutsideTouchable(true);
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            menuPopup.setOnDismissListener(new MenuDismissListener(this));

            // The menu is measured on first creation only, and its width is reused by both show
            // methods.
            if (menuWidth == 0) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                menuView.measure(w, h);
                menuWidth = menuView.getMeasuredWidth();
            }
        }
    }

    private void showLeftMenu() {
        // The menu opens beside the icon: on its row, from the left edge.
        menuPopup.showAtLocation(icon, Gravity.NO_GRAVITY, 0, layoutParams.y);
        menuRight.setVisibility(View.GONE);
        menuLeft.setVisibility(View.VISIBLE);
        placeHolderLeft.setVisibility(View.GONE);
        placeHolderRight.setVisibility(View.VISIBLE);
        // The floating window is resized with the menu open, e.g. menuWidth 600 and iconWidth 120
        // give 440; MenuDismissListener sets it back to iconWidth.
        layoutParams.width = menuWidth - iconWidth - 40;
        updateLayout();
    }

    private void showRightMenu() {
        // x = screenWidth - menuWidth lines the popup's right edge up with the screen's, e.g. 1080
        // - 600 = 480.
        menuPopup.showAtLocation(icon, Gravity.NO_GRAVITY, screenWidth - menuWidth, layoutParams.y);
        menuRight.setVisibility(View.VISIBLE);
        menuLeft.setVisibility(View.GONE);
        placeHolderLeft.setVisibility(View.VISIBLE);
        placeHolderRight.setVisibility(View.GONE);
        layoutParams.width = menuWidth - iconWidth - 40;
        updateLayout();
    }

    //endregion

    //region the normal method

    final void updateLayout() {
        // Every position or width change to layoutParams takes effect only through this call.
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    public void dismissMenu() {
        if (menuPopup != null) {
            // dismiss triggers MenuDismissListener, which restores the icon and restarts the hide
            // timer.
            menuPopup.dismiss();
            menuPopup = null;
        }
    }

    public void removeView() {
        // Any exception ends the block and is ignored, so the steps after the failing one do not
        // run.
        try{
            dismissMenu();
            menuPopup = null;
            // Removes the floating view from the window synchronously rather than on a later pass.
            windowManager.removeViewImmediate(rootView);
            hideTimer.cancel();
        }catch (Exception e){

        }
    }

	//endregion

    public void close() {
        removeView();
    }

	//region > Setters

	public void setMenuListener(MenuActionListener listener) {
		this.menuListener = listener;
	}

	//endregion

}
