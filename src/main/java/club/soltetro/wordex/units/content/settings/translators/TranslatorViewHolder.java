/*
 * Binds one translator row: an icon and a switch labelled with the translator's name. The switch
 * is disabled when the translator is not installed, and is checked only when the translator is
 * both installed and enabled.
 */
package club.soltetro.wordex.units.content.settings.translators;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.translators.Translator;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.java.utils.Asserts;

class TranslatorViewHolder extends ItemViewHolder {

    private ImageView iconView;
    private Switch nameSwitch;

    TranslatorViewHolder(View view) {
        super(view);

        iconView = (ImageView) view.findViewById(R.id.settings_translator_icon);
        nameSwitch = (Switch) view.findViewById(R.id.settings_translator_name);
    }

    public void bind(Translator item) {
        // Fails fast on a null item, before any view is touched.
        Asserts.notNull(item);

        iconView.setImageResource(item.getIconRes());
        Context context = nameSwitch.getContext();
        // Installation is checked against the switch's context; an enabled but uninstalled
        // translator shows as unchecked and disabled.
        nameSwitch.setEnabled(item.isInstalled(context));
        nameSwitch.setText(item.getLabelRes());
        nameSwitch.setChecked(item.isInstalled(context) && item.isEnabled());
    }
}
