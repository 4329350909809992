/*
 * Base for the menu's translators. Subclasses supply the icon, label, install check, launch and a
 * settings key, and the enabled state is stored in shared settings under that key.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.translate.translators;

import android.content.Context;

import club.soltetro.wordex.units.services.settings.SettingsService;

public abstract class Translator {
  public abstract int getIconRes();
  public abstract int getLabelRes();
  public abstract void launch(Context context, String word);
  public abstract boolean isInstalled(Context context);

  protected abstract String getKey();
  protected boolean isEnabledByDefault() {
    return true;
  }

  /**
   * The default applies until a value is stored. Two subclasses with the same key would share one
   * switch.
   */
  public final boolean isEnabled() {
    return SettingsService.shared().isTranslatorOn(getKey(), isEnabledByDefault());
  }

  public final void setEnabled(boolean enabled) {
    SettingsService.shared().setTranslatorOn(getKey(), enabled);
  }
}
