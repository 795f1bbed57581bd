// Stand-in for the rule-engine host's API: only what the rule nodes call.
package org.evriren.server.common.data;

import lombok.Value;
import org.evriren.server.common.data.id.DeviceId;

@Value
public class Device {
    DeviceId id;
    String name;
    String type;
}
