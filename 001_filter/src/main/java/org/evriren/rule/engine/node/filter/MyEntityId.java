/*
 * Immutable EntityId whose type is a field rather than fixed; Lombok's generated getters implement
 * the interface.
 */
package org.evriren.rule.engine.node.filter;

import java.util.UUID;

import lombok.Value;
import org.evriren.server.common.data.EntityType;
import org.evriren.server.common.data.id.EntityId;

@Value
public class MyEntityId implements EntityId {
    UUID id;
    EntityType entityType;
}
