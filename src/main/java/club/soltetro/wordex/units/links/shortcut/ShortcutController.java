package club.soltetro.wordex.units.links.shortcut;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import club.soltetro.wordex.R;
import club.soltetro.wordex.WordexLauncher;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;

public class ShortcutController extends BaseController<Void> {

    public ShortcutController(Controller parent) {
        super(parent, null);
    }

    public void createAppShortcut() {
        final Application appContext = getAppContext();
        // Uses the package's own launch intent, so this shortcut opens the app the same way its
        // icon does.
        final Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage("club.soltetro.wordex");
        Launcher.createShortcut(
                appContext,
                Strings.get(appContext, R.string.app_name),
                R.drawable.app_icon,
                launchIntent
        );
    }

    public void createLevelShortcut(Level level) {
        Asserts.notNull(level);
        createShortcut(level.getDisplayName(), level, null, null);
    }

    public void createDictionaryShortcut(Course dictionary) {
        Asserts.notNull(dictionary);
        createShortcut(dictionary.getTitle(), dictionary.toLevel(), dictionary, null);
    }

    public void createGroupShortcut(Unit group) {
        Asserts.notNull(group);
        String name = group.getTitle();
        // The group's level is the lookup key into the dictionary list. The item found is cast to
        // Course and supplies both the level and the dictionary.
        final Course dictionary = (Course) DictionaryFacade.getDictionaries().getItem(group.getLevel());
        createShortcut(name, dictionary.toLevel(), dictionary, group);
    }

    private void createShortcut(String name, Level level, Course dictionary, Unit group) {
        final DeepLinkRequest request = new DeepLinkRequest();
        request.setScheme("dictionary");
        request.setAuthority("club.soltetro.wordex");
        request.setPath("/view");
        // Level shortcuts pass a null dictionary and group, and dictionary shortcuts pass a null
        // group only.
        request.setLevel(level);
        request.setDictionary(dictionary);
        request.setGroup(group);

        final Intent shortcutIntent = new Intent(getAppContext(), WordexLauncher.class);
        shortcutIntent.setData(request.toUri());
        Launcher.createShortcut(getAppContext(), name, R.drawable.app_document, shortcutIntent);
        // The toast uses the UI context, while the intents use the application context.
        Toast.makeText(getUIContext(), R.string.menu_context_shortcut_created, Toast.LENGTH_SHORT).show();
    }

}
