/*
 * Keeps one controller per subclass in a static map, creating it through Root on first request,
 * either on a looper thread or on the UI thread. The Application passed to create is stored
 * statically and reused when getInstance builds a missing service on demand. getInstance then
 * blocks until the service has started, whereas getReference never blocks and returns null unless
 * the service has already started.
 */
package club.brivoza.architecture.core.units;

import android.app.Application;
import android.content.Context;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.concurrent.ConcurrentHashMap;

/** Base controller to work with. */
@SuppressWarnings("WeakerAccess")
public abstract class ServiceController extends RootController {

  private static final ConcurrentHashMap<Class<? extends ServiceController>, ServiceController>
      controllers = new ConcurrentHashMap<>();

  private static Application application;

  public static <T extends ServiceController> T create(
      Application application, Class<T> controllerClass, int threadPriority) {

    Asserts.notNull(application, controllerClass);
    ServiceController.application = application;
    // Locking the map makes lookup and creation one step, so two concurrent callers for the same
    // class get the same instance.
    synchronized (controllers) {
      @SuppressWarnings("unchecked")
      T controller = (T) controllers.get(controllerClass);
      if (controller == null) {
        controller = Root.create(controllerClass, application, threadPriority);
        controllers.put(controllerClass, controller);
      }

      return controller;
    }
  }

  public static <T extends ServiceController> T create(Application application, Class<T> controllerClass) {
    Asserts.notNull(application, controllerClass);
    ServiceController.application = application;
    synchronized (controllers) {
      @SuppressWarnings("unchecked")
      T controller = (T) controllers.get(controllerClass);
      if (controller == null) {
        controller = Root.create(controllerClass, application);
        controllers.put(controllerClass, controller);
      }

      return controller;
    }
  }

  @Override
  void attach(Context context) {
    Asserts.notNull(context);
    // Requires the context's class to be an Application type.
    Asserts.assignable(Application.class, context.getClass());
    super.attach(context);
  }

  @SuppressWarnings("unchecked")
  protected static <T extends ServiceController> T getInstance(
      Class<T> controllerClass, int threadPriority) {
    // A lock-free read comes first; the second read under the lock covers a service that another
    // thread created in the meantime.
    T controller = (T) controllers.get(controllerClass);
    if (controller == null) {
      synchronized (controllers) {
        controller = (T) controllers.get(controllerClass);
        if (controller == null) {
          L.v("Create service on demand", controllerClass);
          controller = create(application, controllerClass, threadPriority);
        }
      }
    }

    // Waits even for cached instances, since Root.create can return before attach has finished
    // onStart.
    controller.waitUntilStarted();

    return controller;
  }

  protected static <T extends ServiceController> T getReference(Class<T> controllerClass) {
    @SuppressWarnings("unchecked")
    T controller = (T) controllers.get(controllerClass);
    return controller == null || !controller.isStarted() ? null : controller;
  }
}
