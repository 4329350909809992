/*
 * Opens a word in an external dictionary app's word list. When starting the app throws, it opens a
 * web translation page instead. isInstalled always returns true, so the menu filters this
 * translator only by its enabled setting.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.translate.translators;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import club.soltetro.wordex.R;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.java.utils.Strings;

public class LingvoTranslator extends Translator {
  @Override
  public int getIconRes() {
    return R.drawable.ic_translator_lingvo;
  }

  @Override
  public int getLabelRes() {
    return R.string.translator_lingvo;
  }

  @Override
  protected String getKey() {
    return "lingvo";
  }

  @Override
  public boolean isInstalled(Context context) {
    return true;
  }

  @Override
  public void launch(Context context, String word) {
    try {
      Intent intent = new Intent(Intent.ACTION_SEARCH);
      intent.setComponent(new ComponentName(
          "com.abbyy.mobile.lingvo.market",
          "com.abbyy.mobile.lingvo.wordlist.WordListActivity"
      ));

      // The new-task flag lets the start work from a context that is not an activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(SearchManager.QUERY, word);

      Launcher.startActivity(context, intent);
    } catch (Exception e) {
      // Any exception from the explicit launch leads here, including a missing component. The word
      // is passed through Strings.webSafe before it is appended to the URL.
      String query = Strings.webSafe(word);
      Launcher.viewURL(
          context.getApplicationContext(),
          "https://www.lingvolive.com/ru-ru/translate/en-ru/" + query
      );
    }
  }
}
