package club.soltetro.wordex.units.services.dynlinks;

import android.content.Intent;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import com.google.android.gms.b.c_2;

public class DynamicLinkService extends BaseController<Void> {

    public DynamicLinkService(Controller root) {
        super(root, null);
    }

    // Delivers the link data, or null when resolving failed
    public void resolveDynamicLink(Intent intent, Callback<com.google.firebase.b.b_2> onResult) {
        Asserts.notNull(intent);
        com.google.firebase.b.a_2.a()
                .a(intent)
                .a(this, new c_2<com.google.firebase.b.b_2>() {
                    @Override
                    public void a(com.google.firebase.b.b_2 emailLink) {
                        onResult.call(emailLink);
                    }
                })
                .a(this, new com.google.android.gms.b.b_2() {
                    @Override
                    public void a(Exception e) {
                        Logs.logThrown(intent, intent.getData(), intent.getExtras(), e);
                        onResult.call(null);
                    }
                });
    }

}
