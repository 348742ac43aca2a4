/*
 * FAQ screen that lets the user pick a problem, logs the choice to Flurry and Amplitude, and then
 * either shows help text or moves on to the web-view screen. Its view is inflated once and cached
 * through getV/setV, and it is detached from its container on destroy or reuse. onScreenLoad
 * adapts the layout to the session's SES_WEBVIEW value and wires the side-panel tap. onClickEvent
 * toggles the problem buttons, and its feedback paths write "feedback" into SES_WEBVIEW before
 * pushing the screen named by that same key.
 */
package com.torvalin.qrcodescanner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amplitude.api.Amplitude;
import com.teldavo.citapp.BaseFragment;
import com.teldavo.gesture.CITGesture;
import com.teldavo.screennavigation.CITCoreActivity;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Faq extends BaseFragment {

    final String TAG = getClass().getName();



    View mainView;

    private Context mContext;

    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
    private ProgressDialog progressBar;

    /**
     * Both onAttach overloads route to _onAttach, so mContext is filled whichever one the
     * framework calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _onAttach(context);
    }

    private void _onAttach(Context context) {
        mContext = context;
    }



    /**
     * After super.onDestroyView, removeAllViews clears every child of the cached view's container,
     * not only mainView. This leaves mainView without a parent, so onCreateView can return it
     * again.
     */
    @Override
    public void onDestroyView() {
        mainView = getV();
        super.onDestroyView();
        if (mainView != null) {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null)
                parent.removeAllViews();
        }
    }

    /**
     * super.onCreateView runs first. Only the first call inflates R.layout.faq and stores it with
     * setV; later calls reuse the view from getV after detaching it from any parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater,container, savedInstanceState);


        mainView = getV();
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.faq,container, false);
            setV(mainView);
        } else {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null)
                parent.removeView(mainView);
        }

        return mainView;
    }

    @Override
    public void onScreenLoad() {
        super.onScreenLoad();

        FlurryAgent.logEvent("FAQ - Screen Loaded");



        // The comparison uses equalsIgnoreCase, so "how" or "HOW" both select this branch, and any
        // other value leaves both views as laid out. After a feedback button has written
        // "feedback" into this key, later loads skip the branch. GONE, unlike INVISIBLE, also
        // frees the Problem view's space.
        if (
                getStringValueFromType(
                        ConfigTags.SOURCE_TYPE.SESSION, AppConstants.SES_WEBVIEW).equalsIgnoreCase("how"))
        {
            changeObjectProperty(R.id.How_to_connect_faq, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
            mainView.findViewById(R.id.Problem).setVisibility(View.GONE);
        }



        ((View)findControlByID("IMAGE_VIEW2").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View v) {
                changeSidePanelProperties(ConfigTags.SidePanelProperty.LEFT_PANEL_SHOW, "faq", false);
                FlurryAgent.logEvent("FAQ - Side Panel");
            }
        });



    }

    @Override
    public void onViewWillAppear() {
        super.onViewWillAppear();




        FlurryAgent.logEvent("FAQ - Screen Viewed");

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
    public void onLoad(String controlName, int viewId, ArrayList<Object> inputParam) {
        super.onLoad(controlName, viewId, inputParam);
        //Set Default value of Actual parameter to global input params
        if (((View)findControlByID(controlName).getControlAsObject()).getVisibility() == View.VISIBLE) {
            setInputParams(inputParam);
            switch (viewId) {
                //Case Added to handle the load event on main view.
                case R.id.MAIN_VIEW_webview:
                    handleMainViewLoadevent();
                    break;
            }
        }


    }
    /*
     * Tells whether a load event is configured for the given control.
     */
    @Override
    public boolean isControlLoadEventConfigured(String controlName) {

        // Matches without regard to case, so "main_view_webview" also returns true; every other
        // name returns false, in line with the single case in onLoad.
        if ("MAIN_VIEW_webview".equalsIgnoreCase(controlName)) {
            return true;
        }


        return false;
    }

    /*Handles the load event of the main view*/
    public void handleMainViewLoadevent() {

    }


    @Override
    public void onClickEvent(CITControl citObj, int controlId, View v, ArrayList<Object> inputParam) {
        //Set Clicked Event params to global input params
        setInputParams(inputParam);
        //Hide Soft Keyboard any textbox
        hideSoftKeyboard(v);



        // BUTTON, BUTTON91, BUTTON141 and BUTTON71 toggle their selected state. A tap on a
        // selected button only clears the flag; a tap on an unselected one sets it and logs a "FAQ
        // - Problem" event. BUTTON14 and BUTTON181 always redirect.
        switch (controlId) {


            case R.id.BUTTON:
                if (mainView.findViewById(R.id.BUTTON).isSelected()) {
                    mainView.findViewById(R.id.BUTTON).setSelected(false);

                } else {
                    // This "No QR" choice only logs; it changes neither LABEL19 nor BUTTON14.
                    mainView.findViewById(R.id.BUTTON).setSelected(true);

                    Map<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put("Problem","No QR");

                    FlurryAgent.logEvent("FAQ - Problem",eventParams);

                    // If getStringValueFromType returns null, org.json's put removes the "Type"
                    // key rather than storing null. On JSONException the stack trace is printed,
                    // and the event is still sent with whatever was put before the failure.
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("Problem","No QR");
                        properties.put("Type", getStringValueFromType(
                                ConfigTags.SOURCE_TYPE.SESSION, AppConstants.SES_RESULT_TYPE));
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("FAQ - Problem",properties);



                }



                break;



            case R.id.BUTTON91:

                if (mainView.findViewById(R.id.BUTTON91).isSelected()) {
                    mainView.findViewById(R.id.BUTTON91).setSelected(false);

                } else {
                    mainView.findViewById(R.id.BUTTON91).setSelected(true);

                    Map<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put("Problem","QR Not Scanning");

                    FlurryAgent.logEvent("FAQ - Problem",eventParams);

                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("Problem","QR Not Scanning");
                        properties.put("Type", getStringValueFromType(
                                ConfigTags.SOURCE_TYPE.SESSION, AppConstants.SES_RESULT_TYPE));
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("FAQ - Problem",properties);

                    // BUTTON91 and BUTTON141 both write into LABEL19, so the last one selected
                    // decides its text, and deselecting restores nothing. For example, selecting
                    // BUTTON91 and then BUTTON141 leaves FAQ_Text_Wifi shown, and both set
                    // BUTTON14's hidden flag to "0".
                    changeObjectProperty(R.id.LABEL19, ConfigTags.PROPERTY_TYPE.VALUE,
                            getResources().getString(R.string.FAQ_Text_Scan));
                    changeObjectProperty(R.id.BUTTON14, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                }


                break;
            case R.id.BUTTON141:

                if (mainView.findViewById(R.id.BUTTON141).isSelected()) {
                    mainView.findViewById(R.id.BUTTON141).setSelected(false);

                } else {
                    mainView.findViewById(R.id.BUTTON141).setSelected(true);

                    Map<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put("Problem","WiFi Issue");

                    FlurryAgent.logEvent("FAQ - Problem",eventParams);

                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("Problem","WiFi Issue");
                        properties.put("Type", getStringValueFromType(
                                ConfigTags.SOURCE_TYPE.SESSION, AppConstants.SES_RESULT_TYPE));
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("FAQ - Problem",properties);


                    changeObjectProperty(R.id.LABEL19, ConfigTags.PROPERTY_TYPE.VALUE,
                            getResources().getString(R.string.FAQ_Text_Wifi));
                    changeObjectProperty(R.id.BUTTON14, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

                }
                break;
            case R.id.BUTTON71:

                if (mainView.findViewById(R.id.BUTTON71).isSelected()) {
                    mainView.findViewById(R.id.BUTTON71).setSelected(false);

                } else {
                    mainView.findViewById(R.id.BUTTON71).setSelected(true);

                    Map<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put("Problem","Need More Info");

                    FlurryAgent.logEvent("FAQ - Problem",eventParams);

                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("Problem","Need More Info");
                        properties.put("Type", getStringValueFromType(
                                ConfigTags.SOURCE_TYPE.SESSION, AppConstants.SES_RESULT_TYPE));
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("FAQ - Problem",properties);



                    // SES_WEBVIEW is set to "feedback" before the redirect, so the value is
                    // already in the session when the pushed screen is created; the same key
                    // string also names the layout that getFragmentFromLayout resolves.
                    CITCoreActivity.saveSessionValue(getCitCoreActivity(),AppConstants.SES_WEBVIEW,"feedback",true);




                    redirect(AppConstants.SES_WEBVIEW, getCitCoreActivity().getFragmentFromLayout(AppConstants.SES_WEBVIEW), "push",true,false,false,false);


                }



                break;


            // Unlike the toggles, BUTTON14 logs and redirects on every tap, and its events carry
            // no parameters.
            case R.id.BUTTON14:

                CITCoreActivity.saveSessionValue(getCitCoreActivity(),AppConstants.SES_WEBVIEW,"feedback",true);

                FlurryAgent.logEvent("FAQ - Still Facing Problem");
                Amplitude.getInstance().logEvent("FAQ - Still Facing Problem");
                redirect(AppConstants.SES_WEBVIEW, getCitCoreActivity().getFragmentFromLayout(AppConstants.SES_WEBVIEW), "push",true,false,false,false);
                break;
            // eventParams and properties are declared directly in the switch block here, not
            // inside an else branch as in the cases above, so a case added below cannot reuse
            // those names.
            case R.id.BUTTON181:
                CITCoreActivity.saveSessionValue(getCitCoreActivity(),AppConstants.SES_WEBVIEW,"feedback",true);
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("Problem","Other");

                FlurryAgent.logEvent("FAQ - Problem",eventParams);

                JSONObject properties = new JSONObject();
                try {
                    properties.put("Problem","Other");
                    properties.put("Type", getStringValueFromType(
                            ConfigTags.SOURCE_TYPE.SESSION, AppConstants.SES_RESULT_TYPE));
                } catch (JSONException exception) {
                    System.err.println("Invalid JSON");
                    exception.printStackTrace();
                }
                Amplitude.getInstance().logEvent("FAQ - Problem",properties);

                redirect(AppConstants.SES_WEBVIEW, getCitCoreActivity().getFragmentFromLayout(AppConstants.SES_WEBVIEW), "push",true,false,false,false);
                break;






        }
    }

}
