/*
 * Shows two audio switches and a speech-settings entry, and turns each gesture into an action for
 * its controller. Switch changes become click actions 1 and 2 carrying the new checked state, and
 * a tap on the entry becomes action 3. The controller pushes stored values back through display
 * slots 1 and 2, which call setChecked. Android fires a checked-change listener whenever
 * setChecked actually changes the state. So a display update that differs from the current switch
 * position dispatches the matching action again with the value just read.
 */
package club.soltetro.wordex.units.content.settings.audio;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class AudioSettingsPopup extends BasePopup {

    private Switch playByClickSwitch;
    private Switch autoPlaySwitch;
    private CustTextView ttsView;

    /**
     * The checked state is stored under a null key; the controller casts it back to Boolean.
     */
    private final CompoundButton.OnCheckedChangeListener playByClickListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ActionClick action = new ActionClick(1);
            action.setData(null, isChecked);
            dispatchAction(action);
        }
    };

    private final CompoundButton.OnCheckedChangeListener autoPlayListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ActionClick action = new ActionClick(2);
            action.setData(null, isChecked);
            dispatchAction(action);
        }
    };

    // Clicks are throttled to one per second
    private final Callback<View> ttsClickCallback = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View v) {
            // Carries no data; the controller needs only the id to open the system speech
            // settings.
            ActionClick action = new ActionClick(3);
            dispatchAction(action);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_audio);

        // These views must be found here, before any display call, since onDisplayContent
        // dereferences the fields.
        playByClickSwitch = (Switch) findViewById(R.id.settings_audio_play_by_click);
        playByClickSwitch.setOnCheckedChangeListener(playByClickListener);

        autoPlaySwitch = (Switch) findViewById(R.id.settings_audio_auto_play);
        autoPlaySwitch.setOnCheckedChangeListener(autoPlayListener);

        ttsView = (CustTextView) findViewById(R.id.settings_audio_tts);
        ttsView.setOnClickListener(ttsClickCallback);
    }

    @Override
    public void onDisplayContent(int display, Object data) {
        super.onDisplayContent(display, data);
        switch (display) {
            case 1: {
                // Unboxing assumes the controller sends a non-null Boolean for this slot; other
                // slot numbers reach only the base class.
                boolean state = (Boolean) data;
                playByClickSwitch.setChecked(state);
                break;
            }
            case 2: {
                boolean state = (Boolean) data;
                autoPlaySwitch.setChecked(state);
                break;
            }
        }
    }
}
