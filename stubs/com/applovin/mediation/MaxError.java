// Stand-in for the AppLovin MAX SDK (ads are not rebuilt): no network; an ad loads at once as a blank placeholder.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
