// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.screennavigation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hiddenbrains.lib.pickerview.CITDateTimePickerDialog;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.teldavo.lib.database.DBManager;
import com.teldavo.localdbutils.LocalWS;
import com.teldavo.navigation.CITActivity;
import com.teldavo.navigation.CITApp;
import com.teldavo.navigation.CITSlidePanelDetails;
import com.teldavo.utils.SharedPrefrenceUtil;

import java.util.Date;
import java.util.Locale;

/**
 * The runtime's activity: one screen on top at a time (a fragment in the content frame, earlier ones on
 * the back stack), a left side panel over it, session values, and the language of the app.
 */
public abstract class CITCoreActivity extends CITActivity {
    protected boolean isTablet, appLaunchedOnNotificationTap, appLanguageChange;
    protected CITControl citPushNotificationControl;
    protected LocalWS localWS;
    protected DBManager dbManager;
    protected String currentLanguageCode = "en";
    private FrameLayout content, leftPanel;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        content = new FrameLayout(this);
        content.setId(View.generateViewId());
        leftPanel = new FrameLayout(this);
        leftPanel.setId(View.generateViewId());
        leftPanel.setVisibility(View.GONE);
        leftPanel.setClickable(true);
        root.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(leftPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);
    }

    public abstract void initAppConfig();

    public abstract void initializeSidePanelProperties();

    public abstract CITCoreFragment getFragmentFromLayout(String layoutName);

    protected abstract Bundle initAppGcm();

    protected abstract void initDataBase(CITCoreActivity activity);

    protected abstract void intAppLanguage();

    protected abstract void initSplashOrDefaultScreen(Bundle bundle);

    public CITCoreActivity getActivity() {
        return this;
    }

    public Context getContextCIT() {
        return this;
    }

    public CITApp getApp() {
        return (CITApp) getApplication();
    }

    private static CITApp app(Context context) {
        return (CITApp) context.getApplicationContext();
    }

    /** A value saved for this run, else one kept across runs, else "". */
    public static Object getSessionValue(Context context, String key) {
        String value = app(context).runSession.get(key);
        return value != null ? value : SharedPrefrenceUtil.getPrefrence(context, "session_" + key, "");
    }

    /** temporary: kept for this run only; otherwise kept across runs. */
    public static void saveSessionValue(Context context, String key, String value, boolean temporary) {
        removeSessionValue(context, key);
        if (temporary) app(context).runSession.put(key, value);
        else SharedPrefrenceUtil.setPrefrence(context, "session_" + key, value);
    }

    public static void removeSessionValue(Context context, String key) {
        app(context).runSession.remove(key);
        SharedPrefrenceUtil.get(context).edit().remove("session_" + key).apply();
    }

    /** The tablet variant of a layout ("<name>_tablet") on a tablet when the app has one. */
    public String getRefineName(String layoutName) {
        return isTablet && isTabletResourceExist(layoutName) ? layoutName + "_tablet" : layoutName;
    }

    public boolean isTabletResourceExist(String layoutName) {
        return getResources().getIdentifier(layoutName + "_tablet", "layout", getPackageName()) != 0;
    }

    /** Push registration: Firebase is not part of this build, so it stays off whatever the flag says. */
    protected void initFCMRegistration(String senderId, String serverKey, boolean enabled, Object listener) {
    }

    /**
     * Puts the screen on top. "cit_side_panel" is the side-panel shell: the app sets up its panels and the
     * center layout is shown. A splash is replaced by the app's first screen after its duration.
     */
    public void push(String layoutName, CITCoreFragment fragment, Bundle bundle, Object animation, boolean clearStack, boolean modal, String type) {
        if ("cit_side_panel".equals(layoutName)) {
            initializeSidePanelProperties();
            layoutName = getApp().getCenterPanelLayout();
            fragment = getFragmentFromLayout(layoutName);
        }
        if (fragment.getArguments() == null) fragment.setArguments(bundle != null ? bundle : new Bundle());
        Bundle args = fragment.getArguments();
        args.putString("layout_name", layoutName);
        Fragment top = getSupportFragmentManager().findFragmentById(content.getId());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment, layoutName);
        if (top != null && !top.requireArguments().getBoolean("isSplashScreen")) transaction.addToBackStack(layoutName);
        transaction.commitAllowingStateLoss();
        if (args.getBoolean("isSplashScreen")) {
            String first = getString(getResources().getIdentifier("cit_first_screen", "string", getPackageName()));
            handler.postDelayed(() -> push(first, getFragmentFromLayout(first), null, null, false, false, "push"), args.getLong("SPLASH_DURATION_KEY"));
        }
    }

    public void pushSlidePanel(CITSlidePanelDetails details) {
        leftPanel.getLayoutParams().width = (int) (details.getWidthDp() * getResources().getDisplayMetrics().density);
        CITCoreFragment fragment = details.getCitFragment();
        Bundle args = new Bundle();
        args.putString("layout_name", details.getLayoutName());
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(leftPanel.getId(), fragment).commitAllowingStateLoss();
    }

    public void showLeftPanel() {
        leftPanel.setVisibility(View.VISIBLE);
    }

    /** An open side panel closes first; then the top screen may take the key; else the previous screen shows. */
    @Override
    public void onBackPressed() {
        if (leftPanel.getVisibility() == View.VISIBLE) {
            leftPanel.setVisibility(View.GONE);
            return;
        }
        Fragment top = getSupportFragmentManager().findFragmentById(content.getId());
        if (top instanceof CITCoreFragment && ((CITCoreFragment) top).onDeviceBack()) return;
        super.onBackPressed();
    }

    /** Applies the language now and keeps its code for the next start (intAppLanguage reads it). */
    public void changeLanguage(String code) {
        Locale locale = new Locale(code.toLowerCase());
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        currentLanguageCode = code;
        SharedPrefrenceUtil.setPrefrence(this, "APP_LANGUAGE_NEW", code);
    }

    public void showDateTimePickerDialog(CITControl control, Date startDate, Date endDate, Date initialDate, Integer mMins, Integer mSec,
                                         boolean boolAMPM, CITDateTimePickerDialog.PickerMode mode, Locale locale, CITDateTimePickerDialog.CITDataTimePickerListner listner) {
        CITDateTimePickerDialog.show(this, mode, initialDate, startDate, endDate, boolAMPM, listner);
    }
}
