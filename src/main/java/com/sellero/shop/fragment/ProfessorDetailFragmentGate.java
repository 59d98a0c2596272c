/*
 * Subclass whose setters, including title and jdsid, return this without calling the parent. As a
 * result, no container, transaction method, back-stack or argument change is made. fire is empty,
 * and Started() returns the static $Started field.
 */
package com.sellero.shop.fragment;

public class ProfessorDetailFragmentGate extends ProfessorDetailFragmentActionHolder {
	public static boolean Started = true;

	protected static Runnable $Started;
	
	@Override
	public ProfessorDetailFragmentGate container(int container) {
		return this;
	}
	
	@Override
	public ProfessorDetailFragmentGate replace() {
		return this;
	}

	@Override
	public ProfessorDetailFragmentGate add() {
		return this;
	}

	public void fire() {
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public ProfessorDetailFragmentGate addToBackStack() {
		return this;
	}
	

		@Override
	public ProfessorDetailFragmentGate title(final String title) {
		return this;
	}

		@Override
	public ProfessorDetailFragmentGate jdsid(final String jdsid) {
		return this;
	}

	}
