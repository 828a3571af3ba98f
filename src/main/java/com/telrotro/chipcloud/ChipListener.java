package com.telrotro.chipcloud;

/**
 * Notifies listener of a chip being selected.
 */
public interface ChipListener {

  /**
   * Notify about the selected chip.
   * @param index index of the selected chip
   */
  void chipSelected(int index);

}
