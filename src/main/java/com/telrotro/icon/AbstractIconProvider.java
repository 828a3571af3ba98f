/*
 * Abstract IconProvider with no members of its own; subclasses implement build.
 */
package com.telrotro.icon;

public abstract class AbstractIconProvider implements IconProvider {

}
