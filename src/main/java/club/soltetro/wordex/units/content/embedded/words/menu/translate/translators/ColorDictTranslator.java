/*
 * Looks up a word in an external dictionary app. Installation is detected by asking the package
 * manager for that app's package info. Launch sends the app's search action with the word and
 * layout extras, and shows a toast if starting fails.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.translate.translators;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import club.soltetro.wordex.R;
import club.brivoza.architecture.android.utils.Launcher;

public class ColorDictTranslator extends Translator {
  @Override
  public int getIconRes() {
    return R.drawable.ic_translator_colordict;
  }

  @Override
  public int getLabelRes() {
    return R.string.translator_color_dict;
  }

  @Override
  protected String getKey() {
    return "color_dict";
  }

  @Override
  public boolean isInstalled(Context context) {
    boolean installed;
    try {
      // getPackageInfo throws when the package is absent, and any exception here counts as not
      // installed.
      context.getPackageManager().getPackageInfo("com.socialnmobile.colordict", 0);
      installed = true;
    } catch (Exception e) {
      installed = false;
    }
    return installed;
  }

  @Override
  public void launch(Context context, String word) {
    try {
      Intent intent = new Intent("colordict.intent.action.SEARCH");

      intent.setPackage("com.socialnmobile.colordict");
      intent.putExtra("EXTRA_QUERY", word);

      // The lookup is requested non-fullscreen, with all four margins set to GAP, which is 0.
      intent.putExtra("EXTRA_FULLSCREEN", false);

      int GAP = 0;
      intent.putExtra("EXTRA_MARGIN_TOP", GAP);
      intent.putExtra("EXTRA_MARGIN_BOTTOM", GAP);
      intent.putExtra("EXTRA_MARGIN_LEFT", GAP);
      intent.putExtra("EXTRA_MARGIN_RIGHT", GAP);

      Launcher.startActivity(context, intent);
    } catch (Exception e) {
      Toast.makeText(context, "ColorDict Dictionary launch error", Toast.LENGTH_LONG).show();
    }
  }
}
