// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.apicall.utils;

public interface IApiConstants {
    enum ProgressBarType { NONE, PROGRESS_HUD }
}
