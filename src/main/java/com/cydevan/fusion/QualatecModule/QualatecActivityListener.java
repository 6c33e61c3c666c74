package com.cydevan.fusion.QualatecModule;

/**
 * Made by QualaTec.initialize(); nothing calls it further.
 */
public class QualatecActivityListener {
}
