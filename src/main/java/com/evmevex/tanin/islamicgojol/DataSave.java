package com.evmevex.tanin.islamicgojol;

/**
 * Declared as a field by HomeFragment and AudioView; nothing calls it.
 */
public class DataSave {
}
