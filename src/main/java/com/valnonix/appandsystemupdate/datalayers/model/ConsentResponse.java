package com.valnonix.appandsystemupdate.datalayers.model;

/**
 * The consent server's acknowledgement of a posted choice; the app reads nothing from it.
 */
public class ConsentResponse {
}
