/*
 * Sends display 103 as true, enabling the start-menu click, only while the "trainingStart" event
 * counter reads zero; any other count sends false.
 */
package club.soltetro.wordex.units.content.embedded;

import club.soltetro.wordex.units.base.controller.ControllerHelper;
import club.soltetro.wordex.units.services.counters.EventCounters;

class TrainingHelper extends ControllerHelper {
static void startTraining(EmbeddedController controller)
	{
	long totalTrainings = EventCounters.countOf("trainingStart");
	displayContent(controller, 103, totalTrainings == 0);
	}
}
