package com.sellero.shop.fragment;

/**
 * Every override returns this without storing its argument, and fire does nothing, so a chain of
 * calls on this type builds no transaction and sets no arguments.
 */
public class NoOpProfessorListFragmentBuilder extends ProfessorListFragmentAction {
    public static boolean Started = true;
    
    protected static Runnable $Started;
    
    public void fire() {
        
    }
    
    /**
     * Nothing in this class assigns $Started, so this returns null unless other code sets it.
     */
    public static Runnable Started() {
        return $Started;
    }
    
    @Override
    public NoOpProfessorListFragmentBuilder container(int resViewId) {
        return this;
    }
    
    @Override
    public NoOpProfessorListFragmentBuilder replace() {
        return this;
    }
    
    @Override
    public NoOpProfessorListFragmentBuilder add() {
        return this;
    }
    
    @Override
    public NoOpProfessorListFragmentBuilder addToBackStack() {
        return this;
    }
    
    @Override
    public NoOpProfessorListFragmentBuilder title(String title) {
        return this;
    }
    
    @Override
    public NoOpProfessorListFragmentBuilder keyword(String keyword) {
        return this;
    }
    
    @Override
    public NoOpProfessorListFragmentBuilder type(String type) {
        return this;
    }
    
    @Override
    public NoOpProfessorListFragmentBuilder gridRow(int gridRow) {
        return this;
    }
}
