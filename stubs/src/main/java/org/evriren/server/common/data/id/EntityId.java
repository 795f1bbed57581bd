// Stand-in for the rule-engine host's API: only what the rule nodes call.
package org.evriren.server.common.data.id;

import java.util.UUID;

import org.evriren.server.common.data.EntityType;

public interface EntityId {
    UUID getId();

    EntityType getEntityType();
}
