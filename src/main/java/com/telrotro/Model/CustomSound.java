package com.telrotro.Model;

/** A key sound of the DIY sound page (the page keeps lists of them). */
public class CustomSound {
}
