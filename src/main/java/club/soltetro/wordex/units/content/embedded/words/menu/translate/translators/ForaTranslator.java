/*
 * Looks up a word in an external dictionary app. Installation is checked through the package
 * manager, and launch sends a lookup action carrying the word in the HEADWORD extra.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.translate.translators;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import club.soltetro.wordex.R;
import club.brivoza.architecture.android.utils.Launcher;

public class ForaTranslator extends Translator {
  @Override
  public int getIconRes() {
    return R.drawable.ic_translator_fora;
  }

  @Override
  public int getLabelRes() {
    return R.string.translator_fora;
  }

  @Override
  protected String getKey() {
    return "fora";
  }

  @Override
  public boolean isInstalled(Context context) {
    boolean installed;
    try {
      // Any exception here, such as an absent package, counts as not installed.
      context.getPackageManager().getPackageInfo("com.ngc.fora", 0);
      installed = true;
    } catch (Exception e) {
      installed = false;
    }
    return installed;
  }

  @Override
  public void launch(Context context, String word) {
    try {
      // No package or component is set, so the system resolves the action itself; any failure to
      // start shows a toast.
      Intent intent = new Intent("com.ngc.fora.action.LOOKUP");
      intent.putExtra("HEADWORD", word);
      Launcher.startActivity(context, intent);
    } catch (Exception e) {
      Toast.makeText(context, "Fora Dictionary launch error", Toast.LENGTH_LONG).show();
    }
  }
}
