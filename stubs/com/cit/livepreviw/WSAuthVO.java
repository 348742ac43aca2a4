// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.cit.livepreviw;

/** Web-service authentication settings: encryption, token and checksum flags and the token URL. */
public class WSAuthVO {
    public final String encryption, token, checksum, tokenUrl;

    private WSAuthVO(String encryption, String token, String checksum, String tokenUrl) {
        this.encryption = encryption;
        this.token = token;
        this.checksum = checksum;
        this.tokenUrl = tokenUrl;
    }

    public static WSAuthVO getAuthVO(String encryption, String token, String checksum, String tokenUrl, Object extra) {
        return new WSAuthVO(encryption, token, checksum, tokenUrl);
    }
}
