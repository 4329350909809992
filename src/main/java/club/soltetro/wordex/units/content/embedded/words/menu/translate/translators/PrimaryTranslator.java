/*
 * A translator entry that hands a word to whichever app handles the system translate action, shown
 * with its own icon and label.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.translate.translators;

import android.content.Context;
import android.content.Intent;

import club.soltetro.wordex.R;
import club.brivoza.architecture.android.utils.Launcher;

public class PrimaryTranslator extends Translator {
  @Override
  public int getIconRes() {
    return R.drawable.ic_translator_primary;
  }

  @Override
  public int getLabelRes() {
    return R.string.translator_primary;
  }

  @Override
  protected String getKey() {
    return "primary";
  }

  @Override
  public boolean isInstalled(Context context) {
    // Resolving the intent against the package manager tells whether any activity answers
    // ACTION_TRANSLATE; null means none, so the entry counts as not installed.
    return new Intent(Intent.ACTION_TRANSLATE).resolveActivity(context.getPackageManager()) != null;
  }

  @Override
  public void launch(Context context, String word) {
    Intent intent = new Intent(Intent.ACTION_TRANSLATE);
    intent.putExtra(Intent.EXTRA_TEXT, word);
    Launcher.startActivity(context, intent);
  }
}
