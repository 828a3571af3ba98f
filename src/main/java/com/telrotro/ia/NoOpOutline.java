/*
 * Abstract class whose single static run method has an empty body and does nothing.
 */
package com.telrotro.ia;

public abstract class NoOpOutline{
public static void run(){}}
