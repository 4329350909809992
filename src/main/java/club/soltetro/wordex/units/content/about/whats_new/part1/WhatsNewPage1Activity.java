/*
 * Shows the first what's-new page by inflating its own layout once the template activity's
 * creation step has run.
 */
package club.soltetro.wordex.units.content.about.whats_new.part1;

import android.os.Bundle;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.about.whats_new.template.WhatsNewTemplateActivity;

public class WhatsNewPage1Activity extends WhatsNewTemplateActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_whats_new_1);
   }
}
