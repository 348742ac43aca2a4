// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.hiddenbrains.lib.utils.common;

public class ConfigTags {
    public enum SOURCE_TYPE { SESSION, DEVICE, RESPONSE, IMAGE }

    public enum PROPERTY_TYPE { HIDDEN, VALUE, TEXT_COLOR }

    public enum SidePanelProperty { LEFT_PANEL_SHOW }

    public enum CONTROL_EVENTS { LOAD }
}
