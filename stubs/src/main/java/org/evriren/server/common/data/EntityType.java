// Stand-in for the rule-engine host.
package org.evriren.server.common.data;

public enum EntityType {
    DEVICE, ASSET, ENTITY_VIEW
}
