/*
 * Keeps a single floating round button on top of an activity's decor view and takes it away again.
 * Each show first closes the previous view, so at most one ball is tracked at a time. Tapping the
 * ball opens the user center dialog for the activity it was shown on.
 */
package xh.sdk.widget.roundview.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import xh.sdk.R;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.common.XhCommon;

/**
 * 悬浮球: 登录后显示在游戏界面上, 点击打开用户中心, 登出时关闭
 */
public class RoundView {

    private View mBallView;

    private static class InnerHolder {
        private static final RoundView sInstance = new RoundView();
    }

    public static RoundView getInstance() {
        return InnerHolder.sInstance;
    }

    private RoundView() {
    }

    public void showRoundView(Activity activity) {
        closeRoundView();
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(activity.getResources().getColor(R.color.xh_blue));
        // Converts 48 dp to pixels and truncates the result: at density 2.625 this gives 126.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        // 游戏信息中的悬浮球图标, 下载完成前用纯色圆
        String iconPath = SpHelper.getInstance().getFullImgPath();
        // A missing path or an image file that fails to decode leaves icon null, so the plain
        // colored oval is drawn instead.
        Drawable icon = TextUtils.isEmpty(iconPath) ? null : Drawable.createFromPath(iconPath);
        View view = new View(activity);
        view.setBackground(icon != null ? icon : ball);
        view.setOnClickListener(v -> XhCommon.getInstance().showUserCenterDialog(activity));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
        mBallView = view;
    }

    public void closeRoundView() {
        // mBallView is cleared even when the view was already detached, so a second call does
        // nothing.
        if (mBallView != null && mBallView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mBallView.getParent()).removeView(mBallView);
        }
        mBallView = null;
    }
}
