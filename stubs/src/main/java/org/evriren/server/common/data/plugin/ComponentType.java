// Stand-in for the rule-engine host's API: only what the rule nodes call.
package org.evriren.server.common.data.plugin;

public enum ComponentType {
    FILTER, ENRICHMENT
}
