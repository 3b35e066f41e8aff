/*
 * Empty base class with no fields or methods.
 */
package com.mobile.cleaner.app.ui.base;

public class BaseModel {
}
