package com.valnonix.appandsystemupdate.datalayers.model;

import java.util.List;

/**
 * The ad server's answer for this app's key: the ad categories and the privacy page address.
 */
public class AdDataResponse {
    private List<AdData> data;
    private String privacyUrl;

    public List<AdData> getData() {
        return data;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
