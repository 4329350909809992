package club.soltetro.wordex.units.content.ads.base;

import android.os.Bundle;

import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.units.services.callbacks.WeakCallbackHolder;
import club.brivoza.architecture.core.actions.Action;

public class AdScreenActivity extends ActionbarActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   /**
    * Only mode 1 is handled here; every other mode reaches only the base class.
    */
   @Override
   public void onDisplayContent(int mode, Object data) {
      super.onDisplayContent(mode, data);

      switch(mode) {
         // the unit hands over the ad to show
         case 1: {
            // Mode 1 must carry a WeakCallbackHolder; any other data type throws
            // ClassCastException.
            WeakCallbackHolder adHolder = (WeakCallbackHolder) data;
            // 1 when the ad is active, 2 asks the unit to close
            int action = adHolder.isActive() ? 1 : 2;
            dispatchAction(new Action(action));
            break;
         }
      }
   }
}
