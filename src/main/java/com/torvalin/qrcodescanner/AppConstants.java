/*
 * Holds shared string constants: API switches written as "YES"/"NO" strings, loading-indicator
 * settings, endpoint paths joined onto BASE_URL, third-party identifiers, and a long list of key
 * names for session and data-store lookups. As interface fields they are implicitly public static
 * final, and other classes read them as AppConstants.X. The String ones are compile-time
 * constants, so they are copied into each class that uses them, and changing a value means
 * recompiling those readers too. Faq, for instance, reads SES_WEBVIEW and SES_RESULT_TYPE through
 * getStringValueFromType and writes SES_WEBVIEW with saveSessionValue.
 */
package com.torvalin.qrcodescanner;

import com.teldavo.apicall.utils.IApiConstants;

/**
 * CIT CLOUD Application Constants
 */
public interface AppConstants {
	
	/*#####################################  API CONFIGURATION  #####################################*/

	/**
	 * Set Base URL
	 */
    String BASE_URL = "https://api.service.example/balancecheck/";

	/**
	 * Token and checksum authentication: YES or NO
	 */
	String TOKEN_AUTHENTICATION = "YES";
	/**
	 * A String flag rather than a boolean: the expected values are the literal words "YES" and
	 * "NO", so any other spelling is a third state the compiler will not catch.
	 */
	String CHECKSUM_AUTHENTICATION = "YES";

	/**
	 * Data encryption: YES or NO
	 */
	String DATA_ENCRIPTION = "NO";


	/*#####################################  API CONFIGURATION  #####################################*/


	/*#################################  Loading Progress Bar Configure ##################################*/

    IApiConstants.ProgressBarType MY_LOADING_TYPE = IApiConstants.ProgressBarType.PROGRESS_HUD;
	String MY_LOADING_TEXT = "Please wait...";
	/**
	 * The colour is written as six hex digits with no leading "#". LOADING_TEXT_COLOR below holds
	 * the same digits, so the indicator and its text stay the same colour unless one of them is
	 * edited alone.
	 */
	String ACTIVITY_COLOR  = "3498db";
	String LOADING_TEXT_COLOR = "3498db";

	/*#################################  Loading Progress Bar Configure ##################################*/


	//*********************** Web Services: Constants*******************//
	String WS_CREATE_TOKEN = "WS/create_token";



	// Google+ Authentication Constant
	String GOOGLE_PLUS_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
	/**
	 * The scheme of this redirect value is the same client ID as GOOGLE_PLUS_CLIENT_ID, written in
	 * reversed-domain order, so the two lines have to be changed together.
	 */
	String GOOGLE_PLUS_REDIRECT_URL = "com.googleusercontent.apps.YOUR_GOOGLE_CLIENT_ID:/oauthredirect";

	// AdMob ad unit
	String ADMOB_API_KEY = "YOUR_ADMOB_AD_UNIT_ID";

	
	/*#################################  Google Analytics ##################################*/

	// Google Analytics Configure
	String GOOGLE_ANALYTICS_ENABLE = "YES"; // Enable: YES, Disable: NO
    String GOOGLE_ANALYTICS_TRACKINGID = "UA-XXXXXXXXX-X";
    String GOOGLE_ANALYTICS_TRACKING_NAME = "Bank Balance";
    /*#################################  Google Analytics ##################################*/


    //URL for get listing of branch
    String URL_GET_BRANCH_LIST = BASE_URL + "WS/get_branch_list";

    //URL for get listing of the detail of particular branch
    String URL_GET_BRANCH_DETAILS = BASE_URL + "WS/get_branch_details";

    //URL for get listing of city
    String URL_GET_CITY_LIST = BASE_URL + "WS/get_city_list";



    /************************SESSION KEYS*******************************/


    /**
     * newUser
     */
    String SES_NEWUSER = "newuser";


    /**
     * newUserAd
     */
    String SES_NEWUSERAD = "newuserad";

    /*
     * Browser Type Screen
     */
    String SES_WEBVIEW = "webview";
    /**
     * A separate key from SES_WEBVIEW, which Faq both writes with "feedback" and passes as a
     * layout name to getFragmentFromLayout, so changing one string leaves the other untouched.
     */
    String SES_WEBVIEWCATEGORY = "webviewcategory";

    /**
     * Faq reads this key from the session and attaches its value as the "Type" property of each
     * "FAQ - Problem" Amplitude event.
     */
    String SES_RESULT_TYPE = "result_type";

    /*
     * missedCallNewUser
     */
    String SES_MISSEDCALLNEWUSER = "missedcallnewuser";

    /**
     * Session key values follow one pattern: the constant name without SES_, in lower case. For
     * example, SES_BALANCEHOVER becomes "balancehover". Keeping to this pattern lets a key be
     * traced back from its string.
     */
    String SES_BALANCEHOVER = "balancehover";
    String SES_BALANCERESULT = "balanceresult";

    /**
     * The MISSED keys are distinct strings from their plain counterparts (SES_BALANCEHOVER vs
     * SES_MISSEDBALANCEHOVER), so the two groups hold separate values.
     */
    String SES_MISSEDBALANCEHOVER = "missedbalancehover";
    String SES_MISSEDBALANCE = "missedbalance";
    String SES_MISSEDSTATEMENTHOVER = "missedstatementhover";
    String SES_MISSEDHOLIDAYHOVER = "missedholidayhover";


    /*
    * Hover On/Off
    */
    String SES_BRANCHHOVER = "branchhover";
    String SES_STATEHOVER = "statehover";
    String SES_CITYHOVER = "cityhover";
    String SES_BANKBRANCHHOVER = "bankbranchhover";
    String SES_IFSCHOVER = "ifschover";

    /*
     * Missed Call Pop Up
     */
    String SES_MISSEDCALLPOPUP = "missedcallpopup";

    /*
     * Selected/Last bank detail(name and image)
     */
    String SES_LASTBANKNAME = "lastbankname";
    String SES_LASTBANKLOGO = "lastbanklogo";

    // Result data
    String SES_RESULTLOGO = "resultlogo";
    String SES_RESULTBALANCE = "resultbalance";
    String SES_RESULTACCOUNT = "resultaccount";
    String SES_RESULTLASTCHECKED = "resultlastchecked";
    String SES_RESULTBANK = "resultbank";
    String SES_RESULTFEEDBACK = "resultfeedback";

    /**
     * Has the same value, "set", as DS_KEY_SET, so the two constants are interchangeable wherever
     * plain strings are compared.
     */
    String SES_SET = "set";

    //  Holiday
    String SES_HOLIDAYSTATE = "holidaystate";

    // BANK BRANCH USER INPUT STRING
    String SES_BANKCARENUM = "bankcarenum";
    String SES_BANKATMNUM = "bankatmnum";
    String SES_BANKBALANCENUM = "bankbalancenum";
    String SES_BANKSTATEMENTNUM = "bankstatementnum";
    /**
     * SES_BANKHOLIDAYLANGUAGE1 and SES_BANKHOLIDAYLANGUAGE differ only by the trailing 1 and are
     * two independent keys.
     */
    String SES_BANKHOLIDAYLANGUAGE1 = "bankholidaylanguage1";
    String SES_BANKHOLIDAYLANGUAGE = "bankholidaylanguage";
    String SES_BANKHOLIDAYDATE = "bankholidaydate";
    String SES_BRANCHCOMMA = "branchcomma";
    String SES_BRANCHSTATE = "branchstate";

    String SES_BANKLOGO = "banklogo";
    String SES_BANKNAME = "bankname";
    String SES_BRANCHLOGO = "branchlogo";
    String SES_BRANCHIFSC = "branchifsc";
    String SES_BRANCHBANK = "branchbank";
    String SES_BRANCHBRANCH = "branchbranch";
    String SES_BRANCHCITY = "branchcity";
    String SES_BRANCHADDRESS = "branchaddress";
    String SES_BRANCHURL = "branchurl";
    String SES_BRANCHSAVEDSTATE = "branchsavedstate";
    String SES_BANKURL = "bankurl";
    /**
     * The value "branch" also appears as DS_KEY_BRANCH.
     */
    String SES_BRANCH = "branch";
    String SES_BRANCHINPUT = "branchinput";


    String SES_DOBFORM = "dobform";
    String SES_NOMDOBFORM = "nomdobform";
    String SES_NOMNAMEFORM = "nomnameform";
    String SES_NOMRELATIONSHIPFORM = "nomrelationshipform";
    String SES_OCCUPATIONFORM = "occupationform";
    String SES_INCOMEFORM = "incomeform";
    String SES_COBFORM = "cobform";
    String SES_BANKSELECTION = "bankselection";
    String SES_BANKSELECTIONEXIT = "bankselectionexit";
    String SES_BANKSELECTIONAD = "bankselectionad";
    /**
     * The numbered ad keys sit beside the unnumbered "bankselectionad", giving three independent
     * entries rather than one list.
     */
    String SES_BANKSELECTIONAD2 = "bankselectionad2";
    String SES_BANKSELECTIONAD3 = "bankselectionad3";
    String SES_ADVIEW = "adview";
    String SES_BANKSELECTIONADCLICK = "bankselectionadclick";
    String SES_EXITAD = "exitad";
    /**
     * Same value, "question_no", as DS_KEY_QUESTION_NO.
     */
    String SES_QUESTION_NO = "question_no";
    String SES_FATHERFORM = "fatherform";
    String SES_ACCOUNTFORM = "accountform";
    String SES_EMAILFORM = "emailform";
    String SES_AMOUNTFORM = "amountform";
    String SES_YOURNAME = "yourname";
    String SES_USERNAME = "username";
    String SES_PEPFORM = "pepform";
    String SES_USSDSETUP = "ussdsetup";
    String SES_PERMISSION = "permission";
    String SES_EXPAND = "expand";

    String SES_NOCAMS = "nocams";
    String SES_BDAYSHARE = "bdayshare";

    String SES_FIRSTRUN = "firstrun";
    String SES_SHARINGDONE = "sharingdone";
    String SES_NATIVESHOWN = "nativeshown";
    String SES_USERDESIGNATION = "userdesignation";
    String SES_AGECALCULATOR = "agecalculator";
    String SES_AGESHARE = "ageshare";

    String SES_APPRATING = "apprating";
    String SES_RATINGDUMMY = "ratingdummy";
    String SES_VIEWWILLDISAPPEAR = "viewwilldisappear";

    /**
     * Same value, "language", as DS_KEY_LANGUAGE_1, but not as DS_KEY_LANGUAGE, whose value starts
     * with a capital L.
     */
    String SES_LANGUAGE = "language";
    String SES_GRIDICON = "gridicon";
    String SES_ANOTHER_QUIZ = "another_quiz";
    String SES_INTERSTITIAL = "interstitial";
    String SES_RESULT_POPUP = "result_popup";

    String SES_MOBILEFORM = "mobileform";
    String SES_FORMURL = "formurl";
    String SES_PREVIOUSSCREEN = "previousscreen";
    String SES_RECENTSEARCH = "recentsearch";

    String SES_LOGINPARAM = "loginparam";
    String SES_REGISTERPARAM = "registerparam";

    String SES_TWELVE = "twelve";

    String SES_FUND = "fund";
    String SES_FUNDFORM = "fundform";

    String SES_PANFORM = "panform";
    String SES_PANFORM1 = "panform1";

    String SES_ADDRESSFORM = "addressform";

    /**
     * FUNDFORM2 and FUNDFORM3 are declared before SES_FUNDFORM1 further down; the order of
     * interface constants carries no meaning.
     */
    String SES_FUNDFORM2 = "fundform2";
    String SES_FUNDFORM3 = "fundform3";

    String SES_TIMESGROWTH1 = "timesgrowth1";
    String SES_TIMESGROWTH2 = "timesgrowth2";

    String SES_BANKSHARE1 = "bankshare1";
    String SES_BANKSHARE2 = "bankshare2";
    String SES_BANKSHARE3 = "bankshare3";
    String SES_BANKSHARE4 = "bankshare4";
    String SES_BANKSHARE5 = "bankshare5";
    String SES_BANKSHARE = "bankshare";
    String SES_STATSHARE = "statshare";
    String SES_MONTH = "month";
    String SES_DAY = "day";
    String SES_FORMFUND = "formfund";

    String SES_MARKS = "marks";

    String SES_ALLFUNDAMC = "allfundamc";
    String SES_BankDetailsAd = "bankdetailsad";
    String SES_BANKDETAILSADCLICK = "bankdetailsadclick";
    String SES_FRIENDNAME = "friendname";
    String SES_RDTENURE = "rdtenure";
    String SES_RDMONTH = "rdmonth";
    String SES_RDYEAR = "rdyear";

    String SES_SBISMS = "sbisms";
    String SES_SBIREG = "sbireg";
    String SES_SBIAC = "sbiac";

    String SES_SCTYPE = "sctype";
    String SES_RTO = "rto";
    String SES_RTO1 = "rto1";
    String SES_RTO2 = "rto2";

    String SES_ATM = "atm";

    String SES_YEAR = "year";

    String SES_HOMETILE = "hometile";
    String SES_MODEFORM = "modeform";
    String SES_PLANFORM = "planform";
    String SES_FORMTYPE = "formtype";
    String SES_FORMAMC = "formamc";
    String SES_FORMSCODE = "formscode";
    String SES_FUNDFORM1 = "fundform1";
    String SES_FUNDFORM2PERCENT = "fundform2percent";
    /**
     * Each FUNDFORMn key has a matching FUNDFORMnPERCENT key, declared here in the order 2, 1, 3.
     */
    String SES_FUNDFORM1PERCENT = "fundform1percent";
    String SES_FUNDFORM3PERCENT = "fundform3percent";

    String SES_AMPLITUDE = "amplitude";

    String SES_MOPUB_INIT = "mopub_init";

    String SES_AADHARFORM = "aadharform";
    String SES_IFSCFORM = "ifscform";

    // Data store keys
    String DS_KEY_LANGUAGE_1 = "language";
    /**
     * DS_KEY_LANGUAGE ("Language") and DS_KEY_LANGUAGE_1 ("language") differ only in the case of
     * their first letter. Several keys, such as "Bank_Name" and "vAMC", use mixed case. Any store
     * that compares keys with equals treats each spelling as a separate entry, so the exact
     * spelling matters.
     */
    String DS_KEY_LANGUAGE = "Language";
    String DS_KEY_BANK_NAME = "Bank_Name";
    String DS_KEY_QUESTION_NO = "question_no";
    String DS_KEY_BANK = "bank";
    String DS_KEY_STATE = "state";
    String DS_KEY_CITY = "city";
    String DS_KEY_BRANCH = "branch";
    String DS_KEY_DATE = "date";


    /**
     * These four keys are one character each, so a new single-letter key must avoid "t", "p", "r"
     * and "a" to stay distinct.
     */
    String DS_KEY_T = "t";
    String DS_KEY_P = "p";
    String DS_KEY_R = "r";
    String DS_KEY_A = "a";
    /**
     * Same value as SES_SET.
     */
    String DS_KEY_SET = "set";
    String DS_KEY_VLANGUAGE = "vLanguage";
    String DS_KEY_VAMC = "vAMC";
}
