/*
 * Connects the action bar to the action pipeline in both directions. Taps on the avatar, sound and
 * update items become click actions with the MainController ids and go out through dispatchAction.
 * The controller answers through onDisplayContent with the same ids, each carrying a boolean that
 * shows, hides or re-icons an action bar child. The hardware volume keys are tied to the music
 * stream.
 */
package club.soltetro.wordex.units.base.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.widget.ImageView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.controller.MainController;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public abstract class ActionbarActivity extends TrackedActivity {

    /**
     * Receives the clicked view id from the action bar. Ids other than the three items fall to
     * default and are ignored.
     */
    private final Callback<Integer> clickCallback = new Callback<Integer>(null, 500L) {
        @Override
        protected void handle(Integer ret) {
            handleClick(ret);
        }

        protected void handleClick(Integer res) {
            switch (res) {
                case R.id.actionbar_avatar: {
                    final Action action = new ActionClick(MainController.ACTION_AVATAR);
                    dispatchAction(action);
                    break;
                }
                case R.id.actionbar_sound_button: {
                    final Action action = new ActionClick(MainController.ACTION_AUDIO);
                    dispatchAction(action);
                    break;
                }
                case R.id.actionbar_update_button: {
                    final Action action = new ActionClick(MainController.ACTION_UPDATING);
                    dispatchAction(action);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // actionbar is assigned in TemplateActivity.onCreate, so super.onCreate must run before
        // this line or the field would still be null.
        actionbar.setOnItemClickListener(clickCallback);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onDisplayContent(int id, Object object) {
        super.onDisplayContent(id, object);
        switch (id) {
            case MainController.ACTION_AVATAR: {
                // For ACTION_AVATAR the payload is the sound button's visibility, not avatar
                // state. Unboxing throws if the payload is null or not a Boolean.
                boolean soundVisible = (boolean) object;
                if (soundVisible) {
                    actionbar.showChild(R.id.actionbar_sound_button);
                } else {
                    actionbar.hideChild(R.id.actionbar_sound_button);
                }
                break;
            }
            case MainController.ACTION_AUDIO: {
                // true means sound is off, so the disabled icon is shown. For example,
                // play-by-click and auto-play both off gives true.
                boolean disabled = (boolean) object;
                ImageView control = (ImageView) actionbar.getChildView(R.id.actionbar_sound_button);
                control.setImageResource(disabled ? R.drawable.vector_icon_sound_disabled : R.drawable.vector_icon_sound_enabled);
                break;
            }
            case MainController.ACTION_UPDATING: {
                boolean visible = (boolean) object;
                if (visible) {
                    actionbar.showChild(R.id.actionbar_update_button);
                } else {
                    actionbar.hideChild(R.id.actionbar_update_button);
                }
                break;
            }
            default:
                break;
        }
    }

}
