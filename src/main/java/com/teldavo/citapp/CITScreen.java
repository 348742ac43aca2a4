/*
 * Acts as the app's single host Activity: it configures web services, push notifications, the
 * local database, the language and the splash screen, and it manages interstitial ads. onCreate
 * runs these setup steps in a fixed order and may then start a chain of ad SDK initializations:
 * Audience Network, then AppLovin, then the first interstitial load. Ad state lives in session
 * values ("adview", "exitad", "bankselectionexit") that onCreate, the ad listener and
 * showExitInterstitialAd read and write. Screens are created by reflection from layout names, and
 * a CustomCode subclass is preferred when one exists.
 */
package com.teldavo.citapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cit.livepreviw.WSAuthVO;
import com.teldavo.lib.database.DBManager;
import com.teldavo.localdbutils.LocalWS;
import com.teldavo.model.ThirdPartyVO;
import com.teldavo.navigation.CITSlidePanelDetails;
import com.teldavo.screennavigation.CITCoreActivity;
import com.teldavo.screennavigation.CITCoreFragment;
import com.teldavo.utils.InterstitialAdUtil;
import com.teldavo.utils.SharedPrefrenceUtil;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.torvalin.qrcodescanner.AppConstants;
import com.torvalin.qrcodescanner.ExampleAppOpenManager;
import com.hiddenbrains.lib.config.exception.LOGHB;
import com.hiddenbrains.lib.pickerview.CITDateTimePickerDialog;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.CommonUtils;
import com.hiddenbrains.lib.utils.common.ConfigurationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * This Activity container for display application content
 *
 */

public class CITScreen extends CITCoreActivity {
    private int retryAttempt;
    private MaxInterstitialAd interstitialAdAL;

    /**
     * Kept as a Context so that callbacks can read and write session values, and it is cast back
     * to Activity when the app has to be closed.
     */
    private Context activityContext = this;
    private ExampleAppOpenManager appOpenManager ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGHB.ENABLE_LOG = true;

        // The order matters: initAppGcm returns the launch Bundle that initSplashOrDefaultScreen
        // later receives, and the language is applied before the splash fragment is pushed.
        initAppConfig();
        Bundle savedInstance = initAppGcm();
        initDataBase(this);
        intAppLanguage();
        initSplashOrDefaultScreen(savedInstance);

        // setStatusBarColor and setNavigationBarColor exist only from API 21, which is why this
        // check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Objects.requireNonNull(getActivity()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#1C1C1C"));
            window.setNavigationBarColor(Color.parseColor("#282828"));
        }
        // Initialize AL - FAN SDKs
        if (!TextUtils.isEmpty(String.valueOf(CITCoreActivity.getSessionValue(activityContext, "language"))))
            if (!String.valueOf(CITCoreActivity.getSessionValue(activityContext, "adview")).equalsIgnoreCase(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())))
        initializeFAN();

    }

    /**
     * onCreate calls this only when the "language" session value has a non-empty string form and
     * "adview" does not equal today's date in yyyy-MM-dd format. Once an ad has been clicked, ad
     * setup is therefore skipped for the rest of that day. The Facebook SDK is set up here before
     * any ad loads.
     */
    public void initializeFAN() {
        Log.d("FAN", "FAN init");
        FacebookSdk.setDataProcessingOptions(new String[]{"LDU"});
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        // Note: Make sure to initialize the SDK before loading the ad.
        if (!AudienceNetworkAds.isInitialized(this)) {
            // AppLovin is initialized only after Audience Network reports that its own setup is
            // complete, so the two SDKs always start one after the other.
            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                            Log.d("FAN init", initResult.getMessage());
                            initAppLovin();
                        }
                    })
                    .initialize();
            // A Flurry event records whether this launch had to initialize Audience Network
            // ("Yes") or found it already initialized ("No").
            Map<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("FAN Init", "Yes");
            FlurryAgent.logEvent("Activity - Load Ad", eventParams);
        } else {
            Map<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("FAN Init", "No");
            FlurryAgent.logEvent("Activity - Load Ad", eventParams);
            initAppLovin();
        }
    }

    /**
     * When the SDK finishes starting, the first interstitial is loaded and "mopub_init" is saved
     * as "1", which marks the completed setup for any code that reads it.
     */
    private void initAppLovin() {
        AppLovinSdk.getInstance( this ).setMediationProvider( AppLovinMediationProvider.MAX );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, configure and start loading ads.
                loadInterstitialAd();
                CITCoreActivity.saveSessionValue(activityContext, "mopub_init", "1", true);
                Log.d("FAN", "AL init");
            }
        } );
    }

    /**
     * Each call builds a new interstitial, picking the ad unit by whether the session language is
     * "HI", and then starts loading it. The listener reloads the ad every time it closes.
     */
    private void loadInterstitialAd() {
        if (String.valueOf(CITCoreActivity.getSessionValue(activityContext, "language")).equalsIgnoreCase("HI")) {
            interstitialAdAL = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );
        } else {
            interstitialAdAL = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );
        }

        interstitialAdAL.setListener( new MaxAdListener()
        {
            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // The next ad is loaded, so a later show has one ready.
                interstitialAdAL.loadAd();
                // "exitad" is "1" only when showExitInterstitialAd opened this ad. In that case
                // both flags are reset and the whole task is finished once the ad closes.
                if (String.valueOf(CITCoreActivity.getSessionValue(activityContext, "exitad")).equalsIgnoreCase("1")) {
                    CITCoreActivity.saveSessionValue(activityContext, "exitad", "0", true);
                    CITCoreActivity.saveSessionValue(activityContext, "bankselectionexit", "0", true);
                    // The Handler uses the current thread's Looper, and the task is finished after
                    // 1500 ms.
                    Handler handler = new Handler();
                    final Activity mActivity = (Activity) activityContext;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.finishAffinity();
                        }
                    }, 1500);
                }
            }

            @Override
            public void onAdLoaded(final MaxAd ad)
            {
            }

            @Override
            public void onAdDisplayed(final MaxAd ad)
            {
            }

            @Override
            public void onAdClicked(final MaxAd ad)
            {
                // Saving today's date under "adview" makes the check in onCreate skip ad
                // initialization on later launches that day.
                CITCoreActivity.saveSessionValue(activityContext, "adview", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), false);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                // An ad that could not show counts as closed: the exit goes on and a new ad loads.
                onAdHidden(ad);
            }
        } );
        // Load the first ad
        interstitialAdAL.loadAd();

    }

    /**
     * This does nothing when no ad has been created or loaded yet, and nothing is queued to show
     * later.
     */
    public void showMoPubInterstitial() {
        if (interstitialAdAL != null && interstitialAdAL.isReady()) {
            interstitialAdAL.showAd();
        }
    }

    /**
     * When an ad is ready, the exit is put off until onAdHidden, or onAdDisplayFailed, sees
     * "exitad" set to "1". When no ad is ready, the task is finished right away.
     */
    public void showExitInterstitialAd() {
        if (interstitialAdAL != null && interstitialAdAL.isReady()) {
            interstitialAdAL.showAd();
            CITCoreActivity.saveSessionValue(activityContext, "exitad", "1",true);
        } else {
            CITCoreActivity.saveSessionValue(activityContext, "bankselectionexit", "0",true);
            getActivity().finishAffinity();
        }
    }

    /**
     * Sets the web-service base URL, the loading view, and token authentication with
     * "WS/create_token" as its endpoint. It then records third-party settings and initializes the
     * mobile ads utility.
     */
    @Override
    public void initAppConfig() {
        getApp().setWebServiceBaseURL("https://service.example/balancecheck/");
        getApp().initLoadingViewConfiguration("Please wait...", AppConstants.MY_LOADING_TYPE, null, "3498db", "3498db");
        getApp().setWsAuthVO(WSAuthVO.getAuthVO("NO","YES","YES","WS/create_token",null));

        // The argument is a non-empty literal, so the flag is always set to true.
        ThirdPartyVO.getInstance().setGooglePlusApp(!TextUtils.isEmpty("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"));

        ThirdPartyVO.getInstance().setAdMobKey("ca-app-pub-3940256099942544/6300978111");

        //Init Mobile Ads static banner/interstitial
        InterstitialAdUtil.getInstance(this).init(null, CommonUtils.getBooleanValue(null), CommonUtils.getBooleanValue(null));
    }

    @Override
    public void initializeSidePanelProperties() {
        // The center panel uses the refined "home" layout, and the left panel's fragment comes
        // from getFragmentFromLayout("sidepanel") and is attached before the panel is pushed.
        getApp().setCenterPanelLayout(getRefineName("home"));
        CITSlidePanelDetails slidePanelDetails = getApp().getSidePanelDetailFromRow(this, true, getRefineName("sidepanel"),"270", "parallax", true, false);
        getApp().setLeftSlidePanelDetails(slidePanelDetails);

        CITCoreFragment fragment =  getFragmentFromLayout("sidepanel");
        slidePanelDetails.setCitFragment(fragment);
        pushSlidePanel(slidePanelDetails);
    }

    @Override
    public CITCoreFragment getFragmentFromLayout(String layoutName) {
        // On tablets the refined layout name is used. Class lookup first tries
        // com.torvalin.qrcodescanner.<Name>CustomCode, then <Name>. For example, "sidepanel"
        // becomes "Sidepanel", so SidepanelCustomCode is tried before Sidepanel.
        String actualName = isTablet ? getRefineName(layoutName) : layoutName;

        String className = toClassName(actualName);
        String classNameWithCustomCode = className + "CustomCode";
        Class mClass = null;
        // loading CustomCode class
        try {
            mClass = Class.forName("com.torvalin.qrcodescanner." + classNameWithCustomCode);
        } catch (ClassNotFoundException ex) {
            mClass = null;
        }

        // if CustomCode not found then load original Layout class
        if (mClass == null) {
            try {
                mClass = Class.forName("com.torvalin.qrcodescanner." + className);
            } catch (ClassNotFoundException ex) {
                mClass = null;
            }
        }

        CITCoreFragment fragment = null;
        if (mClass != null) {
            try {
                fragment = (CITCoreFragment) mClass.newInstance();
            } catch (Exception e) {
            }
        }

        // When no class is found, or creating one fails, a plain CITCoreFragment is used, so
        // callers never receive null.
        if (fragment == null)
            fragment = new CITCoreFragment();

        return fragment;
    }

    /**
     * Returns the launch Intent's extras, which can be null, and sets
     * appLaunchedOnNotificationTap. FCM registration runs on every launch, whatever the launch
     * path.
     */
    @Override
    protected Bundle initAppGcm() {
        String senderId = "YOUR_FCM_SENDER_ID";
        boolean isFCMEnabled = CommonUtils.getBooleanValue("#FCM_ENABLE#");
        Bundle savedInstance = getIntent().getExtras();
        // A launch from the recent-apps list replays the old Intent, so this check keeps an old
        // notification extra from counting as a new tap.
        boolean isLaunchedFromHistory = getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        appLaunchedOnNotificationTap = false;
        initFCMRegistration(senderId, "", isFCMEnabled, null);

        // Either spelling of the notification extra is accepted. Since hasExtra is true here,
        // getExtras is not null, so putBoolean can run safely.
        if (!isLaunchedFromHistory && (getIntent().hasExtra("APP_LUNCHES_WITH_PUSH_NOTIFICATION") || getIntent().hasExtra("APP_LAUNCHES_WITH_PUSH_NOTIFICATION"))) {
            appLaunchedOnNotificationTap = true;
            savedInstance = getIntent().getExtras();
            savedInstance.putBoolean("app-launched-from-notification", true);
            saveSessionValue(this, "APP_LUNCHES_WITH_PUSH_NOTIFICATION","1",true);
        }

        // Notification messages are handled through this control, whose events are read from
        // config/PushNotification.json.
        citPushNotificationControl = new CITControl(-2000, -2000, "GCM_MESSAGE", null, "", "", "");
        ConfigurationUtils configUtils = new ConfigurationUtils(this, "config/PushNotification.json", "");
        citPushNotificationControl.setMapControlEvents(configUtils.getMapAllControldata());

        return savedInstance;
    }

    /**
     * The database is opened or updated only when CommonUtils finds a database file path;
     * otherwise localWS and dbManager are left unset.
     */
    @Override
    protected void initDataBase(CITCoreActivity activity) {
        String db_path = CommonUtils.isDbFileExists(getContextCIT(), "");
        if (!TextUtils.isEmpty(db_path)) {
            localWS = LocalWS.newInstance(this);
            dbManager = new DBManager(this, false);
            dbManager.createOrUpdateDb(db_path);
        }
    }
    
    @Override
    protected void intAppLanguage() {
        // The stored code falls back to the current one. Any code other than "en" is lowercased
        // and applied; for example "HI" becomes "hi". It sets both the default Locale and the
        // resources configuration, and it also sets appLanguageChange.
        currentLanguageCode = SharedPrefrenceUtil.getPrefrence(this, "APP_LANGUAGE_NEW", currentLanguageCode);
        try {
            if (!TextUtils.isEmpty(currentLanguageCode) && !"en".equalsIgnoreCase(currentLanguageCode.toLowerCase())) {
                appLanguageChange = true;
                currentLanguageCode = currentLanguageCode.toLowerCase();
                Locale locale = new Locale(currentLanguageCode.toLowerCase());
                Locale.setDefault(locale);
                Resources resources = getResources();
                Configuration config = resources.getConfiguration();
                config.locale = locale;
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initSplashOrDefaultScreen(Bundle arg0) {
        // A null Bundle is replaced with an empty one. The splash layout "splash1" is shown for
        // 1000 ms, and the same Bundle is given both as the fragment's arguments and to push.
        Bundle savedInstance = (arg0 != null) ? arg0 : new Bundle();
        String splashLayoutName = "splash1";
        isTabletResourceExist(splashLayoutName);
        savedInstance.putBoolean("isSplashScreen", true);
        savedInstance.putLong("SPLASH_DURATION_KEY", 1000);
        savedInstance.putString("layout_name", "splash1");
        CITCoreFragment citCoreFragment = getFragmentFromLayout(splashLayoutName);
        citCoreFragment.setArguments(savedInstance);
        push(splashLayoutName, citCoreFragment, savedInstance, null, false, false, "push");
    }

    /**
     * Each underscore-separated part is capitalized, then the first letter is capitalized again.
     * For example, "home_screen" becomes "HomeScreen" and "splash1" becomes "Splash1". An empty
     * id, or an empty part between underscores, makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String toClassName(String id) {
        String[] splitID = id.split("_");
        if (splitID != null && splitID.length > 1) {
            String temp = "";
            for (String name : splitID) {
                temp += name.substring(0, 1).toUpperCase(Locale.US) + name.substring(1);
            }
            id = temp;
        }
        return id.substring(0, 1).toUpperCase(Locale.US) + id.substring(1);
    }

    /**
     * Passes every argument on to the superclass unchanged.
     */
    @Override
    public void showDateTimePickerDialog(CITControl control, Date startDate, Date endDate, Date initialDate, Integer mMins, Integer mSec,
                                         boolean boolAMPM, CITDateTimePickerDialog.PickerMode mode, Locale arabLocale, CITDateTimePickerDialog.CITDataTimePickerListner listner) {
        super.showDateTimePickerDialog(control, startDate, endDate, initialDate, mMins, mSec, boolAMPM, mode, arabLocale, listner);
    }

}
