/*
 * Hands a word to an external translation app as plain shared text, or opens a web translation
 * page when that fails. isInstalled always returns true, so only the enabled setting can hide it
 * from the menu.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.translate.translators;

import android.content.Context;
import android.content.Intent;

import club.soltetro.wordex.R;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.java.utils.Strings;

public class YandexTranslator extends Translator {
  @Override
  public int getIconRes() {
    return R.drawable.ic_translator_yandex;
  }

  @Override
  public int getLabelRes() {
    return R.string.translator_yandex;
  }

  @Override
  protected String getKey() {
    return "yandex";
  }

  @Override
  public boolean isInstalled(Context context) {
    return true;
  }

  @Override
  public void launch(Context context, String word) {
    try {
      // A send intent of type text/plain is limited to one package. Any exception from starting it
      // leads to the fallback URL, which carries the word after Strings.webSafe.
      Intent intent = new Intent(Intent.ACTION_SEND);

      intent.setPackage("ru.yandex.translate");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, word);

      Launcher.startActivity(context, intent);
    } catch (Exception e) {
      String query = Strings.webSafe(word);
      Launcher.viewURL(
          context.getApplicationContext(),
          "https://translate.yandex.ru/?text=" + query
      );
    }
  }
}
