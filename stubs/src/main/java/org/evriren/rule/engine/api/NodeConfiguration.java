// Stand-in for the rule-engine host.
package org.evriren.rule.engine.api;

public interface NodeConfiguration<T extends NodeConfiguration<T>> {
    T defaultConfiguration();
}
