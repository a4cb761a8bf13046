package net.sf.obdalix.databinding.util.modules;

/**
 * An interface to be implemented for modules that verify an actual source
 * against an expected value
 */
public interface VerifyingModule<T> extends Module {
    /**
     * Supplies the source that is checked against the expected value.
     */
    void setActualSource(T source);

    void setExpectedValue(Object expectedValue);
}
