// Stand-in for ML Kit barcode scanning: its scanner is native Android code that cannot run on this JVM.
// The value types are filled from ZXing's result parser.
package com.google.mlkit.vision.barcode.common;

import com.google.zxing.Result;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

public class Barcode {
    /**
     * TYPE_DRIVER_LICENSE is never assigned in this stub; ML Kit sets it for driver licence codes.
     */
    public static final int TYPE_UNKNOWN = 0, TYPE_CONTACT_INFO = 1, TYPE_EMAIL = 2, TYPE_ISBN = 3, TYPE_PHONE = 4, TYPE_PRODUCT = 5,
            TYPE_SMS = 6, TYPE_TEXT = 7, TYPE_URL = 8, TYPE_WIFI = 9, TYPE_GEO = 10, TYPE_CALENDAR_EVENT = 11, TYPE_DRIVER_LICENSE = 12;

    private final String rawValue;
    private int valueType = TYPE_UNKNOWN;
    private Email email;
    private Phone phone;
    private Sms sms;
    private UrlBookmark url;
    private WiFi wifi;

    public Barcode(Result result) {
        rawValue = result.getText();
        ParsedResult parsed = ResultParser.parseResult(result);
        switch (parsed.getType()) {
            // Contact, geo and calendar codes get only a type; ML Kit also parses them into
            // getContactInfo, getGeoPoint and getCalendarEvent.
            case ADDRESSBOOK: valueType = TYPE_CONTACT_INFO; break;
            case ISBN: valueType = TYPE_ISBN; break;
            case PRODUCT: valueType = TYPE_PRODUCT; break;
            case TEXT: valueType = TYPE_TEXT; break;
            case GEO: valueType = TYPE_GEO; break;
            case CALENDAR: valueType = TYPE_CALENDAR_EVENT; break;
            case EMAIL_ADDRESS:
                EmailAddressParsedResult mail = (EmailAddressParsedResult) parsed;
                valueType = TYPE_EMAIL;
                email = new Email(mail.getTos() == null ? "" : mail.getTos()[0], mail.getSubject(), mail.getBody());
                break;
            case TEL:
                valueType = TYPE_PHONE;
                phone = new Phone(((TelParsedResult) parsed).getNumber());
                break;
            case SMS:
                SMSParsedResult message = (SMSParsedResult) parsed;
                valueType = TYPE_SMS;
                sms = new Sms(message.getNumbers()[0], message.getBody());
                break;
            case URI:
                URIParsedResult link = (URIParsedResult) parsed;
                valueType = TYPE_URL;
                url = new UrlBookmark(link.getTitle(), link.getURI());
                break;
            case WIFI:
                WifiParsedResult network = (WifiParsedResult) parsed;
                String type = network.getNetworkEncryption();
                valueType = TYPE_WIFI;
                wifi = new WiFi(network.getSsid(), network.getPassword(), type == null || type.isEmpty() || type.equalsIgnoreCase("nopass")
                        ? WiFi.TYPE_OPEN : type.equalsIgnoreCase("WEP") ? WiFi.TYPE_WEP : WiFi.TYPE_WPA);
                break;
            default:
                break;
        }
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getValueType() {
        return valueType;
    }

    public Email getEmail() {
        return email;
    }

    public Phone getPhone() {
        return phone;
    }

    public Sms getSms() {
        return sms;
    }

    public UrlBookmark getUrl() {
        return url;
    }

    public WiFi getWifi() {
        return wifi;
    }

    public static class Email {
        private final String address, subject, body;

        Email(String address, String subject, String body) {
            this.address = address;
            this.subject = subject;
            this.body = body;
        }

        public String getAddress() {
            return address;
        }

        public String getSubject() {
            return subject;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Phone {
        private final String number;

        Phone(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class Sms {
        private final String phoneNumber, message;

        Sms(String phoneNumber, String message) {
            this.phoneNumber = phoneNumber;
            this.message = message;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class UrlBookmark {
        private final String title, url;

        UrlBookmark(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class WiFi {
        public static final int TYPE_OPEN = 1, TYPE_WPA = 2, TYPE_WEP = 3;
        private final String ssid, password;
        private final int encryptionType;

        WiFi(String ssid, String password, int encryptionType) {
            this.ssid = ssid;
            this.password = password;
            this.encryptionType = encryptionType;
        }

        public String getSsid() {
            return ssid;
        }

        public String getPassword() {
            return password;
        }

        public int getEncryptionType() {
            return encryptionType;
        }
    }
}
