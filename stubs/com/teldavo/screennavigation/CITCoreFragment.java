// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.screennavigation;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;
import com.teldavo.apicall.utils.IApiConstants;
import com.teldavo.utils.ParametersHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A screen of the runtime: the layout named by its "layout_name" argument, whose views with ids are its
 * controls, named by their ids' names. A ViewGroup whose tag names a layout is a list with cells of that
 * layout; while a cell is bound or tapped, names and ids resolve in it first and its row is the response.
 */
public class CITCoreFragment extends Fragment {
    protected CITCoreActivity citCoreActivity;
    private View mainView;
    private boolean screenLoaded;
    private final Map<String, CITControl> controls = new LinkedHashMap<>();
    private final Map<View, Map<String, CITControl>> cellControls = new HashMap<>();
    private final Map<View, Map<String, Object>> cellRows = new HashMap<>();
    private View currentCell;
    private Map<String, Object> response = new HashMap<>();
    private ArrayList<Object> inputParams = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        citCoreActivity = (CITCoreActivity) context;
    }

    public CITCoreActivity getCitCoreActivity() {
        return citCoreActivity;
    }

    public View getV() {
        return mainView;
    }

    public void setV(View view) {
        mainView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String layoutName = getArguments() == null ? null : getArguments().getString("layout_name");
        if (mainView == null && layoutName != null) {
            int layout = layoutId(layoutName);
            if (layout != 0) mainView = inflater.inflate(layout, container, false);
        } else if (mainView != null && mainView.getParent() != null) {
            ((ViewGroup) mainView.getParent()).removeView(mainView);
        }
        return mainView;
    }

    /** Builds the controls; the first time, onScreenLoad and then the configured load events run. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controls.clear();
        collectControls(view, controls);
        if (!screenLoaded) {
            screenLoaded = true;
            onScreenLoad();
            for (CITControl control : new ArrayList<>(controls.values())) {
                if (isControlLoadEventConfigured(control.getStrIdText()))
                    onLoad(control.getStrIdText(), control.getControlId(), new ArrayList<>());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onViewWillAppear();
        onViewDidAppear();
    }

    @Override
    public void onPause() {
        onViewWillDisAppear();
        super.onPause();
    }

    private int layoutId(String name) {
        return getResources().getIdentifier(name, "layout", requireContext().getPackageName());
    }

    private String entryName(int id) {
        try {
            return getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isList(View view) {
        return view instanceof ViewGroup && view.getTag() instanceof String && layoutId((String) view.getTag()) != 0;
    }

    /** Each view with an id becomes a control; a tap on a clickable one calls onClickEvent. Lists are skipped. */
    private void collectControls(View view, Map<String, CITControl> map) {
        String name = view.getId() == View.NO_ID ? null : entryName(view.getId());
        if (name != null) {
            CITControl control = new CITControl(view.getId(), view.getId(), name, view, "", "", "");
            map.put(name, control);
            if (view.isClickable()) view.setOnClickListener(v -> onClickEvent(control, v.getId(), v, new ArrayList<>()));
        }
        if (view instanceof ViewGroup && !isList(view)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectControls(((ViewGroup) view).getChildAt(i), map);
        }
    }

    public void onScreenLoad() {
    }

    public void onViewWillAppear() {
    }

    public void onViewDidAppear() {
    }

    public void onViewWillDisAppear() {
    }

    public boolean isControlLoadEventConfigured(String controlName) {
        return false;
    }

    public void onLoad(String controlName, int controlId, ArrayList<Object> inputParams) {
    }

    public void onClickEvent(CITControl control, int controlId, View view, ArrayList<Object> inputParams) {
    }

    public void initTableCellControl(CITControl control, ArrayList<Object> inputParams) {
    }

    public void alertButtonClicked(CITControl control, String alertName, String buttonText, int buttonIndex, ArrayList<Object> inputParams) {
    }

    /** true when the screen took the back key. */
    public boolean onDeviceBack() {
        return false;
    }

    public void addApiParams(LinkedHashMap<String, Object> map, String paramKey, Object paramValue) {
        map.put(paramKey, paramValue);
    }

    public void setInputParams(ArrayList<Object> inputParams) {
        this.inputParams = inputParams;
    }

    public ArrayList<Object> getInputParams() {
        return inputParams;
    }

    public CITControl findControlByID(String name) {
        CITControl control = currentCell == null ? null : cellControls.get(currentCell).get(name);
        return control != null ? control : controls.get(name);
    }

    public View findViewByID(String name) {
        CITControl control = findControlByID(name);
        return control == null ? null : (View) control.getControlAsObject();
    }

    /** The text of the named control, "" for one without text, null when there is none. */
    public Object getDataFromControlObject(String name, boolean forApiInputParams) {
        View view = findViewByID(name);
        if (view == null) return null;
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    public void changeObjectProperty(int id, ConfigTags.PROPERTY_TYPE property, Object value) {
        View view = currentCell == null ? null : currentCell.findViewById(id);
        if (view == null && mainView != null) view = mainView.findViewById(id);
        if (view == null) return;
        switch (property) {
            case HIDDEN:
                view.setVisibility("1".equals(String.valueOf(value)) ? View.GONE : View.VISIBLE);
                break;
            case VALUE:
                if (view instanceof ImageView) ((ImageView) view).setImageDrawable((Drawable) value);
                else if (view instanceof TextView) ((TextView) view).setText(Html.fromHtml(String.valueOf(value), Html.FROM_HTML_MODE_LEGACY));
                break;
            case TEXT_COLOR:
                ((TextView) view).setTextColor(Color.parseColor(String.valueOf(value)));
                break;
        }
    }

    /** Never null: a missing value is "". */
    public String getStringValueFromType(ConfigTags.SOURCE_TYPE type, String key) {
        switch (type) {
            case SESSION:
                return String.valueOf(CITCoreActivity.getSessionValue(citCoreActivity, key));
            case DEVICE:
                return "DEVICE_CURRENT_DATE".equals(key) ? new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) : "";
            case RESPONSE:
                Object value = response.get(key);
                return value == null ? "" : String.valueOf(value);
            default:
                return "";
        }
    }

    public Object getValueFromType(ConfigTags.SOURCE_TYPE type, String key) {
        if (type != ConfigTags.SOURCE_TYPE.IMAGE) return getStringValueFromType(type, key);
        return ContextCompat.getDrawable(requireContext(), getResources().getIdentifier(key, "drawable", requireContext().getPackageName()));
    }

    public void removeSession(String key) {
        CITCoreActivity.removeSessionValue(citCoreActivity, key);
    }

    public void addGoogleAnalyticsEvent(String category, String action, String label, ArrayList<Object> inputParams) {
        Log.d("Analytics", category + " - " + action + " " + label);
    }

    /** Reads the local data source and fills the screen's list, a cell per row. */
    public void handleLocalApiCall(int controlId, String dataSource, String name, IApiConstants.ProgressBarType progressBar, String message,
                                   LinkedHashMap<String, String> params, ArrayList<Object> inputParams, ConfigTags.CONTROL_EVENTS event) {
        ViewGroup list = findList(mainView);
        if (citCoreActivity.localWS == null || list == null) return;
        list.removeAllViews();
        cellControls.clear();
        cellRows.clear();
        for (Map<String, Object> row : citCoreActivity.localWS.getRows(dataSource)) {
            View cell = getLayoutInflater().inflate(layoutId((String) list.getTag()), list, false);
            bindColumns(cell, row);
            Map<String, CITControl> cellMap = new LinkedHashMap<>();
            collectControls(cell, cellMap);
            list.addView(cell);
            cellControls.put(cell, cellMap);
            cellRows.put(cell, row);
            currentCell = cell;
            response = row;
            for (CITControl control : cellMap.values()) initTableCellControl(control, inputParams);
            for (CITControl control : cellMap.values()) {
                if (isControlLoadEventConfigured(control.getStrIdText())) onLoad(control.getStrIdText(), control.getControlId(), inputParams);
            }
        }
        currentCell = null;
        response = new HashMap<>();
    }

    private ViewGroup findList(View view) {
        if (isList(view)) return (ViewGroup) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** A text view in a cell shows the column its tag names. */
    private void bindColumns(View view, Map<String, Object> row) {
        if (view instanceof TextView && row.containsKey(view.getTag())) ((TextView) view).setText(String.valueOf(row.get(view.getTag())));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) bindColumns(((ViewGroup) view).getChildAt(i), row);
    }

    /** The row of the cell that holds the control's view becomes the response. */
    public void setSelectedDataAndPosition(CITControl control) {
        for (Object view = control.getControlAsObject(); view instanceof View; view = ((View) view).getParent()) {
            if (cellRows.containsKey(view)) {
                currentCell = (View) view;
                response = cellRows.get(view);
                return;
            }
        }
    }

    public ParametersHandler getParametersHandler() {
        return new ParametersHandler(requireContext());
    }

    public void redirect(String layoutName, CITCoreFragment fragment, String type, boolean clearStack, boolean modal, boolean animated, boolean replace) {
        citCoreActivity.push(layoutName, fragment, null, null, clearStack, modal, type);
    }

    public void changeSidePanelProperties(ConfigTags.SidePanelProperty property, String screenName, boolean animated) {
        if (property == ConfigTags.SidePanelProperty.LEFT_PANEL_SHOW) citCoreActivity.showLeftPanel();
    }

    /** A dialog with the comma-separated buttons; a press calls alertButtonClicked with its index as the response. */
    public void showAlert(int id, String title, String message, String buttons) {
        String[] names = buttons.split(",");
        String alertName = entryName(id);
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            int index = which == DialogInterface.BUTTON_NEGATIVE ? 0 : which == DialogInterface.BUTTON_POSITIVE ? names.length - 1 : 1;
            response = new HashMap<>();
            response.put("selectedButtonIndex", index);
            alertButtonClicked(findControlByID(alertName), alertName, names[index], index, new ArrayList<>());
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(citCoreActivity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(names[names.length - 1], listener);
        if (names.length > 1) builder.setNegativeButton(names[0], listener);
        if (names.length > 2) builder.setNeutralButton(names[1], listener);
        builder.show();
    }

    public void openURL(String url, String type) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void copyToClipBoard(String text) {
        ((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    public void openShareActivity(int controlId, String subject, String text, String imagePath) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(send, null));
    }

    public void hideSoftKeyboard(View view) {
        if (view != null) imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftKeyboard(int controlId, int viewId) {
        View view = mainView == null ? null : mainView.findViewById(viewId);
        if (view != null) imm().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private InputMethodManager imm() {
        return (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
