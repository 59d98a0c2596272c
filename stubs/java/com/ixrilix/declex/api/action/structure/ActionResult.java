/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.action.structure;

/**
 * Carries whether an action chain has finished, for code that checks it after the chain ran.
 */
public class ActionResult {

    public boolean finished;
}
