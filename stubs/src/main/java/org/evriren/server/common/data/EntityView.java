// Stand-in for the rule-engine host.
package org.evriren.server.common.data;

import lombok.Value;
import org.evriren.server.common.data.id.EntityViewId;

@Value
public class EntityView {
    EntityViewId id;
    String name;
    String type;
}
