package club.brivoza.architecture.core.app;

import android.app.Application;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.core.units.presenter.PresenterService;

/** Base application: apps extend it and declare it in the manifest. */
public class BrivozaApp extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    new ApplicationTracker(this);
    // Runs in Application.onCreate, so the presenter service exists before any activity of the app
    // is created.
    ServiceController.create(this, PresenterService.class, Thread.NORM_PRIORITY);
  }
}
