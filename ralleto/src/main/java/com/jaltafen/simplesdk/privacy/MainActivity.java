/*
 * Screen for exercising the privacy SDK. onCreate inflates the layout and sets up the privacy
 * dialog through RalleToManager. It shows the screen width, height and status bar height in three
 * text views, logs Params.aid and shows the privacy icon. Along the way it reads display metrics,
 * the visible frame and navigation bar settings in several ways. One button puts the activity into
 * picture-in-picture with a fixed 3:7 ratio and keeps the builder in pipParams.
 * pipAnimatorListener later reuses that builder to re-enter PiP at the display's ratio, so it does
 * nothing until that button has been pressed once.
 */
package com.jaltafen.simplesdk.privacy;

import android.animation.Animator;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gngx.io.interfac.Params;
import com.jaltafen.ralleto.plugin.R;

import java.lang.reflect.Method;

import ralleto.UiUtils;

public class MainActivity extends Activity {

    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_STATE = 0;
    /**
     * Shared by the first button's handler and pipAnimatorListener. It stays null until that
     * button is first clicked on Android O or later, then the same builder is reused, so anything
     * set on it once, such as the source rect hint, carries into later builds.
     */
    public PictureInPictureParams.Builder pipParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralleto_activity_main);
        RalleToManager.initPrivacyDialog(this);

        int screenHeight = UiUtils.getScreenHeight(); //高
        int screenWidth = UiUtils.getScreenWidth(this); //宽

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        // Fills dm with the display's real size by calling getRealMetrics through reflection; if
        // the lookup or call throws, the trace is printed and dm keeps its default zero fields.
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Point point = new Point();
        // getSize gives the size available to the app, which can be smaller than the real metrics
        // when system bars take space.
        getWindowManager().getDefaultDisplay().getSize(point);

        // Masking keeps a single flag: each value equals that flag's constant when it is set on
        // the decor view, and 0 otherwise.
        int navigationBarHide = getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; //隐藏
        int navigationFullScreen = getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN; //全屏
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );
        Rect outRect = new Rect();
        // The visible frame leaves out areas covered by system windows such as the status bar, so
        // contentWidth can be less than the full width.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int contentWidth = outRect.width();

        boolean navigationBarShow = true;
        Resources resources = getResources();
        // getIdentifier returns 0 when the framework has no such resource, and navigationBarShow
        // then keeps its default of true.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            navigationBarShow  = resources.getBoolean(id);
        }

        // The qemu.hw.mainkeys system property, read by reflection, overrides the resource value
        // only when it is "1" or "0"; any other value or a failed lookup leaves it as it was.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // Android原生导航键
            if ("1".equals(navBarOverride)) {
                navigationBarShow = false;
            } else if ("0".equals(navBarOverride)) {
                navigationBarShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        TextView tvW = findViewById(R.id.tv_w);
        TextView tvH = findViewById(R.id.tv_h);
        TextView tvBar = findViewById(R.id.tv_bar);
        tvW.setText("w = "+screenWidth);
        tvH.setText("h = "+screenHeight);
        int statusHeight = 0;
        // The status bar height comes from the framework dimen; if that is absent, the text shows
        // "Bar = 0".
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resId);
        }
        tvBar.setText("Bar = "+statusHeight);
        Log.e("privacy sdk___", "Params.aid = " + Params.aid);
        Log.e("privacy sdk___", "version code = 20240424");
        RalleToManager.showPrivacyIcon(this, 2, 0,0, true,false);
        Button edtSure = findViewById(R.id.edt_sure);
        edtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 将窗口置入画中画
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Created once and kept in pipParams, which is also what lets
                    // pipAnimatorListener start acting.
                    if (pipParams == null) pipParams = new PictureInPictureParams.Builder();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int w = metrics.widthPixels;
                    int h = metrics.heightPixels;
                    Rect rect = new Rect(0,0,w,h);
                    // 3/7 is about 0.43, a window taller than wide, and it does not depend on the
                    // display size used for the rect hint.
                    Rational rational = new Rational(3, 7);
                    enterPictureInPictureMode(pipParams
                            .setAspectRatio(rational)
                            .setSourceRectHint(rect)
                            .build());
                }
            }
        });
        Button edtSure2 = findViewById(R.id.edt_sure2);
        edtSure2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same call as in onCreate, but with 0 instead of 2 as the second argument.
                RalleToManager.showPrivacyIcon(MainActivity.this, 0, 0,0, true,false);
            }
        });
    }



    /**
     * When an animation ends, resizes PiP to the current display ratio and re-enters it. It only
     * acts after the button has created pipParams.
     */
    public final Animator.AnimatorListener pipAnimatorListener = new Animator.AnimatorListener() {
        public void onAnimationStart(Animator animation) {}
        public void onAnimationRepeat(Animator animation) {}
        public void onAnimationCancel(Animator animation) {}
        public void onAnimationEnd(Animator animation) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (pipParams != null){
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int w = metrics.widthPixels;
                    int h = metrics.heightPixels;
                    // The ratio follows the current display; for example, 1080 by 2340 pixels
                    // gives 1080/2340. The builder still carries the source rect hint set by the
                    // button.
                    Rational rational = new Rational(w, h);
                    pipParams.setAspectRatio(rational);
                    enterPictureInPictureMode(pipParams.build());
                }

            }
        }
    };
}
