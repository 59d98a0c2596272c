/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.action.processor;

/**
 * Named in {@code @ActionFor(processors = ...)} of the activity action holders. The annotation
 * processor is not run here, so this class only stands for it.
 */
public class ActivityActionProcessor {
}
