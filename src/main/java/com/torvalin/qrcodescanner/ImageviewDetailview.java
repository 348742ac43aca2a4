package com.torvalin.qrcodescanner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldavo.navigation.CITActivity;
import com.teldavo.screennavigation.CITCoreFragment;
import com.teldavo.screennavigation.PrevPageParcelable;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.uicontrols.HBViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Detail screen for an image pager. Its data comes from the navigation arguments first and is then
 * replaced by a configured data file, if there is one.
 */
public class ImageviewDetailview extends CITCoreFragment {

    final String TAG = getClass().getName();
    View mainView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cached view is read before super.onCreateView, so a fragment that is shown again
        // reuses its view instead of inflating a new one.
        mainView = getV();

        super.onCreateView(inflater, container, savedInstanceState);

        if (mainView == null) {        // if main view is null then simply instantiate a view

            mainView = inflater.inflate(R.layout.imageview_detailview, container, false);
            setV(mainView);

        } else { // else detach the existing view from its parent
            // A view can have only one parent. Adding a reused view to the new container while it
            // is still attached elsewhere throws IllegalStateException, so it is detached here
            // first.
            ViewGroup parent = ((ViewGroup) mainView.getParent());
            if (parent != null)
                parent.removeView(mainView);
        }

        return mainView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onScreenLoad() {
        super.onScreenLoad();
        loadData();
    }

    /**
     * Method for loading data.
     */
    @SuppressWarnings("unchecked")
    private void loadData() {
        // Nothing happens unless the pager control exists and resolves to an HBViewPager.
        CITControl citControl = findControlByID("pager_hb_imageview_detail");
        if (citControl != null) {
            HBViewPager hbViewPager = (HBViewPager) citControl.getControlAsObject();
            if (hbViewPager != null) {
                Bundle arguments = getArguments();

                // The expected argument is a PrevPageParcelable whose object value is a list. The
                // list's first element is a LinkedHashMap that holds the pager list under "data".
                if (arguments != null && arguments.containsKey("cit_img_detail_data")) {
                    /** Get data from imageview ControlAsObject **/
                    PrevPageParcelable cit_img_detail_data = arguments.getParcelable("cit_img_detail_data");
                    ArrayList objectValue = (ArrayList) cit_img_detail_data.getObjectValue();
                    // Only element 0 is read. If the map has no "data" key, objectValue stays the
                    // outer list, and that list is passed to setData as it is.
                    LinkedHashMap<String, Object> hmap = (LinkedHashMap<String, Object>) objectValue.get(0);
                    if (hmap != null && hmap.containsKey("data")) {
                        objectValue = (ArrayList) hmap.get("data");
                        /** In case a position is set, select it and get the corresponding caption **/
                        if (hmap.containsKey("##imageview_captionview_id_position##")) {
                            // The position may be stored as any object type, so it is turned into
                            // a string before parsing. A non-numeric value throws
                            // NumberFormatException.
                            int position = Integer.parseInt(String.valueOf(hmap.get("##imageview_captionview_id_position##")));
                            hbViewPager.setSelectedPosition(position);
                            /** In case user has set a resource id for current position. **/
                            if (hmap.containsKey("##hbCaptionViewResourceId##") && !CITActivity.isEmpty(String.valueOf(hmap.get("##hbCaptionViewResourceId##")))) {
                                // This is applied only when a position was given and the resource
                                // id string is not empty.
                                Integer hbCaptionViewResourceId = Integer.valueOf(String.valueOf(hmap.get("##hbCaptionViewResourceId##")));
                                hbViewPager.setHbCaptionViewResourceId(hbCaptionViewResourceId);
                            }
                        }
                        /** In case user has set separate data from a data file for viewpager **/
                        if (hmap.containsKey("hbDetailImageData")) {
                            // The detail data is passed on as a string, whatever type was stored
                            // in the map.
                            hbViewPager.setHbDetailData(String.valueOf(hmap.get("hbDetailImageData")));
                        }
                    }

                    /** Set data into viewpager. **/
                    hbViewPager.setData(objectValue);
                }

                /** Check hbData is configured or not **/
                if (!TextUtils.isEmpty(hbViewPager.getCommonHbControlDetails().getHbData())) {

                    /** Get data from user configure datafile. **/
                    ArrayList<Object> dataFileList = getParametersHandler().getDataFileData(hbViewPager.getCommonHbControlDetails().getHbData(), hbViewPager.getKeyToDataSource());

                    /** Set data into viewpager if datafile is not null. **/
                    if (dataFileList != null) {
                        // setData is called after the argument data, so a non-null data file list
                        // replaces what came from the arguments.
                        hbViewPager.setData(dataFileList);
                    }
                }
            }
        }
    }

}
