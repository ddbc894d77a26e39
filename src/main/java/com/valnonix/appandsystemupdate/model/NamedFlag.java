/*
 * Pairs a name with an on/off flag; the name changes only through its public field, the flag also
 * through setEnabled.
 */
package com.valnonix.appandsystemupdate.model;

public class NamedFlag {

    public String name;
    public boolean enabled;

    public NamedFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public NamedFlag() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
