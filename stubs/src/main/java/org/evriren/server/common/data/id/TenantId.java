// Stand-in for the rule-engine host.
package org.evriren.server.common.data.id;

import java.util.UUID;

import lombok.Value;

@Value
public class TenantId {
    UUID id;
}
