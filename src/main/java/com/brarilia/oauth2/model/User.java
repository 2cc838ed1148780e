/*
 * Data model for a JSON:API resource with type "users". It holds login, contact, state, GDPR and
 * profile image fields as private members with final accessors. Every accessor reads or writes its
 * field directly, so null means the value was never set. The one exception is getNew, which maps a
 * missing flag to false. A PartnerAuthentication object can be attached and is kept by reference.
 */
package com.brarilia.oauth2.model;

import com.jsonapi.resource.annotations.ResourceType;
import com.jsonapi.resource.models.Resource;
import com.brarilia.common.GSONModel;
import com.brarilia.common.authentication.oauth2.partner.PartnerAuthentication;

@ResourceType("users")
public final class User extends Resource implements GSONModel {
    private String email;
    /**
     * Stored as given in a plain string field; nothing in this class transforms or clears it.
     */
    private String password;
    private String firstName;
    private String lastName;

    /**
     * Boxed Integer, so null stays distinct from 0 and means no id was set.
     */
    private Integer crmId;

    /**
     * Kept as an Integer rather than a Boolean, so any numeric value passes through unchanged.
     */
    private Integer beta_tester;
    private String phone;
    private String language;
    private String country;
    private String key;
    private String state;
    private String optin;
    private String statusTfa;
    private String phoneTfa;
    /**
     * Boxed flag that may stay null. It is written through setNew and read through getNew, whose
     * names drop the "is" prefix.
     */
    private Boolean isNew;
    private Integer fbId;
    /**
     * Both GDPR values are strings, not booleans. Their meaning depends on whatever string the
     * caller sets.
     */
    private String gdpr_consent;
    private String gdpr_confirm;

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getFirstName() {
        return firstName;
    }

    /**
     * The parameter is called name, but it sets only the first name.
     */
    public final void setFirstName(String name) {
        this.firstName = name;
    }

    public final String getLastName() {
        return lastName;
    }

    /**
     * Same parameter name as setFirstName, but this one writes the last name.
     */
    public final void setLastName(String name) {
        this.lastName = name;
    }

    public final Integer getCrmId() {
        return crmId;
    }

    public final void setCrmId(Integer crmId) {
        this.crmId = crmId;
    }


    public final Integer getBeta_tester() {
        return beta_tester;
    }

    public final void setBeta_tester(Integer beta_tester) {
        this.beta_tester = beta_tester;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getCountry() {
        return this.country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getState() {
        return state;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final String getOptin() {
        return optin;
    }

    public final void setOptin(String optin) {
        this.optin = optin;
    }

    public final String getStatusTfa() {
        return statusTfa;
    }

    public final void setStatusTfa(String statusTfa) {
        this.statusTfa = statusTfa;
    }

    public final String getPhoneTfa() {
        return phoneTfa;
    }

    public final void setPhoneTfa(String phoneTfa) {
        this.phoneTfa = phoneTfa;
    }

    public final void setNew(Boolean aNew) {
        isNew = aNew;
    }

    /**
     * Declared among the methods but an ordinary field like those above. The other image sizes and
     * the partner field follow further down.
     */
    private String profileImageLarge;

    /**
     * Returns false when the flag was never set (null), so callers get a plain false instead of
     * null. A stored true or false is returned as it is.
     */
    public final Boolean getNew() {
        return this.isNew == null ? false : isNew;
    }

    public final Integer getFbId() {
        return fbId;
    }

    public final void setFbId(Integer fbId) {
        this.fbId = fbId;
    }

    private String profileImageFull;
    private String profileImageMedium;
    private String profileImageSmall;
    /**
     * Attached partner data, stored and returned as the same reference with no copy.
     */
    private PartnerAuthentication partner;

    public final String getProfileImageLarge() {
        return profileImageLarge;
    }

    public final void setProfileImageLarge(String profileImageLarge) {
        this.profileImageLarge = profileImageLarge;
    }

    public final String getProfileImageFull() {
        return profileImageFull;
    }

    public final void setProfileImageFull(String profileImageFull) {
        this.profileImageFull = profileImageFull;
    }

    public final String getProfileImageMedium() {
        return profileImageMedium;
    }

    public final void setProfileImageMedium(String profileImageMedium) {
        this.profileImageMedium = profileImageMedium;
    }

    public final String getProfileImageSmall() {
        return profileImageSmall;
    }

    public final void setProfileImageSmall(String profileImageSmall) {
        this.profileImageSmall = profileImageSmall;
    }

    public final PartnerAuthentication getPartner() {
        return partner;
    }

    public final void setPartner(PartnerAuthentication partner) {
        this.partner = partner;
    }

    public final String getGdpr_consent() {
        return gdpr_consent;
    }

    public final void setGdpr_consent(String gdpr_consent) {
        this.gdpr_consent = gdpr_consent;
    }

    public final String getGdpr_confirm() {
        return gdpr_confirm;
    }

    public final void setGdpr_confirm(String gdpr_confirm) {
        this.gdpr_confirm = gdpr_confirm;
    }
}
