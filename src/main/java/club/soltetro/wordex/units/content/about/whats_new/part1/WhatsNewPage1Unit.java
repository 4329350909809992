/*
 * Unit for the first what's-new page; it adds nothing to the template controller beyond binding it
 * to WhatsNewPage1Activity and passing the parent and callback through.
 */
package club.soltetro.wordex.units.content.about.whats_new.part1;

import club.soltetro.wordex.units.content.about.whats_new.template.WhatsNewTemplateController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class WhatsNewPage1Unit extends WhatsNewTemplateController<WhatsNewPage1Activity> {
	public WhatsNewPage1Unit(Controller parent, Callback<Void> callback) {
		super(parent, callback);
	}
}
