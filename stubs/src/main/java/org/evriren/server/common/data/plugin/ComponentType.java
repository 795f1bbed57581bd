// Stand-in for the rule-engine host.
package org.evriren.server.common.data.plugin;

public enum ComponentType {
    FILTER, ENRICHMENT
}
