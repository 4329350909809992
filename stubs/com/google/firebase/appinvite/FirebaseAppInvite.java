// Stand-in for com.google.firebase.appinvite.FirebaseAppInvite: the invitation id is the link's invite_id.
package com.google.firebase.appinvite;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class FirebaseAppInvite {
    private final String invitationId;

    private FirebaseAppInvite(String invitationId) {
        this.invitationId = invitationId;
    }

    /** null when the link carries no invitation */
    public static FirebaseAppInvite getInvitation(PendingDynamicLinkData data) {
        String id = data != null && data.getLink() != null ? data.getLink().getQueryParameter("invite_id") : null;
        return id != null ? new FirebaseAppInvite(id) : null;
    }

    public String getInvitationId() {
        return invitationId;
    }
}
