package club.soltetro.wordex;

import club.soltetro.wordex.entries.WidgetEntry;

/** The launcher activity and shortcut target: opens the app with the request of its intent, as the widget does. */
public class WordexLauncher extends WidgetEntry {
}
