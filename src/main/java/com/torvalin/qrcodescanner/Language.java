package com.torvalin.qrcodescanner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amplitude.api.Amplitude;
import com.teldavo.apicall.utils.IApiConstants;
import com.teldavo.citapp.BaseFragment;
import com.teldavo.citapp.CITScreen;
import com.teldavo.gesture.CITGesture;
import com.teldavo.screennavigation.CITCoreActivity;
import com.teldavo.screennavigation.CITCoreFragment;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Language picker screen. Tapping a row stores that language in the session, switches the app
 * locale, logs analytics and opens the side panel.
 */
public class Language extends BaseFragment {
    private Context mContext;
    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
    final String TAG = getClass().getName();
    
    View mainView;
    
 
    /**
     * Both onAttach variants are overridden so the context is stored on old and new platform
     * levels. Storing it twice is harmless.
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


    /*
     * called from both onAttach variants
     */
    private void _onAttach(Context context) {
        mContext = context;
    }
    
    @Override
        public void onDestroyView(){
                // The view is kept through getV so onCreateView can reuse it. This clears every
                // child of its parent container, not only this view.
                mainView  = getV();
                super.onDestroyView();
                
                if(mainView!=null){
                        ViewGroup parent = ((ViewGroup)mainView.getParent());
                        if(parent!=null)
                                parent.removeAllViews();
                }
        }
    
    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                super.onCreateView(inflater, container, savedInstanceState);
                
                // The cached view is read after super.onCreateView here, so the reuse branch sees
                // whatever the base class left behind.
                mainView  = getV();
                
                if(mainView == null){
                        mainView =  inflater .inflate(R.layout.language, container, false);
                        setV(mainView);
                        
                }else{
                        ViewGroup parent = ((ViewGroup)mainView.getParent());
                        if(parent!=null)
                                parent.removeView(mainView);
                }
                return mainView;
        }
    
    
    @Override 
        public void onScreenLoad() {
                super.onScreenLoad();
                FlurryAgent.logEvent("Language - Screen Loaded");
        }

        @Override 
        public void onViewWillAppear() {
                super.onViewWillAppear();
                FlurryAgent.logEvent("Language - Screen Viewed");
        }
        
        @Override 
        public void onViewDidAppear() {
                super.onViewDidAppear();

        }
    
    @Override 
        public void onViewWillDisAppear() {
                super.onViewWillDisAppear();
                 
        }
    
        @SuppressWarnings("unchecked")
        @Override
        public void onLoad(String controlID,int actionID,ArrayList<Object> inputParams){
                super.onLoad(controlID,actionID, inputParams);
                
                CITControl citView = findControlByID(controlID);
                // A load event for a hidden control is ignored. An actionID that is not listed
                // below is also ignored, after the input params are stored.
                View control = (View)citView.getControlAsObject();
                
                if(control.getVisibility() == View.VISIBLE){
                        //control is visible
                        setInputParams(inputParams);
                        
                        switch(actionID)
                        {
                                case R.id.MAIN_VIEW_language:
                                        handleMainViewLoadevent();
                                        break;
                                case R.id.VIEW2:
                                        handleView2Loadevent();
                                        break;
                        }
                        
                }
        }
        
        public void handleMainViewLoadevent(){
                
                addGoogleAnalyticsEvent("Language","Screen Load", "", getInputParams());
                
        // Loads the "LANGUAGE" local data source without a progress bar. This fills the rows that
        // VIEW2 load events render.
        handleLocalApiCall(R.id.MAIN_VIEW_language, "LANGUAGE", "language", IApiConstants.ProgressBarType.NONE, "Please wait...", new LinkedHashMap<String, String>(), getInputParams(), ConfigTags.CONTROL_EVENTS.LOAD);
               
        }
        
        public void handleView2Loadevent(){
                
                // Show the check mark only on the row of the currently selected language
                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"language"))){
                        // Matching row: IMAGE_VIEW1 is shown and IMAGE_VIEW83 is hidden. "0" means
                        // not hidden.
                        changeObjectProperty(R.id.IMAGE_VIEW1,ConfigTags.PROPERTY_TYPE.HIDDEN,"0");
                        changeObjectProperty(R.id.IMAGE_VIEW83,ConfigTags.PROPERTY_TYPE.HIDDEN,"1");
                }
                
                // This is the exact opposite of the test above, so each row ends with exactly one
                // of the two images visible.
                if(!getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"language"))){
                        changeObjectProperty(R.id.IMAGE_VIEW1,ConfigTags.PROPERTY_TYPE.HIDDEN,"1");
                        changeObjectProperty(R.id.IMAGE_VIEW83,ConfigTags.PROPERTY_TYPE.HIDDEN,"0");
                }
                
        }
    
        
        @Override
	   	public void initTableCellControl(CITControl citControl, ArrayList<Object> inputParams) {
		   		
		   	
                // Tap handling is attached only to VIEW2 cells. Other cell controls get no
                // listener here.
                if("VIEW2".equalsIgnoreCase(citControl.getStrIdText())){
                        View control = (View)findControlByID("VIEW2").getControlAsObject();
                        control.setOnTouchListener(new CITGesture(getCitCoreActivity()) {
				
				@Override
				public void singleFingerTap(final View v) {
                                        
                                        // The tapped view is set on the control so
                                        // setSelectedDataAndPosition selects that row. Every
                                        // RESPONSE value read below comes from that row.
                                        citControl.setControlAsObject(v);
                                        
                                        setSelectedDataAndPosition(citControl);
                     
                                                // Every block stores the row's raw l_code under
                                                // "language" and passes a fixed code to
                                                // changeLanguage. A code not listed here changes
                                                // neither the session nor the locale, but the tap is
                                                // still logged and the screen still redirects.
                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("EN")){
                                                        // The old value is removed before saving so the
                                                        // session holds just the newly picked code.
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("EN");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }
                                                
                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("ID")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        // The session stores "ID", but the locale code
                                                        // passed here is "IN". Comparisons against the
                                                        // session elsewhere therefore still see "ID".
                                                        getCitCoreActivity().changeLanguage("IN");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }
                                                
                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("FR")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("FR");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }
                                                
                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("DE")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("DE");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }

                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("ES")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("ES");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }

                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("PT")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("PT");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }
                                                
                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("RU")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("RU");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }
                                                
                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("TR")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("TR");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }
                                                
                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("TL")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("TL");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }
                                                
                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("TH")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("TH");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }

                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("VI")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("VI");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }

                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("AR")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("AR");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }

                                                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code").equalsIgnoreCase("MS")){
                                                        removeSession("language");
                                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(),"language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_code"), false);
                                                        getCitCoreActivity().changeLanguage("MS");
                                                        addGoogleAnalyticsEvent("Language",getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"), "", getInputParams());
                                                }
                                                // This is logged for every tap, including codes that
                                                // matched no block above.
                                                FlurryAgent.logEvent("Language - " + getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"));
                                                
                                                FlurryAgent.logEvent("Language - Selected");

                                                // put only fails on a null key or a non-finite
                                                // number, so in practice the catch only prints.
                                                JSONObject user_properties1 = new JSONObject();
                                                try {
                                                    user_properties1.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE,"l_language1"));
                                                } catch (JSONException exception) {
                                                    System.err.println("Invalid JSON");
                                                    exception.printStackTrace();
                                                }
                                                Amplitude.getInstance().logEvent("Language - Selected", user_properties1);
                                                
                                                // Initialize full screen ads unless they were already shown today
                                                if ( !getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"adview").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.DEVICE,"DEVICE_CURRENT_DATE")) && getActivity() != null ) {
                                                        ((CITScreen) getActivity()).initializeFAN();
                                                }

                                                // Always leaves for the side panel after a tap,
                                                // whether or not a known language was picked.
                                                redirect("cit_side_panel", new CITCoreFragment(), "push", true, false, false, false);
                        }
			});
                }
                        
        }
        
        @Override
        public boolean isControlLoadEventConfigured(String controlId){
                // Only these two controls have load events; every other id reports false.
                if("MAIN_VIEW_language".equalsIgnoreCase(controlId)){
                        return true;
                }
                if("VIEW2".equalsIgnoreCase(controlId)){
                        return true;
                }
                
                return false;
        }
        
        @Override
        public void onClickEvent(CITControl citControl,int actionID,View v,ArrayList<Object> inputParams){
                setInputParams(inputParams);
                hideSoftKeyboard(v);

                
                switch(actionID){
                
                        case R.id.BUTTON1:
                                
                                // Only when no language was ever chosen does Submit default to
                                // "EN". A language picked earlier is left unchanged.
                                if(TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"language"))) {
                                
                                        //Set language default to English
                                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", "EN", false);
                                        FlurryAgent.logEvent("Language - Default Given");

                                        JSONObject user_properties = new JSONObject();
                                        try {
                                                // The value "Default" marks an implicit choice,
                                                // unlike a picked row, which logs its language name.
                                                user_properties.put("Language", "Default");
                                        } catch (JSONException exception) {
                                                // handle exception
                                                System.err.println("Invalid JSON");
                                                exception.printStackTrace();
                                        }
                                        Amplitude.getInstance().logEvent("Language - Selected", user_properties);

                                	if ( !getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"adview").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.DEVICE,"DEVICE_CURRENT_DATE")) ) {

                            			    if ( getActivity() != null )
                                                 ((CITScreen) getActivity()).initializeFAN();

                                	}
                                }
                        
                                // The Submit events and the redirect run whether or not a default
                                // was applied.
                                addGoogleAnalyticsEvent("Language","Submit", "", getInputParams());
                                FlurryAgent.logEvent("Language - Submit");

                                redirect("cit_side_panel", new CITCoreFragment(), "push", true, false, false, false);
                                
                                break;
                }
                
        }
}
