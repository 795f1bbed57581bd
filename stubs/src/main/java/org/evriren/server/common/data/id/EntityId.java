// Stand-in for the rule-engine host.
package org.evriren.server.common.data.id;

import java.util.UUID;

import org.evriren.server.common.data.EntityType;

public interface EntityId {
    UUID getId();

    EntityType getEntityType();
}
