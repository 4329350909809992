/*
 * Action carries an integer id plus a map of named values, so controllers can pass events with any
 * payload; subclasses only add fields, and toString prints the class signature, the id and the
 * formatted data.
 */
package club.brivoza.architecture.core.actions;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.HashMap;

/**
 * Способ взаимодействия контролллеров
 */
public class Action {

  private int id;
  private HashMap<String, Object> data;

  public Action(int id) {
    this.id = id;
    this.data = new HashMap<>();
  }

  public int getId() {
    return id;
  }

  public Object getData(String name) {
    return data.get(name);
  }

  /**
   * Setting a name that already exists replaces its earlier value.
   */
  public void setData(String name, Object value) {
    data.put(name, value);
  }

  public void clearData() {
    data.clear();
  }

  @Override
  public String toString() {
    return String.format("%s, id=%s, data=%s", Classes.getSignature(this), id, StringFormatter.format(data));
  }
}
