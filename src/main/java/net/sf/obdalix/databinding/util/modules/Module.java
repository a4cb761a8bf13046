package net.sf.obdalix.databinding.util.modules;

/**
 * An interface to be implemented for modularization purposes
 */
public interface Module {
    /**
     * Runs the module's work; the contract passes no arguments and returns nothing.
     */
    void execute();
}
