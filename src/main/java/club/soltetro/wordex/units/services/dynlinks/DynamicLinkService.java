/*
 * Resolves Firebase Dynamic Link data from an incoming Intent and hands it to one callback. On
 * success it passes the resolved data, which Firebase delivers as null when the intent holds no
 * link. On failure it passes null after logging the intent, its data URI, its extras and the
 * exception. The Task listeners are registered with this controller as their first argument.
 */
package club.soltetro.wordex.units.services.dynlinks;

import android.content.Intent;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class DynamicLinkService extends BaseController<Void> {

    public DynamicLinkService(Controller root) {
        super(root, null);
    }

    // Delivers the link data, or null when resolving failed
    public void resolveDynamicLink(Intent intent, Callback<PendingDynamicLinkData> onResult) {
        // A null intent fails the assertion before Firebase is asked.
        Asserts.notNull(intent);
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData linkData) {
                        // Callers cannot tell an intent without a link from a failed lookup, since
                        // both arrive as null.
                        onResult.call(linkData);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Logs the intent context first, so a failed resolution can still be
                        // traced after the null is delivered.
                        Logs.logThrown(intent, intent.getData(), intent.getExtras(), e);
                        onResult.call(null);
                    }
                });
    }

}
