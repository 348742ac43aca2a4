/*
 * Supplies screens with shared helpers for evaluating page expressions, turning form values into
 * API request parameters, and showing validation alerts. getCurrentPageData resolves each key in
 * an expression through getDataFromControlObject. addApiParams expands media selections into file
 * entries and stores any other value unchanged. showValidationAlert shows a blocking alert; when
 * it is closed, it puts focus back on the named control and, after a short delay, asks for the
 * soft keyboard through a shared Handler.
 */
package com.teldavo.citapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.teldavo.apicall.model.FileDetail;
import com.teldavo.mediapicker.SelectedMediaDetails;
import com.teldavo.navigation.CITActivity;
import com.teldavo.screennavigation.CITCoreFragment;
import com.teldavo.utils.ExpressionHandler;
import com.teldavo.widgets.listener.CITFocusListner;
import com.torvalin.qrcodescanner.R;
import com.hiddenbrains.lib.config.exception.LOGHB;
import com.hiddenbrains.lib.utils.common.CommonUtils;

import java.io.File;
import java.util.LinkedHashMap;

public class BaseFragment extends CITCoreFragment {
    /**
     * Holds the last validation alert so that a new call can dismiss it first, which keeps at most
     * one of these alerts open at a time.
     */
    private AlertDialog mAlertDialog;
    /**
     * The message's what field carries the id of the view that should get the keyboard. The
     * delayed messages sent from showValidationAlert arrive here, and the callback returns false
     * after asking for the keyboard.
     */
    private Handler showKeyboardHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            showSoftKeyboard(R.id.NO_CONTROL, message.what);
            return false;
        }
    });

    /**
     * The expression is evaluated by ExpressionHandler, which calls back for each key it needs,
     * and each key is looked up with getDataFromControlObject using the given API-input flag. Any
     * exception is logged and turns into an empty string, so callers never receive an exception
     * from this method.
     */
    public Object getCurrentPageData(String expression, final boolean fetchValueForApiInputParams) {
        try {
            return ExpressionHandler.getExpressionValue(getCitCoreActivity(), expression, new ExpressionHandler.IExpressionValue() {
                @Override
                public Object getValueForKey(String key) {
                    return getDataFromControlObject(key, fetchValueForApiInputParams);
                }
            });
        } catch (Exception e) {
            LOGHB.e("CITCoreFragment getDataFromControl ", e.getMessage());
            return "";
        }
    }

    /**
     * Only SelectedMediaDetails values are rewritten, and such a value always returns early; every
     * other value goes into the map as given, and an existing entry with the same key is replaced.
     */
    @Override
    public void addApiParams(LinkedHashMap<String, Object> map, String paramKey, Object paramValue) {
        if (SelectedMediaDetails.class.isInstance(paramValue)) {
            String key = "";
            FileDetail fileDetail = null;
            SelectedMediaDetails mediaDetails = (SelectedMediaDetails) paramValue;
            boolean isSkip = false;
            int cnt = 0;
            LinkedHashMap<String, File> mapFiles = null;

            // With several files selected, each file gets its own numbered key in the map's
            // iteration order. For example, paramKey "image" with two files yields "image0" and
            // "image1". A null or empty file map adds nothing at all.
            if (mediaDetails.isMultipleSelection()) {
                mapFiles = mediaDetails.getMapFilesWithPrefix();
                if (mapFiles == null || mapFiles.isEmpty())
                    return;

                for (String str : mapFiles.keySet()) {
                    key = paramKey + cnt;
                    map.put(key, mapFiles.get(str));
                    cnt++;
                }
            } else {
                // With no single path, existing JSON file names are sent under paramKey and no
                // FileDetail is built. Without those names, the path is set to "No Image" and a
                // FileDetail is still added further down.
                if (CITActivity.isEmpty(mediaDetails.getSelectedSingleFilePath())) {
                    if (!CITActivity.isEmpty(mediaDetails.getJsonFileArrayNames())) {
                        map.put(paramKey, mediaDetails.getJsonFileArrayNames());
                        isSkip = true;
                    } else {
                        mediaDetails.setSelectedSingleFilePath("No Image");
                    }
                } else if (mediaDetails.isLocalResourceImage()) {
                    // A bundled resource image is copied into the cache directory. The path and
                    // File are replaced only when the copy returns a non-empty name; otherwise the
                    // original values stay.
                    String resFileName = CommonUtils.copyResToSD(getCitCoreActivity().getContextCIT(), getCitCoreActivity().getCacheDir().getAbsolutePath(), mediaDetails.getSelectedSingleFilePath());
                    if (!TextUtils.isEmpty(resFileName)) {
                        mediaDetails.setSelectedSingleFilePath(resFileName);
                        mediaDetails.setSelectedSingleFile(new File(resFileName));
                    }
                }

                // The FileDetail takes the file along with the quality and target width and height
                // from the selection, so the upload step gets all of them together.
                if (!isSkip) {
                    fileDetail = new FileDetail();

                    fileDetail.setFile(mediaDetails.getSelectedSingleFile());
                    fileDetail.setQuality(mediaDetails.getImageQuality());
                    fileDetail.setImageSizeForPost(mediaDetails.getImageRequiredWidth(), mediaDetails.getImageRequiredHeight());

                    map.put(paramKey, fileDetail);
                }
            }

            return;
        }

        map.put(paramKey, paramValue);
    }

    /**
     * The message is parsed as HTML. The dialog cannot be cancelled by touching outside it, so
     * only OK or the back key closes it.
     */
    public void showValidationAlert(String controlName, String alertTitle, String alertMessage) {
        try {

            if (mAlertDialog != null && mAlertDialog.isShowing())
                mAlertDialog.dismiss();

            // A null anchor is allowed: the dialog still shows, but no focus or keyboard handling
            // happens when it closes.
            final View anchorView = findViewByID(controlName);

            AlertDialog.Builder builder = new AlertDialog.Builder(citCoreActivity);
            builder.setCancelable(false);
            builder.setMessage(Html.fromHtml(alertMessage));
            builder.setTitle(alertTitle);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg) {
                    dialog.dismiss();
                    if (anchorView != null) {
                        anchorView.requestFocus();
                        if (anchorView instanceof CITFocusListner)
                            ((CITFocusListner) anchorView).focusChanged(true, 0, 0);
                        // The 200 ms delay posts the keyboard request after the dismissal, and the
                        // view id travels in the message.
                        showKeyboardHandler.sendEmptyMessageDelayed(anchorView.getId(), 200);
                    }

                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Back closes the dialog the same way OK does, but the method returns false,
                    // so the key event is not marked as consumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if (anchorView != null) {
                            anchorView.requestFocus();
                            if (anchorView instanceof CITFocusListner)
                                ((CITFocusListner) anchorView).focusChanged(true, 0, 0);
                            showKeyboardHandler.sendEmptyMessageDelayed(anchorView.getId(), 200);
                        }
                    }
                    return false;
                }
            });

            mAlertDialog = builder.create();
            mAlertDialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
