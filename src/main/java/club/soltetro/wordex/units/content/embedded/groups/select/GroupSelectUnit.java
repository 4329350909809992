/*
 * Controller behind GroupSelectPopup that lets the user pick a group of a course and returns it
 * through the callback given to the constructor. It shows the title and the course's groups at
 * once during construction. It finishes with the tapped group. After a new group is made through
 * GroupCreateController, it resends the list so the new group appears.
 */
package club.soltetro.wordex.units.content.embedded.groups.select;

import club.soltetro.wordex.text.TextResource;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.embedded.groups.create.GroupCreateController;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class GroupSelectUnit extends MainController<GroupSelectPopup, Unit> {

    private Course course;

    public static final int ACTION_SELECTED = 1;
    public static final int ACTION_NEW = 2;

    public static final int DISPLAY_TITLE = 1;
    public static final int DISPLAY_GROUPS = 2;

    public GroupSelectUnit(Controller parent, TextResource title, Course course,
                           Callback<Unit> callback) {
        super(parent, callback);

        Asserts.notNull(title);
        display(DISPLAY_TITLE, title);

        Asserts.notNull(course);
        this.course = course;

        showGroups();
    }

    /**
     * Sends the course's current children, so calling it again after a change replaces the popup's
     * list.
     */
    private void showGroups() {
        display(DISPLAY_GROUPS, course.getChildren());
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);

        switch (action.getId()) {

            case ACTION_SELECTED:
                Unit group = (Unit) action.getData(null);
                // The popup's item click callback put the group into the action under the null
                // key.
                finish(group);
                break;

            case ACTION_NEW:
                new GroupCreateController(this, course, selectionCallback);
                break;

            // Action id 1004 ends the unit with a null result, so the caller's callback must
            // accept null.
            case 1004:
                finish(null);
                break;
        }
    }

    private final Callback<Unit> selectionCallback = new Callback<Unit>(this) {

        @Override
        protected void handle(Unit group) {
            onGroupSelected(group);
        }

        protected void onGroupSelected(Unit group) {
            // A null result from the creation flow means nothing was created, so the list is left
            // unchanged.
            if (group != null) {
                showGroups();
            }
        }
    };
}
