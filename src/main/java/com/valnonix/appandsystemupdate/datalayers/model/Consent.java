package com.valnonix.appandsystemupdate.datalayers.model;

/**
 * The consent server's answer: whether the user is in the EEA and the privacy policy address.
 */
public class Consent {
    private Data data;

    public Data getData() {
        return data;
    }

    public boolean isEeaUser() {
        return data != null && data.eeaUser;
    }

    public static class Data {
        private boolean eeaUser;
        private Account account;

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}
