// Stand-in for com.google.firebase.appinvite.FirebaseAppInvite (obfuscated a.a_2): the invitation id is the link's invite_id.
package com.google.firebase.a;

import com.google.firebase.b.b_2;

public class a_2 {
    private final String invitationId;

    private a_2(String invitationId) {
        this.invitationId = invitationId;
    }

    /** getInvitation(data): null when the link carries no invitation */
    public static a_2 a(b_2 data) {
        String id = data != null && data.b() != null ? data.b().getQueryParameter("invite_id") : null;
        return id != null ? new a_2(id) : null;
    }

    /** getInvitationId() */
    public String a() {
        return invitationId;
    }
}
