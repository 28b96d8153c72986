package com.jaltafen.simplesdk.privacy;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gngx.io.interfac.Params;
import com.jaltafen.ralleto.plugin.R;

import java.lang.reflect.Method;

import ralleto.SdkUtils;

/**
 * Demo screen that sets up the privacy dialog and icon, shows the screen width, height and
 * status-bar height, and can switch into picture-in-picture.
 */
public class MainActivity extends Activity {
    public static final int DEFAULT_STATE = 0;

    public PictureInPictureParams.Builder pipParamsBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralleto_activity_main);

        RalleToManager.initPrivacyDialog(this);

        int height = SdkUtils.getScreenHeight();
        int width = SdkUtils.getScreenWidth(this);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // 可能有虚拟按键的情况

        try {
            // getRealMetrics is called through reflection. Any failure is only printed, which
            // leaves metrics at its default zero fields.
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);

        // Each flag below reads true when that flag is not set in the decor view's visibility
        // bits.
        int vi = getWindow().getDecorView().getSystemUiVisibility();
        // 判断是否有导航栏
        boolean hasNavigationBar = (vi & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        // 判断是否全屏
        boolean isNavigationBarVisible = (vi & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int real_width = dm.widthPixels;
        int real_height = dm.heightPixels;

        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int titleBarHeight = rectangle.width();

        //判断是否有导航栏
        boolean       hasNavigationBar1 = false;
        Resources rs             = getResources();
        // getIdentifier returns 0 when the framework has no such resource, so the value then stays
        // false.
        int           id                = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar1 = rs.getBoolean(id);
        }
        try {
            // The qemu.hw.mainkeys property overrides the resource value: "1" forces false and "0"
            // forces true. Any other value keeps the resource value, and a reflection failure is
            // only printed.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m                    = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride       = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys"); //判断是否隐藏了底部虚拟导航
            if ("1".equals(navBarOverride)) {
                hasNavigationBar1 = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar1 = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tv_w = findViewById(R.id.tv_w);
        TextView tv_h = findViewById(R.id.tv_h);
        TextView tv_bar = findViewById(R.id.tv_bar);
        tv_w.setText("w = " + width);
        tv_h.setText("h = " + height);
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the framework has no status_bar_height dimension.
        tv_bar.setText("Bar = " + (statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0));

        Log.e("privacy sdk___", "Params.aid = " + Params.aid);
        Log.e("privacy sdk___", "version code = 20240424");

        RalleToManager.showPrivacyIcon(this, 2, 0, 0, true, false);

        final Button edt_sure = findViewById(R.id.edt_sure);
        edt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PictureInPictureParams needs API 26, so on older devices this button does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The builder is created lazily once and reused. pipAnimatorListener also
                    // reads it and returns early until this click has run.
                    if (pipParamsBuilder == null) {
                        pipParamsBuilder = new PictureInPictureParams.Builder();
                    }
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int real_width = dm.widthPixels;
                    int real_height = dm.heightPixels;
                    Rect sourceRectHint = new Rect(0, 0, real_width, real_height);
                    // Fixed 3:7 ratio, about 0.43, which gives a tall portrait PiP window.
                    Rational aspectRatio = new Rational(3, 7);
                    PictureInPictureParams pipParams = pipParamsBuilder
                            .setAspectRatio(aspectRatio)
                            .setSourceRectHint(sourceRectHint)
                            .build();
                    enterPictureInPictureMode(pipParams);
                }
            }
        });

        final Button edt_sure2 = findViewById(R.id.edt_sure2);
        edt_sure2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RalleToManager.showPrivacyIcon(MainActivity.this, 0, 0, 0, true, false);
            }
        });
    }

    /**
     * When an animation ends, this re-enters picture-in-picture with the current window's own
     * aspect ratio.
     */
    public final Animator.AnimatorListener pipAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Returns until the PiP button has created the builder.
                if (pipParamsBuilder == null) {
                    return;
                }
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int real_width = dm.widthPixels;
                int real_height = dm.heightPixels;
                // The ratio is taken straight from the metrics; for example 1080x2340 px gives
                // 1080/2340.
                Rational aspectRatio = new Rational(real_width, real_height);
                pipParamsBuilder.setAspectRatio(aspectRatio);
                enterPictureInPictureMode(pipParamsBuilder.build());
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.addListener(pipAnimatorListener);
                animatorSet.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    };
}
