// Stand-in for the AppLovin MAX SDK (ads are not rebuilt): no network; an ad loads at once as a blank placeholder.
package com.applovin.mediation.nativeAds;

/** Which layout a native ad view inflates and where its title, body, icon, media, options and button go. */
public class MaxNativeAdViewBinder {
    /**
     * These stubs use only layout, title and button; MAX also fills body, icon, media and options.
     */
    final int layoutId, titleId, bodyId, iconId, mediaId, optionsId, callToActionId;

    private MaxNativeAdViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        bodyId = b.bodyId;
        iconId = b.iconId;
        mediaId = b.mediaId;
        optionsId = b.optionsId;
        callToActionId = b.callToActionId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId, bodyId, iconId, mediaId, optionsId, callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setTitleTextViewId(int id) {
            titleId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            iconId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            mediaId = id;
            return this;
        }

        public Builder setOptionsContentViewGroupId(int id) {
            optionsId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            callToActionId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
