// Stand-in for the rule-engine host's API: only what the rule nodes call.
package org.evriren.server.common.data;

import lombok.Value;
import org.evriren.server.common.data.id.EntityViewId;

@Value
public class EntityView {
    EntityViewId id;
    String name;
    String type;
}
