/*
 * Subclass of the professor list action holder whose chain methods return this, typed as the gate,
 * without passing anything to the base holder. Container, operation, back-stack and argument
 * settings made through it therefore leave the inherited state unchanged. The static Started flag
 * starts true, and Started() returns the static $Started runnable.
 */
package com.sellero.shop.fragment;

public class ProfessorListFragmentGate extends ProfessorListFragmentActionHolder {
    public static boolean Started = true;
    
    protected static Runnable $Started;
    
    public void fire() {
        
    }
    
    public static Runnable Started() {
        return $Started;
    }
    
    @Override
    public ProfessorListFragmentGate container(int resViewId) {
        return this;
    }
    
    @Override
    public ProfessorListFragmentGate replace() {
        return this;
    }
    
    @Override
    public ProfessorListFragmentGate add() {
        return this;
    }
    
    @Override
    public ProfessorListFragmentGate addToBackStack() {
        return this;
    }
    
    @Override
    public ProfessorListFragmentGate title(String title) {
        return this;
    }
    
    @Override
    public ProfessorListFragmentGate keyword(String keyword) {
        return this;
    }
    
    @Override
    public ProfessorListFragmentGate type(String type) {
        return this;
    }
    
    @Override
    public ProfessorListFragmentGate gridRow(int gridRow) {
        return this;
    }
}
