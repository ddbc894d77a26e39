package com.valnonix.appandsystemupdate.datalayers.model;

import java.util.List;

/**
 * One category of the ad server's answer with its advertised apps.
 */
public class AdData {
    private List<AdsOfThisCategory> adsOfThisCategory;

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }
}
