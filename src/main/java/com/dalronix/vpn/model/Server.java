/*
 * Mutable bean with a getter and setter for each field, all null until set. JsonMapper turns it
 * into the country list's result string, and the tests read it back the same way.
 */
package com.dalronix.vpn.model;

/** A VPN server of the list: its country, flag image, profile and credentials. */
public class Server {
    private String country;
    private String flagUrl;
    private String ovpn;
    private String ovpnUserName;
    private String ovpnUserPassword;

    /**
     * The adapter shows the country and the search matches against it, so a server without one
     * would break filtering.
     */
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getFlagUrl() { return flagUrl; }
    public void setFlagUrl(String flagUrl) { this.flagUrl = flagUrl; }
    public String getOvpn() { return ovpn; }
    public void setOvpn(String ovpn) { this.ovpn = ovpn; }
    public String getOvpnUserName() { return ovpnUserName; }
    public void setOvpnUserName(String ovpnUserName) { this.ovpnUserName = ovpnUserName; }
    public String getOvpnUserPassword() { return ovpnUserPassword; }
    public void setOvpnUserPassword(String ovpnUserPassword) { this.ovpnUserPassword = ovpnUserPassword; }
}
