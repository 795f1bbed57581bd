// Stand-in for the rule-engine host.
package org.evriren.server.common.data.kv;

import lombok.Value;

@Value
public class AttributeKvEntry {
    String key;
    Object value;
}
