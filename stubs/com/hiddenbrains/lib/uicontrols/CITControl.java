// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.hiddenbrains.lib.uicontrols;

import java.util.Map;

/** A control of a screen: a view with an id, named by its id's name, and its configured events. */
public class CITControl {
    private final int controlId;
    private final String strIdText;
    private Object controlAsObject;
    private Map<String, Object> mapControlEvents;

    public CITControl(int controlId, int actionId, String strIdText, Object controlAsObject, String hbData, String keyToDataSource, String tag) {
        this.controlId = controlId;
        this.strIdText = strIdText;
        this.controlAsObject = controlAsObject;
    }

    public int getControlId() {
        return controlId;
    }

    public String getStrIdText() {
        return strIdText;
    }

    public Object getControlAsObject() {
        return controlAsObject;
    }

    public void setControlAsObject(Object controlAsObject) {
        this.controlAsObject = controlAsObject;
    }

    public void setMapControlEvents(Map<String, Object> mapControlEvents) {
        this.mapControlEvents = mapControlEvents;
    }
}
