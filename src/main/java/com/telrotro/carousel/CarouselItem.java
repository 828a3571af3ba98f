package com.telrotro.carousel;

/**
 * An entry of the store's carousel; each kind of slide extends it.
 */
public abstract class CarouselItem {
}
