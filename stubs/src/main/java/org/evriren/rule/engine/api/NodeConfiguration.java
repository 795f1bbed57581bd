// Stand-in for the rule-engine host's API: only what the rule nodes call.
package org.evriren.rule.engine.api;

public interface NodeConfiguration<T extends NodeConfiguration<T>> {
    T defaultConfiguration();
}
