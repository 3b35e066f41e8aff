package com.mobile.cleaner.app.ui.saver;

/**
 * Event to notify aplication of measured state of models.
 */
public class UpdateEvent
{
}
