/*
 * Unit that reports results of type R: the constructor links it to its parent, registers the
 * result callback and keeps a self-reference in mController.
 */
package club.brivoza.architecture.core.units;

import club.brivoza.architecture.core.units.unit.Unit;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

@SuppressWarnings("WeakerAccess")
public abstract class Controller<R> extends Unit<R> {

  protected final Controller<R> mController;

  public Controller(Controller parent, Callback<R> resultCallback) {
    super(parent);
    setOnResultCallback(resultCallback);
    mController = this;
  }
}
