/*
 * Typed reads of view properties, each wrapping the raw getProperty that asks PresenterService for
 * the value on this controller's view.
 */
package club.brivoza.architecture.core.units.controllers.activity;

import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

abstract class PropertyActivityController<T extends ViewInterface, R> extends ViewDisplayController<T, R> {
	
	PropertyActivityController(Controller parent, Callback<R> finishCallback) {
		super(parent, finishCallback);
	}
	
	/**
	 * Each typed overload casts the raw value and falls back to defValue on null; a value of
	 * another type throws ClassCastException, so getProperty(key, 5L) on a stored Integer fails.
	 */
	protected boolean getProperty(String propertyKey, boolean defValue) {
		Boolean propertyValue = (Boolean)getProperty(propertyKey);
		return (propertyValue != null) ? propertyValue : defValue;
	}
	
	protected int getProperty(String propertyKey, int defValue) {
		Integer propertyValue = (Integer)getProperty(propertyKey);
		return (propertyValue != null) ? propertyValue : defValue;
	}
	
	protected long getProperty(String propertyKey, long defValue) {
		Long propertyValue = (Long)getProperty(propertyKey);
		return (propertyValue != null) ? propertyValue : defValue;
	}
	
	protected float getProperty(String propertyKey, float defValue) {
		Float propertyValue = (Float)getProperty(propertyKey);
		return (propertyValue != null) ? propertyValue : defValue;
	}
	
	protected double getProperty(String propertyKey, double defValue) {
		Double propertyValue = (Double)getProperty(propertyKey);
		return (propertyValue != null) ? propertyValue : defValue;
	}
	
	protected String getProperty(String propertyKey, String defValue) {
		String propertyValue = (String)getProperty(propertyKey);
		return (propertyValue != null) ? propertyValue : defValue;
	}
	
	/**
	 * Yields null when the holder is gone or its weakly held view is unset or collected, which the
	 * typed overloads turn into their default.
	 */
	protected Object getProperty(String propertyKey) {
		return getPresenterService().getProperty(getHolderId(), propertyKey);
	}
}
