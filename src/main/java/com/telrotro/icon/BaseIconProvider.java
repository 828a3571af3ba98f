/*
 * Another memberless abstract IconProvider; subclasses still implement build themselves.
 */
package com.telrotro.icon;

public abstract class BaseIconProvider implements IconProvider {

}
