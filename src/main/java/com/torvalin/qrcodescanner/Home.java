/*
 * Runs the scanner's home screen. It binds the back camera to a preview and an ML Kit barcode
 * analyzer. When a frame yields a barcode, it stops the camera, fills a bottom sheet with fields
 * chosen by the barcode's value type, and reveals actions such as dialing, mailing, searching or
 * joining a WiFi network. The decoded text is kept in shared fields (line1 to line4, copy, ssid,
 * key, resultType) that the tap handlers, button clicks and analytics calls read later, so a scan
 * must come before any of them. Hiding the sheet either restarts the camera or first runs a
 * like/dislike and rating prompt, tracked through session values, while ads load once a session
 * flag reports the ad SDK ready.
 */
package com.torvalin.qrcodescanner;

import static com.teldavo.screennavigation.CITCoreActivity.saveSessionValue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.Image;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.amplitude.api.Amplitude;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.teldavo.citapp.BaseFragment;
import com.teldavo.citapp.CITScreen;
import com.teldavo.gesture.CITGesture;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags.PROPERTY_TYPE;
import com.hiddenbrains.lib.utils.common.ConfigTags.SOURCE_TYPE;
import com.hiddenbrains.lib.utils.common.ConfigTags.SidePanelProperty;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One fragment holds every handler of the screen. The setup in onScreenLoad reads mainView, which
 * onCreateView fills, so the view must exist before onScreenLoad runs.
 */
public class Home extends BaseFragment {

    /**
     * Tag built from the runtime class name; the Log calls in this class pass literal tags instead
     * of it.
     */
    final String TAG = getClass().getName();
    /**
     * Banner view, assigned only in loadALBannerAd, which runs after the ad SDK flag is set, so
     * onResume, onPause and onDestroy check it for null.
     */
    private MaxAdView adViewAL;
    /**
     * Native ad currently shown. A non-null value means nativeAdContainerView holds a loaded ad;
     * the scan and dismiss paths test it before toggling that container, and onDestroy hands it
     * back to the loader.
     */
    private MaxAd loadedNativeAd;
    /**
     * Context captured on attach and used by the camera provider, toasts, permission checks and ad
     * loaders; both onAttach overloads route here, so either framework call sets it.
     */
    private Context mContext;

    /**
     * Parent that receives the native ad view; it is set in loadMoPubNative before the loader
     * starts, so the load listener can fill it.
     */
    private ViewGroup nativeAdContainerView;

    /**
     * Root of the screen, kept across view recreation through getV and setV, and read by nearly
     * every handler to find child views.
     */
    View mainView;

    @Override
    public void onAttach(@NonNull @NotNull Activity activity) {
        super.onAttach(activity);
        _onAttach(activity);
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        _onAttach(context);
    }

    private void _onAttach(Context context) {
        this.mContext = context;
    }

    @Override
    public void onDestroyView() {
        // The cached view is read before the base teardown runs, and afterwards its parent
        // container is emptied, so the next onCreateView finds the view with no parent.
        mainView = this.getV();
        super.onDestroyView();
        if (mainView != null) {
            ViewGroup parentViewGroup = (ViewGroup) mainView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getV returns a view kept from an earlier creation. Inflating only when it is null keeps
        // the scanner's views and the listeners attached to them across fragment view recreation.
        mainView = this.getV();
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.home, container, false);
            this.setV(mainView);
        } else {
            // A view that still has a parent cannot be added to another container; Android throws
            // IllegalStateException in that case, so the cached view is detached before it is
            // returned.
            ViewGroup parentViewGroup = (ViewGroup) mainView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(mainView);
            }
        }
        return mainView;
    }

    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());

    private PreviewView previewView;
    private Camera camera;
    private Preview preview;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private ProcessCameraProvider cameraProvider;
    /**
     * Scan results shared by the analyzer and the click handlers: line1 holds the main value
     * (address, number, URL or SSID), line2 and line3 the secondary lines, line4 the plain WiFi
     * security label, copy the clipboard and share text, and ssid and key the WiFi credentials.
     * Each scan overwrites them.
     */
    private String line1, line2, line3, line4, line5, copy, resultType, ssid, key;
    /**
     * Behaviour of the GreenView bottom sheet, set near the end of onScreenLoad; the close icons,
     * the back key and the analyzer drive its state through it.
     */
    private BottomSheetBehavior behaviour;
    LottieAnimationView lottieAnimationView;
    WifiManager wifiManager;
    ConnectivityManager connManager;
    NetworkInfo mWifi;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private TextView mDisplayDate;
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * this screen's camera request is handled there.
     */
    private int REQUEST_CODE_PERMISSIONS = 1001;
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA"};
    /**
     * Separator between fields in the copied text; an email scan becomes address, blank line,
     * subject, blank line, body.
     */
    private String linebreak = "\n\n";
    /**
     * Count of one-second WiFi status retries. checkWiFiConnection gives up once it reaches 20,
     * and the WiFi button resets it to 0 before each attempt.
     */
    int wifiTimer = 0;

    @Override
    public void onScreenLoad() {
        super.onScreenLoad();

        //Cache Expiry
        if (getStringValueFromType(SOURCE_TYPE.SESSION,"adview").equalsIgnoreCase(getStringValueFromType(SOURCE_TYPE.DEVICE,"DEVICE_CURRENT_DATE"))){

        }else {
            checkMoPubInitStatus();
            Log.d("FAN", "Check MoPub");
        }
        FlurryAgent.logEvent("Home - Screen Loaded");

        // previewView must be found before startCamera, because the provider listener reads its
        // display to decide whether to bind.
        previewView = mainView.findViewById(R.id.preview_view);
        // The returned ratio is not used here; the call only logs the screen width and height.
        screenAspectRatio();

        if (allPermissionsGranted()) {
            FlurryAgent.logEvent("Home - Screen Load - Start Cam");
            startCamera(); //start camera if permission has been granted by user
        } else {
            // Without camera permission the camera is not started; instead the startup button and
            // its two images are revealed, and tapping the button requests permission through
            // onClickEvent.
            changeObjectProperty(R.id.Startup_Button, PROPERTY_TYPE.HIDDEN, "0");
            changeObjectProperty(R.id.IMAGE_VIEW_Startup, PROPERTY_TYPE.HIDDEN, "0");
            changeObjectProperty(R.id.IMAGE_VIEW_StartupIcon, PROPERTY_TYPE.HIDDEN, "0");
        }

        ((View) (findControlByID("IMAGE_VIEW13").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                ImageView image = mainView.findViewById(R.id.IMAGE_VIEW13);
                // Without a bound camera (permission denied, or binding skipped) there is no torch.
                if (camera == null) return;
                // The image's selected state mirrors the torch: selected means on, so each tap
                // flips the torch and the icon together and logs which way it went.
                if (image.isSelected()) {
                    camera.getCameraControl().enableTorch(false);
                    image.setSelected(false);
                    FlurryAgent.logEvent("Home - Flash Off");
                } else {
                    camera.getCameraControl().enableTorch(true);
                    image.setSelected(true);
                    FlurryAgent.logEvent("Home - Flash On");
                }
            }
        });

        ((View) (findControlByID("IMAGE_VIEW_Share").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                FlurryAgent.logEvent("Home - Share");
                openShareActivity(R.id.VIEW4, getResources().getString(R.string.share_app_2), "https://play.google.com/store/apps/details?id=com.torvalin.qrcodescanner", "");
            }
        });

        ((View) (findControlByID("resultText").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                // resultType is set by amplitudeResultShown during each scan, so this tap is meant
                // for a shown result. A URL result opens line1 in an external app; any other type
                // copies the copy text and shows it in a toast. All four result text views carry
                // this same handler.
                if (resultType.equalsIgnoreCase("URL")) {
                    openURL(line1, "EXTERNAL");
                    FlurryAgent.logEvent("Home - Button URL");
                    amplitudeResultClick("Hyperlink");
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.copied) + "\n\n" + copy, Toast.LENGTH_LONG).show();
                    copyToClipBoard(copy);
                    FlurryAgent.logEvent("Home - Button Copy");
                    amplitudeResultClick("TapToCopy");
                }
            }
        });

        ((View) (findControlByID("resultText1").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                if (resultType.equalsIgnoreCase("URL")) {
                    openURL(line1, "EXTERNAL");
                    FlurryAgent.logEvent("Home - Button URL");
                    amplitudeResultClick("Hyperlink");
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.copied) + "\n\n" + copy, Toast.LENGTH_LONG).show();
                    copyToClipBoard(copy);
                    FlurryAgent.logEvent("Home - Button Copy");
                    amplitudeResultClick("TapToCopy");
                }
            }
        });

        ((View) (findControlByID("resultText2").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                if (resultType.equalsIgnoreCase("URL")) {
                    openURL(line1, "EXTERNAL");
                    FlurryAgent.logEvent("Home - Button URL");
                    amplitudeResultClick("Hyperlink");
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.copied) + "\n\n" + copy, Toast.LENGTH_LONG).show();
                    copyToClipBoard(copy);
                    FlurryAgent.logEvent("Home - Button Copy");
                    amplitudeResultClick("TapToCopy");
                }
            }
        });

        ((View) (findControlByID("resultText3").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                if (resultType.equalsIgnoreCase("URL")) {
                    openURL(line1, "EXTERNAL");
                    FlurryAgent.logEvent("Home - Button URL");
                    amplitudeResultClick("Hyperlink");
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.copied) + "\n\n" + copy, Toast.LENGTH_LONG).show();
                    copyToClipBoard(copy);
                    FlurryAgent.logEvent("Home - Button Copy");
                    amplitudeResultClick("TapToCopy");
                }
            }
        });

        ((View) (findControlByID("IMAGE_VIEW29").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                // Opens the left side panel from the menu icon and logs the tap.
                changeSidePanelProperties(SidePanelProperty.LEFT_PANEL_SHOW, "home", false);
                FlurryAgent.logEvent("Home - Side Panel");
            }
        });

        ((View) (findControlByID("IMAGE_VIEW28").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                // Stores "faq" under the "webview" session key and pushes the faq screen;
                // BUTTON_More pushes the same screen after storing "how" instead.
                saveSessionValue(getCitCoreActivity(), "webview", "faq", true);
                redirect("faq", getCitCoreActivity().getFragmentFromLayout("faq"), "push", true, false, false, false);
                FlurryAgent.logEvent("Home - Help");
                Amplitude.getInstance().logEvent("Home - Help");
            }
        });

        ((View) (findControlByID("problem").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                saveSessionValue(getCitCoreActivity(), "webview", "faq", true);
                redirect("faq", getCitCoreActivity().getFragmentFromLayout("faq"), "push", true, false, false, false);
                FlurryAgent.logEvent("Home - Help");
                Amplitude.getInstance().logEvent("Home - Help");
            }
        });

        ((View) (findControlByID("IMAGE_VIEW14").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                // Hiding the sheet fires the state callback set below, which runs dismissResult,
                // so closing through this icon restarts scanning or shows the feedback prompt.
                behaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        ((View) (findControlByID("IMAGE_VIEW_Close").getControlAsObject())).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                behaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Both close icons above only use behaviour when tapped, after this assignment has run.
        behaviour = BottomSheetBehavior.from(mainView.findViewById(R.id.GreenView));
        behaviour.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull @NotNull View bottomSheet, int newState) {
                // A collapsed sheet is turned straight into a hidden one, so the sheet only rests
                // expanded or hidden and dragging it down closes the result.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    behaviour.setState(BottomSheetBehavior.STATE_HIDDEN);

                }
                // Every hide, whether from a close icon, the back key or a drag, ends in
                // dismissResult.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissResult();
                }


            }

            @Override
            public void onSlide(@NonNull @NotNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Closes out a shown result: hides the native ad container if an ad is loaded, undoes link
     * styling, marks the popup closed in the session, then either restarts the camera or, the
     * first time, shows the like/dislike card.
     */
    private void dismissResult() {
        if (loadedNativeAd != null) {
            nativeAdContainerView.setVisibility(View.GONE);
        }
        // The URL case colors resultText1 blue and underlines it; this resets the color to black,
        // and setPaintFlags(0) clears every paint flag, including the underline, so the next
        // result starts plain.
        changeObjectProperty(R.id.resultText1, PROPERTY_TYPE.TEXT_COLOR, "#000000");
        TextView textView = mainView.findViewById(R.id.resultText1);
        textView.setPaintFlags(0);

        FlurryAgent.logEvent("Home - Result Dismissed");
        // result_popup "0" tells onDeviceBack that no result is open, so the next back press goes
        // to the exit flow.
        saveSessionValue(getCitCoreActivity(), "result_popup", "0", true);
        // apprating "1" is written by every answer to the rating prompt (dislike, like, store and
        // later); once set, the scan icon returns and the camera rebinds at once. Before that, the
        // feedback card is shown, and the camera stays off until a prompt button restarts it.
        if (getStringValueFromType(SOURCE_TYPE.SESSION, "apprating").equalsIgnoreCase("1")) {
            FlurryAgent.logEvent("Home - Res Dismiss Cam Start");
            changeObjectProperty(R.id.IMAGE_VIEW14, PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW12, PROPERTY_TYPE.HIDDEN, "0");
            startCamera();
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The animation starts one full view height below the card's place and ends at
                    // it over 500 ms; fillAfter keeps the end position, and the 500 ms outer delay
                    // lets the sheet finish hiding first.
                    animate = new TranslateAnimation(0, 0, mainView.getHeight(), 0);
                    animate.setDuration(500);
                    animate.setFillAfter(true);
                    changeObjectProperty(R.id.Feedback_2, PROPERTY_TYPE.HIDDEN, "0");
                    mainView.findViewById(R.id.Feedback_2).startAnimation(animate);
                    FlurryAgent.logEvent("Home - Feedback Prompt Shown");

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Cleared 750 ms after starting, when the 500 ms slide has ended, so
                            // the card no longer rests on a held animation.
                            mainView.findViewById(R.id.Feedback_2).clearAnimation();
                        }
                    }, 750);
                }
            }, 500);
            // IMAGE_VIEW30 is revealed together with the feedback card; the rating handlers hide
            // it again.
            changeObjectProperty(R.id.IMAGE_VIEW30, PROPERTY_TYPE.HIDDEN, "0");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner refresh follows visibility: it restarts on resume and stops on pause, and the
        // null check covers the time before the banner loads.
        if (adViewAL != null) adViewAL.startAutoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adViewAL != null) adViewAL.stopAutoRefresh();
    }

    @Override
    public void onDestroy() {
        // The native ad, its loader and the banner go with the screen.
        if (nativeAdLoader != null) {
            // The loaded ad is destroyed through the loader before the loader itself, and the
            // banner after both.
            if (loadedNativeAd != null) nativeAdLoader.destroy(loadedNativeAd);
            nativeAdLoader.destroy();
        }
        if (adViewAL != null) adViewAL.destroy();
        super.onDestroy();
    }

    @Override
    public void onViewWillAppear() {
        super.onViewWillAppear();
        FlurryAgent.logEvent("Home - Screen Viewed");
    }

    @Override
    public void onViewDidAppear() {
        super.onViewDidAppear();

    }

    @Override
    public void onViewWillDisAppear() {
        super.onViewWillDisAppear();

    }

    @Override
    public void onLoad(String controlName, int viewId, ArrayList<Object> inputParams) {
        super.onLoad(controlName, viewId, inputParams);
        // Only a control that is visible gets its input parameters stored and its load handler
        // run.
        View currentView = (View) findControlByID(controlName).getControlAsObject();
        if (currentView.getVisibility() == View.VISIBLE) {
            setInputParams(inputParams);

            switch (viewId) {
                case R.id.MAIN_VIEW_home:
                    handleMainViewLoadevent();
                    break;

            }
        }
    }

    /**
     * Pulses IMAGE_VIEW12 between normal size and 120 percent: one 1310 ms run grows it, the next
     * shrinks it back (REVERSE), and it repeats without end.
     */
    public void handleMainViewLoadevent() {
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f);
        ImageView imageView = mainView.findViewById(R.id.IMAGE_VIEW12);
        ObjectAnimator scaleAnimators = ObjectAnimator.ofPropertyValuesHolder(imageView, propertyValuesHolderX, propertyValuesHolderY);
        scaleAnimators.setInterpolator(new FastOutSlowInInterpolator());
        scaleAnimators.setDuration(1310);
        scaleAnimators.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimators.setRepeatMode(ObjectAnimator.REVERSE);
        scaleAnimators.start();
    }

    @Override
    public boolean isControlLoadEventConfigured(String controlName) {
        // Returns true only for MAIN_VIEW_home, compared without case, the one control that onLoad
        // has a handler for.
        if ("MAIN_VIEW_home".equalsIgnoreCase(controlName)) //home
            return true;

        return false;
    }

    //CAMERA SCHEME

    private void startCamera() {
        // Gets the camera provider asynchronously; the listener runs on the main thread once it is
        // ready. unbindAll first drops earlier bindings, so restarting after a scan does not stack
        // use cases. Binding happens only when previewView is attached to a display, because
        // bindPreview reads the display rotation; a detached view just logs an event and leaves
        // the camera off.
        cameraProviderFuture = ProcessCameraProvider.getInstance(mContext);
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    cameraProvider = cameraProviderFuture.get();
                    cameraProvider.unbindAll();
                    if (previewView.getDisplay() == null) {
                        FlurryAgent.logEvent("Home - PreviewView Null");
                    } else {
                        bindPreview(cameraProvider);
                    }

                } catch (ExecutionException | InterruptedException e) {
                    // A provider failure or interruption is shown raw in a long toast with the
                    // prefix "1 ".
                    Toast.makeText(mContext, "1 " + e, Toast.LENGTH_LONG).show();
                }
            }
        }, ContextCompat.getMainExecutor(mContext));
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {

        // Preview and analysis get the same target ratio and the display's rotation, so the
        // analyzed frames match the picture on screen.
        preview = new Preview.Builder()
                .setTargetAspectRatio(screenAspectRatio())
                .setTargetRotation(previewView.getDisplay().getRotation())
                .build();

        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Only the back lens is accepted.
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setTargetAspectRatio(screenAspectRatio())
                .setTargetRotation(previewView.getDisplay().getRotation())
                .build();
        // The analyzer runs on the main thread, and the ML Kit task listeners below, added without
        // an executor, also run there, so the result callbacks can change views directly.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(mContext), new ScanResultAnalyzer());

        // The bindings follow this fragment's lifecycle, and camera is set only here, so the torch
        // toggle does nothing before a successful bind.
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
    }

    /**
     * Takes each camera frame, hands it to a new ML Kit barcode client, and on a hit fills the
     * result sheet. The frame is closed on every path, because CameraX delivers no further frames
     * to the analyzer until the current one is closed.
     */
    private class ScanResultAnalyzer implements ImageAnalysis.Analyzer {

        @Override
        public void analyze(@NonNull @NotNull ImageProxy imageProxy) {


            // getImage can be null. Such a frame is closed unscanned, so the next one comes.
            Image mediaImage = imageProxy.getImage();
            if (mediaImage != null) {
                // The frame's rotation in degrees lets ML Kit read codes whatever the device
                // orientation.
                InputImage image =
                        InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
                // Pass image to an ML Kit Vision API

                BarcodeScanner scanner = BarcodeScanning.getClient();

                // A new client is created for every frame and closed in the complete listener once
                // that frame's task ends.
                scanner.process(image)
                        .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                            @Override
                            public void onSuccess(List<Barcode> barcodes) {
                                // An empty list does nothing but close the frame, so scanning goes
                                // on. Each barcode in the list reruns the whole display, so when a
                                // frame holds several, the last one's values remain.
                                for (Barcode barcode : barcodes) {
                                    String rawValue = barcode.getRawValue();

                                    int valueType = barcode.getValueType();


                                    line1 = barcode.getRawValue();
                                    copy = barcode.getRawValue();

                                    // Unbinding stops preview and analysis, so no new frames
                                    // arrive while the result is up; dismissResult or a prompt
                                    // button binds the camera again.
                                    cameraProvider.unbindAll();

                                    // Before the type switch, the sheet is shown, the icons are
                                    // swapped, and every action button and extra result line is
                                    // hidden, so each case below reveals only its own views.
                                    changeObjectProperty(R.id.GreenView, PROPERTY_TYPE.HIDDEN, "0");
                                    changeObjectProperty(R.id.IMAGE_VIEW14, PROPERTY_TYPE.HIDDEN, "0");
                                    changeObjectProperty(R.id.IMAGE_VIEW12, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.BUTTON_EMAIL, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.BUTTON_CALL, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.BUTTON_WIFI, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.BUTTON_SMS, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.BUTTON_SEARCH, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.BUTTON_BOOK, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.BUTTON_CONTACT, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.BUTTON_URL, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.BUTTON_MAP, PROPERTY_TYPE.HIDDEN, "1");

                                    changeObjectProperty(R.id.resultText1, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.resultText2, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.resultText3, PROPERTY_TYPE.HIDDEN, "1");
                                    changeObjectProperty(R.id.resultText4, PROPERTY_TYPE.HIDDEN, "1");

                                    behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                                    if (loadedNativeAd != null) {
                                        nativeAdContainerView.setVisibility(View.VISIBLE);
                                    }

                                    // The raw value is the default main line; several cases
                                    // replace it with a parsed field.
                                    changeObjectProperty(R.id.resultText, PROPERTY_TYPE.VALUE, rawValue);
                                    line1 = rawValue;

                                    View view = mainView.findViewById(R.id.GreenView);
                                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                                    view.playSoundEffect(SoundEffectConstants.NAVIGATION_UP);

                                    // result_popup "1" makes the back key close the sheet instead
                                    // of starting the exit flow.
                                    saveSessionValue(getCitCoreActivity(),"result_popup", "1", true);
                                    FlurryAgent.logEvent("Home - Result Shown");

                                    // Calendar, geo, driver license, SMS and text results keep the
                                    // raw text as their only line, with no type-specific button;
                                    // the other cases parse fields and reveal a matching button.
                                    switch (valueType) {
                                        case Barcode.TYPE_CALENDAR_EVENT:
                                            FlurryAgent.logEvent("Home - Result Calendar");
                                            amplitudeResultShown("Calendar");
                                            break;
                                        case Barcode.TYPE_CONTACT_INFO:
                                            FlurryAgent.logEvent("Home - Result Vcard");
                                            amplitudeResultShown("Vcard");
                                            changeObjectProperty(R.id.IMAGE_VIEW27, PROPERTY_TYPE.VALUE, getValueFromType(SOURCE_TYPE.IMAGE, "ic_contact"));
                                            break;
                                        case Barcode.TYPE_DRIVER_LICENSE:
                                            FlurryAgent.logEvent("Home - Result DL");
                                            amplitudeResultShown("Driver License");
                                            break;
                                        case Barcode.TYPE_EMAIL:
                                            // requireNonNull throws NullPointerException inside
                                            // this listener if an email-typed barcode carries no
                                            // email object.
                                            line1 = Objects.requireNonNull(barcode.getEmail()).getAddress();
                                            line2 = barcode.getEmail().getSubject();
                                            line3 = barcode.getEmail().getBody();
                                            copy = line1 + linebreak + line2 + linebreak + line3;
                                            changeObjectProperty(R.id.IMAGE_VIEW27, PROPERTY_TYPE.VALUE, getValueFromType(SOURCE_TYPE.IMAGE, "ic_email"));

                                            changeObjectProperty(R.id.resultText, PROPERTY_TYPE.VALUE, line1);
                                            changeObjectProperty(R.id.resultText1, PROPERTY_TYPE.VALUE, line2);
                                            changeObjectProperty(R.id.resultText2, PROPERTY_TYPE.VALUE, line3);

                                            changeObjectProperty(R.id.resultText1, PROPERTY_TYPE.HIDDEN, "0");
                                            changeObjectProperty(R.id.resultText2, PROPERTY_TYPE.HIDDEN, "0");
                                            changeObjectProperty(R.id.BUTTON_EMAIL, PROPERTY_TYPE.HIDDEN, "0");

                                            FlurryAgent.logEvent("Home - Result Email");
                                            amplitudeResultShown("Email");
                                            break;
                                        case Barcode.TYPE_GEO:
                                            FlurryAgent.logEvent("Home - Result Geo");
                                            amplitudeResultShown("Geo");
                                            break;
                                        case Barcode.TYPE_ISBN:
                                            changeObjectProperty(R.id.BUTTON_BOOK, PROPERTY_TYPE.HIDDEN, "0");
                                            changeObjectProperty(R.id.IMAGE_VIEW27, PROPERTY_TYPE.VALUE, getValueFromType(SOURCE_TYPE.IMAGE, "ic_book"));
                                            FlurryAgent.logEvent("Home - Result ISBN");
                                            amplitudeResultShown("ISBN");
                                            break;
                                        case Barcode.TYPE_PHONE:
                                            // The parsed number replaces the raw text in line1,
                                            // copy and the main line, and BUTTON_CALL dials line1.
                                            line1 = Objects.requireNonNull(barcode.getPhone()).getNumber();
                                            copy = barcode.getPhone().getNumber();
                                            changeObjectProperty(R.id.resultText, PROPERTY_TYPE.VALUE, line1);
                                            changeObjectProperty(R.id.IMAGE_VIEW27, PROPERTY_TYPE.VALUE, getValueFromType(SOURCE_TYPE.IMAGE, "ic_phone"));
                                            changeObjectProperty(R.id.BUTTON_CALL, PROPERTY_TYPE.HIDDEN, "0");

                                            FlurryAgent.logEvent("Home - Result Phone");
                                            amplitudeResultShown("Phone");
                                            break;
                                        case Barcode.TYPE_PRODUCT:
                                            changeObjectProperty(R.id.BUTTON_SEARCH, PROPERTY_TYPE.HIDDEN, "0");
                                            changeObjectProperty(R.id.IMAGE_VIEW27, PROPERTY_TYPE.VALUE, getValueFromType(SOURCE_TYPE.IMAGE, "ic_tag"));
                                            FlurryAgent.logEvent("Home - Result Product");
                                            amplitudeResultShown("Product");
                                            break;
                                        case Barcode.TYPE_SMS:
                                            String phoneNumber = Objects.requireNonNull(barcode.getSms()).getPhoneNumber();
                                            String message = barcode.getSms().getMessage();
                                            changeObjectProperty(R.id.IMAGE_VIEW27, PROPERTY_TYPE.VALUE, getValueFromType(SOURCE_TYPE.IMAGE, "ic_sms"));
                                            FlurryAgent.logEvent("Home - Result SMS");
                                            amplitudeResultShown("SMS");
                                            break;
                                        case Barcode.TYPE_TEXT:
                                            changeObjectProperty(R.id.IMAGE_VIEW27, PROPERTY_TYPE.VALUE, getValueFromType(SOURCE_TYPE.IMAGE, "ic_text"));
                                            FlurryAgent.logEvent("Home - Result Text");
                                            amplitudeResultShown("Text");
                                            break;
                                        case Barcode.TYPE_URL:
                                            line1 = Objects.requireNonNull(barcode.getUrl()).getUrl();
                                            copy = barcode.getUrl().getUrl();
                                            // The URL moves from resultText to resultText1, which
                                            // gets a blue color and an underline so it looks like
                                            // a link; dismissResult removes both later.
                                            changeObjectProperty(R.id.resultText, PROPERTY_TYPE.VALUE, "");
                                            changeObjectProperty(R.id.resultText1, PROPERTY_TYPE.VALUE, line1);
                                            changeObjectProperty(R.id.resultText1, PROPERTY_TYPE.TEXT_COLOR, "#2389F8");
                                            TextView textView = mainView.findViewById(R.id.resultText1);
                                            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            changeObjectProperty(R.id.resultText1, PROPERTY_TYPE.HIDDEN, "0");
                                            changeObjectProperty(R.id.IMAGE_VIEW27, PROPERTY_TYPE.VALUE, getValueFromType(SOURCE_TYPE.IMAGE, "ic_web_2"));
                                            changeObjectProperty(R.id.BUTTON_URL, PROPERTY_TYPE.HIDDEN, "0");

                                            FlurryAgent.logEvent("Home - Result URL");
                                            amplitudeResultShown("URL");
                                            break;
                                        case Barcode.TYPE_WIFI:
                                            line1 = Objects.requireNonNull(barcode.getWifi()).getSsid();
                                            // line2 and line3 carry inline HTML spans that grey
                                            // their labels; line4 keeps the bare security label
                                            // for the WiFi button and the analytics event.
                                            line2 = "<span style=\"color:#606060;\">" + getResources().getString(R.string.password) + "</span>  " + barcode.getWifi().getPassword();

                                            // TYPE_OPEN gives "None", TYPE_WEP gives "WEP", and
                                            // any other encryption type gives "WPA/WPA2".
                                            if (barcode.getWifi().getEncryptionType() == Barcode.WiFi.TYPE_OPEN) {
                                                line3 = "<span style=\"color:#606060;\">" + getResources().getString(R.string.type) + "</span>  " + "None";
                                                line4 = "None";
                                            } else {
                                                if (barcode.getWifi().getEncryptionType() == Barcode.WiFi.TYPE_WEP) {
                                                    line3 = "<span style=\"color:#606060;\">" + getResources().getString(R.string.type) + "</span>  " + "WEP";
                                                    line4 ="WEP";
                                                } else {
                                                    line3 = "<span style=\"color:#606060;\">" + getResources().getString(R.string.type) + "</span>  " + "WPA/WPA2";
                                                    line4 ="WPA/WPA2";
                                                }
                                            }

                                            // ssid and key keep the unformatted credentials for
                                            // the BUTTON_WIFI handler.
                                            ssid = barcode.getWifi().getSsid();
                                            key = barcode.getWifi().getPassword();

                                            // For SSID "Cafe", password "pw1" and WPA, copy is the
                                            // network name label, " Cafe", a blank line, the
                                            // password label, " pw1", a blank line, then the type
                                            // label and " WPA/WPA2".
                                            copy = getResources().getString(R.string.network_name) + " " + line1 + linebreak + getResources().getString(R.string.password) + " " + barcode.getWifi().getPassword() + linebreak + getResources().getString(R.string.type) + " " + line4;

                                            changeObjectProperty(R.id.IMAGE_VIEW27, PROPERTY_TYPE.VALUE, getValueFromType(SOURCE_TYPE.IMAGE, "ic_wifi"));
                                            changeObjectProperty(R.id.resultText, PROPERTY_TYPE.VALUE, line1);
                                            changeObjectProperty(R.id.resultText1, PROPERTY_TYPE.VALUE, line2);
                                            changeObjectProperty(R.id.resultText2, PROPERTY_TYPE.VALUE, line3);

                                            changeObjectProperty(R.id.resultText1, PROPERTY_TYPE.HIDDEN, "0");
                                            changeObjectProperty(R.id.resultText2, PROPERTY_TYPE.HIDDEN, "0");
                                            // The connect label is set first and then replaced
                                            // above Android 9 (API 29 and later) by the
                                            // open-settings label, matching the two branches in
                                            // BUTTON_WIFI; the how-to button is hidden.
                                            changeObjectProperty(R.id.BUTTON_WIFI, PROPERTY_TYPE.VALUE, getResources().getString(R.string.connect_to_network));

                                            changeObjectProperty(R.id.BUTTON_WIFI, PROPERTY_TYPE.HIDDEN, "0");
                                            changeObjectProperty(R.id.BUTTON_More, PROPERTY_TYPE.HIDDEN, "1");
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                                changeObjectProperty(R.id.BUTTON_WIFI, PROPERTY_TYPE.VALUE, getResources().getString(R.string.open_wifi_settings));
                                            }

                                            FlurryAgent.logEvent("Home - Result WiFi");
                                            amplitudeResultShown("WiFi");
                                            break;
                                        case Barcode.TYPE_UNKNOWN:
                                            // An unknown type gets a web search button that
                                            // searches line1.
                                            changeObjectProperty(R.id.BUTTON_SEARCH, PROPERTY_TYPE.HIDDEN, "0");
                                            changeObjectProperty(R.id.IMAGE_VIEW27, PROPERTY_TYPE.VALUE, getValueFromType(SOURCE_TYPE.IMAGE, "ic_text"));
                                            FlurryAgent.logEvent("Home - Result Unknown");
                                            amplitudeResultShown("Unknown");
                                            break;
                                    }
                                }
                                imageProxy.close();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull @NotNull Exception e) {
                                // On failure an error toast is shown and the frame is closed, so
                                // analysis continues with the next frame.
                                FlurryAgent.logEvent("Home - Scan Failed");
                                Amplitude.getInstance().logEvent("Home - Scan Failed");

                                Toast.makeText(getContext(), getResources().getString(R.string.error_meesage), Toast.LENGTH_LONG).show();
                                imageProxy.close();
                            }
                        })
                        .addOnCompleteListener(new OnCompleteListener<List<Barcode>>() {
                            @Override
                            public void onComplete(@NonNull @NotNull Task<List<Barcode>> task) {
                                imageProxy.close();
                                // Closing the client here ends the per-frame client created above.
                                scanner.close();
                            }
                        });
            } else {
                imageProxy.close();
            }
        }
    }

    //CAMERA PERMISSIONS

    private boolean allPermissionsGranted() {

        // Returns false at the first permission not granted; with the single camera entry this is
        // one check.
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant state is checked again rather than read from grantResults. When granted, the
        // camera starts; otherwise the permission image, text and button are revealed so the user
        // can ask again.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                //start camera once permission has been granted
                FlurryAgent.logEvent("Home - Permission Granted");
                Amplitude.getInstance().logEvent("Home - Permission Granted");

                startCamera();
            } else {
                FlurryAgent.logEvent("Home - Permission Denied");
                Amplitude.getInstance().logEvent("Home - Permission Denied");
                Toast.makeText(mContext, getResources().getString(R.string.permission_not_given), Toast.LENGTH_SHORT).show();

                changeObjectProperty(R.id.IMAGE_VIEW_Permission, PROPERTY_TYPE.HIDDEN, "0");
                changeObjectProperty(R.id.Permission_Text, PROPERTY_TYPE.HIDDEN, "0");
                changeObjectProperty(R.id.Permission_Button, PROPERTY_TYPE.HIDDEN, "0");

            }
        }
    }

    private void loadALBannerAd() {
        adViewAL = mainView.findViewById(R.id.AdViewAL);
        // The banner is made visible only after a successful load. A click hides it, stops
        // refresh, and stores today's device date under "adview", so onScreenLoad skips ads until
        // the date changes.
        adViewAL.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                adViewAL.setVisibility(View.VISIBLE);
                adViewAL.startAutoRefresh();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {


            }

            @Override
            public void onAdDisplayed(MaxAd ad) {


            }

            @Override
            public void onAdHidden(MaxAd ad) {


            }

            @Override
            public void onAdClicked(MaxAd ad) {
                adViewAL.setVisibility(View.GONE);
                adViewAL.stopAutoRefresh();
                //Cache Expiry
                if (!getStringValueFromType(SOURCE_TYPE.SESSION, "adview").equalsIgnoreCase(getStringValueFromType(SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"))) {

                    // The stored date is removed and written again only when it differs from
                    // today, so repeated clicks on one day leave it unchanged.
                    removeSession("adview");
                    saveSessionValue(getCitCoreActivity(), "adview", getStringValueFromType(SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"), false);
                }

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {


            }

            @Override
            public void onAdExpanded(MaxAd ad) {


            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });
        adViewAL.loadAd();
    }

    private void checkMoPubInitStatus() {

        // Polls once a second until the session value "mopub_init" is "1", then loads the native
        // ad and the banner. Each retry posts a new delayed check, with no cap while the flag
        // stays unset.
        if (getStringValueFromType(SOURCE_TYPE.SESSION, "mopub_init").equalsIgnoreCase("1")) {
            loadMoPubNative();
            loadALBannerAd();
            Log.d("FAN", "Load native");

        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    checkMoPubInitStatus();
                }
            }, 1000);
        }

    }

    private MaxNativeAdLoader nativeAdLoader;

    private MaxNativeAdView createNativeAdView() {
        // Maps the layout's views to ad fields (title, body, icon, media container, options view
        // and call-to-action button); the loader fills these views when an ad arrives.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad_al_full_screen)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        return new MaxNativeAdView(binder, mContext);
    }

    private LinearLayout mAdContainer;

    private void loadMoPubNative() {
        // The container is looked up before the loader starts, so the load listener can place the
        // ad in it.
        nativeAdContainerView = mainView.findViewById(R.id.parent_view);

        nativeAdLoader = new MaxNativeAdLoader("YOUR_AD_UNIT_ID", mContext);
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
            }
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);


                // Cleanup any pre-existing native ad to prevent memory leaks.
                Log.d("FAN", "Ad Loaded");
                if (loadedNativeAd != null) {
                    nativeAdLoader.destroy(loadedNativeAd);
                }

                // Save ad for cleanup.
                loadedNativeAd = ad;

                // Add ad view to view.
                nativeAdContainerView.removeAllViews();
                // The container keeps only the newest ad view; its visibility is then switched by
                // the scan and dismiss paths.
                nativeAdContainerView.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);

                Log.d("AL Error", String.valueOf(error));
                Log.d("FAN", "Ad Failed" + error);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Native ad clicked
                super.onNativeAdClicked(ad);

                //Cache Expiry
                if (!getStringValueFromType(SOURCE_TYPE.SESSION, "adview").equalsIgnoreCase(getStringValueFromType(SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"))) {

                    // Same daily marker as the banner click: today's date under "adview" stops ad
                    // loading on this screen until the date changes.
                    removeSession("adview");
                    saveSessionValue(getCitCoreActivity(), "adview", getStringValueFromType(SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"), false);
                }
            }
        });

        // Load the first ad!
        nativeAdLoader.loadAd(createNativeAdView());
    }

    TranslateAnimation animate;
    TranslateAnimation animate1;

    /**
     * Logs a result-shown event whose properties carry the type, plus line4 for WiFi, for example
     * {"Type":"WiFi","WiFi Type":"WEP"}. It also stores the type in resultType and in session
     * "result_type", which the tap handlers and amplitudeResultClick read afterwards, so the WiFi
     * case must set line4 before calling it.
     */
    private void amplitudeResultShown(String resultType) {
        JSONObject properties = new JSONObject();
        try {
            if (resultType.equalsIgnoreCase("WiFi")) {
                properties.put("Type", resultType).put("WiFi Type", line4);
            } else {
                properties.put("Type", resultType);

            }
        } catch (JSONException e) {
            System.err.println("Invalid JSON");
            e.printStackTrace();
        }
        Amplitude.getInstance().logEvent("Home - Result Shown", properties);

        this.resultType = resultType;
        saveSessionValue(getCitCoreActivity(), "result_type", this.resultType, true);
    }

    private void amplitudeResultClick(String clickEvent) {

        JSONObject properties = new JSONObject();
        try {
            // Properties pair the click kind with the current result type, for example
            // {"clickEvent":"Primary","Type":"URL"}.
            properties.put("clickEvent", clickEvent).put("Type", resultType);
        } catch (JSONException e) {
            System.err.println("Invalid JSON");
            e.printStackTrace();
        }
        Amplitude.getInstance().logEvent("Home - Result Click", properties);
    }

    /**
     * Polls the WiFi state after a connect attempt. Connected: the status reads connected, the
     * spinner is swapped for the done animation, and when that ends the status hides and the
     * button reads reconnect. Not connected: it retries every second while wifiTimer is below 20,
     * then gives up with a toast and hides the spinner and status.
     */
    private void checkWiFiConnection() {
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            Log.d("WiFi", "Connected");
            changeObjectProperty(R.id.resultText5, PROPERTY_TYPE.VALUE, getResources().getString(R.string.connected));
            mainView.findViewById(R.id.animation_view).setVisibility(View.GONE);
            LottieAnimationView lottieAnimationViewDone = mainView.findViewById(R.id.animation_view2);
            lottieAnimationViewDone.setVisibility(View.VISIBLE);
            lottieAnimationViewDone.playAnimation();
            lottieAnimationViewDone.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.e("Animation:", "start");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.e("Animation:", "end");
                    lottieAnimationViewDone.setVisibility(View.GONE);
                    changeObjectProperty(R.id.resultText5, PROPERTY_TYPE.HIDDEN, "1");
                    changeObjectProperty(R.id.BUTTON_WIFI, PROPERTY_TYPE.VALUE, getResources().getString(R.string.reconnect));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Log.e("Animation:", "cancel");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    Log.e("Animation:", "repeat");
                }
            });
        } else if (wifiTimer < 20) {
            // The counter is raised before each retry: starting at 0, checks run immediately and
            // then after each second until wifiTimer reaches 20, 21 checks over about 20 seconds.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    wifiTimer++;
                    checkWiFiConnection();
                    Log.d("WiFi", "Handler" + wifiTimer + mWifi);
                }
            }, 1000);
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.connect_manually), Toast.LENGTH_LONG).show();
            mainView.findViewById(R.id.animation_view).setVisibility(View.GONE);
            changeObjectProperty(R.id.resultText5, PROPERTY_TYPE.HIDDEN, "1");
        }
    }

    @Override
    public void onClickEvent(CITControl citControl, int viewId, View view, ArrayList<Object> inputParams) {
        setInputParams(inputParams);
        hideSoftKeyboard(view);

        switch (viewId) {
            // Dislike: records apprating, hides the feedback card and overlay, and asks through an
            // alert; the answer arrives in alertButtonClicked under "BUTTON3_2".
            case R.id.BUTTON3_2:
                removeSession("apprating");
                saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
                changeObjectProperty(R.id.Feedback_2, PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW30, PROPERTY_TYPE.HIDDEN, "1");
                FlurryAgent.logEvent("Home - DoesNotLikeTheApp");
                Amplitude.getInstance().logEvent("Home - Dislike");

                showAlert(viewId, "", getResources().getString(R.string.feedback), getResources().getString(R.string.Not_Now_Go));

                break;

            // Like: records apprating and slides the rating panel up from one view height below
            // over 500 ms. At 750 ms the thank-you image gives way to the rating text, store and
            // later buttons, a Lottie animation plays, and the held animation is cleared. The
            // camera stays off until the store or later button.
            case R.id.BUTTON_2:
                removeSession("apprating");

                saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
                changeObjectProperty(R.id.Feedback_2, PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW30, PROPERTY_TYPE.HIDDEN, "0");
                changeObjectProperty(R.id.RATING, PROPERTY_TYPE.HIDDEN, "0");
                FlurryAgent.logEvent("Home - LikeTheApp");
                Amplitude.getInstance().logEvent("Home - Like");

                animate1 = new TranslateAnimation(0, 0, mainView.getHeight(), 0);
                animate1.setDuration(500);
                animate1.setFillAfter(true);
                mainView.findViewById(R.id.RATING).startAnimation(animate1);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        changeObjectProperty(R.id.ThankYouImage, PROPERTY_TYPE.HIDDEN, "1");
                        changeObjectProperty(R.id.RatingText, PROPERTY_TYPE.HIDDEN, "0");
                        changeObjectProperty(R.id.GoToPlayStore, PROPERTY_TYPE.HIDDEN, "0");
                        changeObjectProperty(R.id.Later, PROPERTY_TYPE.HIDDEN, "0");
                        mainView.findViewById(R.id.animation_view5).setVisibility(View.VISIBLE);
                        lottieAnimationView = mainView.findViewById(R.id.animation_view5);
                        lottieAnimationView.playAnimation();
                        mainView.findViewById(R.id.RATING).clearAnimation();
                    }
                }, 750);
                break;


            // Closes the rating panel and overlay, swaps the icons back and rebinds the camera
            // before the store listing opens externally.
            case R.id.GoToPlayStore:
                removeSession("apprating");
                saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
                changeObjectProperty(R.id.RATING, PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW30, PROPERTY_TYPE.HIDDEN, "1");
                FlurryAgent.logEvent("Home - Go To Play Store");
                Amplitude.getInstance().logEvent("Home - Play Store");

                changeObjectProperty(R.id.IMAGE_VIEW14, PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW12, PROPERTY_TYPE.HIDDEN, "0");
                startCamera();
                openURL("https://play.google.com/store/apps/details?id=com.torvalin.qrcodescanner", "EXTERNAL");
                break;

            // Later closes the rating panel the same way and rebinds the camera without leaving
            // the app.
            case R.id.Later:

                FlurryAgent.logEvent("Home - Later");
                changeObjectProperty(R.id.RATING, PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW30, PROPERTY_TYPE.HIDDEN, "1");
                saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
                changeObjectProperty(R.id.IMAGE_VIEW14, PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW12, PROPERTY_TYPE.HIDDEN, "0");
                startCamera();

                break;

            // Requests camera permission and hides the startup views at once;
            // onRequestPermissionsResult then starts the camera or reveals the permission retry
            // views.
            case R.id.Startup_Button:
                FlurryAgent.logEvent("Home - Permission Prompt");
                requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);

                changeObjectProperty(R.id.Startup_Button, PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW_Startup, PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW_StartupIcon, PROPERTY_TYPE.HIDDEN, "1");
                break;

            case R.id.BUTTON_More:
                FlurryAgent.logEvent("Home - How to connect");
                Amplitude.getInstance().logEvent("Home - How to connect");

                // Stores "how" for the faq screen to read, then pushes it.
                saveSessionValue(getCitCoreActivity(), "webview", "how", true);
                redirect("faq", getCitCoreActivity().getFragmentFromLayout("faq"), "push", true, false, false, false);
                break;

            // Asks for camera permission again and hides the retry views; the result returns to
            // onRequestPermissionsResult as before.
            case R.id.Permission_Button:
                FlurryAgent.logEvent("Home - Give Permission Button");
                Amplitude.getInstance().logEvent("Home - Give Permission Button");

                requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);

                changeObjectProperty(R.id.IMAGE_VIEW_Permission, PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.Permission_Text, PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.Permission_Button, PROPERTY_TYPE.HIDDEN, "1");

                break;

            case R.id.BUTTON_CONTACT:
                // Opens the contact insert screen, filling the name from line1 and the phone,
                // email and postal fields from line2.
                Intent addContactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                addContactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                addContactIntent
                        .putExtra(ContactsContract.Intents.Insert.NAME, line1)
                        .putExtra(ContactsContract.Intents.Insert.PHONE, line2)
                        .putExtra(ContactsContract.Intents.Insert.EMAIL, line2)
                        .putExtra(ContactsContract.Intents.Insert.POSTAL, line2);
                startActivityForResult(addContactIntent, 1);
                FlurryAgent.logEvent("Home - Button Add Contect");
                amplitudeResultClick("Primary");
                break;

            case R.id.BUTTON_BOOK:
                // Uri.encode escapes line1 for the query string, so spaces and symbols cannot
                // break it; "a b" becomes "a%20b".
                openURL("https://www.google.com/search?tbm=bks&q=" + Uri.encode(line1), "EXTERNAL");
                FlurryAgent.logEvent("Home - Button Book Search");
                amplitudeResultClick("Primary");
                break;

            case R.id.BUTTON_COPY:
                Toast.makeText(getContext(), getResources().getString(R.string.copied) + "\n\n" + copy, Toast.LENGTH_LONG).show();
                copyToClipBoard(copy);
                FlurryAgent.logEvent("Home - Button Copy");
                amplitudeResultClick("Copy");
                break;

            case R.id.BUTTON_SEARCH:
                openURL("https://www.google.com/search?q=" + Uri.encode(line1), "EXTERNAL");
                FlurryAgent.logEvent("Home - Button Search");
                amplitudeResultClick("Primary");
                break;

            case R.id.BUTTON_CALL:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills the number into the dialer; the user still places the
                // call, so no call permission is needed.
                intent.setData(Uri.parse("tel:" + line1));
                startActivity(intent);

                FlurryAgent.logEvent("Home - Button Call");
                amplitudeResultClick("Primary");
                break;

            case R.id.BUTTON_URL:
                openURL(line1, "EXTERNAL");
                FlurryAgent.logEvent("Home - Button URL");
                amplitudeResultClick("Primary");
                break;

            case R.id.BUTTON_SHARE:
                // Shares copy followed by a blank line and a "via:" line with the store link.
                openShareActivity(R.id.BUTTON_SHARE, " ", copy + "\n\nvia: https://play.google.com/store/apps/details?id=com.torvalin.qrcodescanner", "");
                FlurryAgent.logEvent("Home - Button Share");
                amplitudeResultClick("Share");
                break;

            case R.id.BUTTON_EMAIL:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The rfc822 type limits the chooser to mail apps, and EXTRA_EMAIL takes an array
                // of recipients; an email scan's subject and body come from line2 and line3.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{line1});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, line2);
                emailIntent.putExtra(Intent.EXTRA_TEXT, line3);

                FlurryAgent.logEvent("Home - Button Email");
                amplitudeResultClick("Primary");

                // When nothing can take the chooser, ActivityNotFoundException is caught and
                // nothing more happens; the click is logged before that.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                break;


            case R.id.BUTTON_WIFI:
                // Android 10 and later take a network suggestion and then send the user to WiFi
                // settings, with the password already copied. Older versions add and enable a
                // WifiConfiguration directly. Only a WPA network takes the passphrase; an open one
                // is suggested without it, and a WEP one, which suggestions don't take, is not
                // suggested.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

                    WifiNetworkSuggestion.Builder suggestion =
                            new WifiNetworkSuggestion.Builder()
                                    .setSsid(ssid);
                    if (line4.equals("WPA/WPA2")) suggestion.setWpa2Passphrase(key);

                    final List<WifiNetworkSuggestion> suggestionsList =
                            new ArrayList<>();
                    if (!line4.equals("WEP")) suggestionsList.add(suggestion.build());

                    WifiManager wifiManager =
                            (WifiManager) FacebookSdk.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Suggestions go through the system WiFi service taken from the application
                    // context.
                    wifiManager.addNetworkSuggestions(suggestionsList);

                    copyToClipBoard(key);
                    Toast.makeText(mContext, getResources().getString(R.string.password_copied) + key, Toast.LENGTH_LONG).show();
                    Intent intent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent1);

                } else {
                    WifiConfiguration wifiConfig = new WifiConfiguration();
                    // WifiConfiguration expects the SSID and a text key wrapped in double quotes;
                    // for example, MyNet becomes "MyNet". Only a WPA network takes a pre-shared
                    // key; an open or WEP one has no key management, and WEP has its key.
                    wifiConfig.SSID = String.format("\"%s\"", ssid);
                    if (line4.equals("WPA/WPA2")) {
                        wifiConfig.preSharedKey = String.format("\"%s\"", key);
                    } else {
                        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        if (line4.equals("WEP")) wifiConfig.wepKeys[0] = String.format("\"%s\"", key);
                    }

                    wifiManager = (WifiManager) FacebookSdk.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // addNetwork returns the new network's id (or -1 when the platform rejects
                    // it); disconnecting, enabling that id with attemptConnect true and
                    // reconnecting steer the device toward it.
                    int netId = wifiManager.addNetwork(wifiConfig);

                    wifiManager.disconnect();
                    wifiManager.enableNetwork(netId, true);
                    wifiManager.reconnect();

                    //Check Status

                    connManager = (ConnectivityManager) FacebookSdk.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The counter is reset so each press gets the full 20 retries; the status text
                    // and spinner shown next are hidden again by checkWiFiConnection once it
                    // connects or gives up.
                    wifiTimer = 0;
                    checkWiFiConnection();
                    changeObjectProperty(R.id.resultText5, PROPERTY_TYPE.HIDDEN, "0");
                    changeObjectProperty(R.id.resultText5, PROPERTY_TYPE.VALUE, getResources().getString(R.string.connecting_wifi));
                    mainView.findViewById(R.id.animation_view).setVisibility(View.VISIBLE);

                }
                FlurryAgent.logEvent("Home - Button WiFi");
                amplitudeResultClick("Primary");


            default:
                break;
        }
    }

    /**
     * Copies the screen's DisplayMetrics and hands its width and height to aspectRatio, so the
     * preview and analysis use cases ask for the same target ratio.
     */
    private int screenAspectRatio() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(getResources().getDisplayMetrics());


        Log.d("TAG", String.valueOf(metrics.widthPixels));
        Log.d("TAG", String.valueOf(metrics.heightPixels));

        return aspectRatio(metrics.widthPixels, metrics.heightPixels);
    }

    private int aspectRatio(int width, int height) {
        // The longer side over the shorter picks the nearer of 4:3 and 16:9, with ties going to
        // 4:3. For 1080x2340 the ratio is 2.1667, which is 0.8333 from 4:3 and 0.3889 from 16:9,
        // so 1 is returned; for 1536x2048 it is 1.3333, giving 0. The values 0 and 1 are CameraX's
        // 4:3 and 16:9 aspect ratio constants.
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
        if (Math.abs(previewRatio - 4.0 / 3.0) <= Math.abs(previewRatio - 16.0 / 9.0)) {

            return 0;
        }
        Log.d("Dimensions", String.valueOf(width) + String.valueOf(height));


        return 1;
    }

    @Override
    public boolean onDeviceBack() {
        // Back with a result open only closes the sheet (its hide callback runs dismissResult) and
        // clears the popup flag.
        if(getStringValueFromType(SOURCE_TYPE.SESSION,"result_popup").equalsIgnoreCase("1")){
            FlurryAgent.logEvent("Home - Popup Back");
            saveSessionValue(getCitCoreActivity(), "result_popup", "0", true);
            behaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
        }else {
            // Second back after the exit prompt: with no ad clicked today the exit interstitial is
            // shown along with ExitPopUp; otherwise the flag is cleared and finishAffinity closes
            // every activity in the task.
            if (getStringValueFromType(SOURCE_TYPE.SESSION, "bankselectionexit").equalsIgnoreCase("1")) {
                FlurryAgent.logEvent("Home - App Closed");
                FlurryAgent.logEvent("Home - DoubleTap Close");

                if (!getStringValueFromType(SOURCE_TYPE.SESSION, "adview").equalsIgnoreCase(getStringValueFromType(SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"))) {
                    if (getActivity() != null) {
                        ((CITScreen) getActivity()).showExitInterstitialAd();
                        changeObjectProperty(R.id.ExitPopUp, PROPERTY_TYPE.HIDDEN, "0");
                    }
                } else {
                    saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);

                    if (getActivity() != null) {
                        getActivity().finishAffinity();
                    }
                }
            } else {
                // First back: shows a yes/no exit alert and sets the flag, so the next back exits
                // without asking.
                showAlert(R.id.MAIN_VIEW_home, "", getResources().getString(R.string.exit_message), getResources().getString(R.string.no_yes));
                FlurryAgent.logEvent("Home - Close App Prompt");
                saveSessionValue(getCitCoreActivity(), "bankselectionexit", "1", true);

            }
        }
        // The back press is always reported as handled, so the host does not act on it again.
        return true;
    }

    @Override
    public void alertButtonClicked(CITControl citControl, String alertName, String buttonIntValue, int buttonPressedIndex, ArrayList<Object> inputParams) {
        setInputParams(inputParams);

        switch(alertName) {
            case "MAIN_VIEW_home":
                // Button index "1" exits just as the second back press does; index "0" clears the
                // flag so the next back asks again.
                if(getStringValueFromType(SOURCE_TYPE.RESPONSE,"selectedButtonIndex").equalsIgnoreCase("1")){
                    if (!getStringValueFromType(SOURCE_TYPE.SESSION, "adview").equalsIgnoreCase(getStringValueFromType(SOURCE_TYPE.DEVICE, "DEVICE_CURRENT_DATE"))) {

                        if (getActivity() != null) {
                            ((CITScreen) getActivity()).showExitInterstitialAd();
                            changeObjectProperty(R.id.ExitPopUp, PROPERTY_TYPE.HIDDEN, "0");
                        }
                    } else {
                        saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);

                        if (getActivity() != null) {
                            getActivity().finishAffinity();
                        }
                    }
                    FlurryAgent.logEvent("Home - App Closed");
                    FlurryAgent.logEvent("Home - App Closed - Prompt");
                }
                if(getStringValueFromType(SOURCE_TYPE.RESPONSE,"selectedButtonIndex").equalsIgnoreCase("0")){
                    FlurryAgent.logEvent("Home - Dont Close");
                    saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);

                }
                break;
            case "BUTTON3_2":
                // Index "1" rebinds the camera, stores "feedback" under "webview" and pushes the
                // webview screen; any other answer hides the overlay and rebinds the camera.
                if(getStringValueFromType(SOURCE_TYPE.RESPONSE,"selectedButtonIndex").equalsIgnoreCase("1")){
                    changeObjectProperty(R.id.IMAGE_VIEW14, PROPERTY_TYPE.HIDDEN, "1");
                    changeObjectProperty(R.id.IMAGE_VIEW12, PROPERTY_TYPE.HIDDEN, "0");
                    startCamera();
                    saveSessionValue(getCitCoreActivity(), "webview", "feedback", true);
                    redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                    FlurryAgent.logEvent("Home - Give Feedback");
                }else{
                    changeObjectProperty(R.id.IMAGE_VIEW30, PROPERTY_TYPE.HIDDEN, "1");
                    changeObjectProperty(R.id.IMAGE_VIEW14, PROPERTY_TYPE.HIDDEN, "1");
                    changeObjectProperty(R.id.IMAGE_VIEW12, PROPERTY_TYPE.HIDDEN, "0");
                    startCamera();
                    FlurryAgent.logEvent("Home - Dont Give Feedback");
                }
                break;
        }
    }
}
